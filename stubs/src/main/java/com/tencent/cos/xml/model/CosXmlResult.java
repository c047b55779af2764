// Stand-in for the COS SDK's result of a request that succeeded; the app reads nothing of it.
package com.tencent.cos.xml.model;

public class CosXmlResult {
}
