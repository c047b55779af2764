// Stand-in for the COS SDK's client exception: the request could not be made (bad parameters,
// missing source file, missing or expired credentials).
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {
    public CosXmlClientException(String message) {
        super(message);
    }
}
