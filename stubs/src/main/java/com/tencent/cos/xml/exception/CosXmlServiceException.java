// Stand-in for the COS SDK's service exception: the object store refused or failed the request.
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    public CosXmlServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
