// Stand-in for the COS SDK's request base: which bucket and object key a request is about.
package com.tencent.cos.xml.model;

public abstract class CosXmlRequest {

    public final String bucket;
    public final String cosPath;

    protected CosXmlRequest(String bucket, String cosPath) {
        this.bucket = bucket;
        this.cosPath = cosPath;
    }
}
