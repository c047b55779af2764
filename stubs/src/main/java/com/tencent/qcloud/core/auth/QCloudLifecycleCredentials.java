// Stand-in for Tencent Cloud's QCloudLifecycleCredentials: a key pair that is valid for a time window.
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials {
    String getSecretId();

    String getSecretKey();

    /** Whether now lies inside the credentials' time window. */
    boolean isValid();
}
