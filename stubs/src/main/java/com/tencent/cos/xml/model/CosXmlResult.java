// Stand-in for the COS SDK's result: where the stored object can be read.
package com.tencent.cos.xml.model;

public class CosXmlResult {

    /** Address of the stored object (here a file:// uri in the local store). */
    public final String accessUrl;

    public CosXmlResult(String accessUrl) {
        this.accessUrl = accessUrl;
    }
}
