// Stand-in for Tencent Cloud's QCloudLifecycleCredentials: a key pair that is valid for a time window.
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials {
    /** Whether the key pair is complete and now lies inside the credentials' time window. */
    boolean isValid();
}
