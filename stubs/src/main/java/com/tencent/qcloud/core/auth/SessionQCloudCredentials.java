// Stand-in for Tencent Cloud's SessionQCloudCredentials: temporary credentials (id, key, session
// token) valid from startTime until expiredTime, both in epoch seconds.
package com.tencent.qcloud.core.auth;

import android.text.TextUtils;

public class SessionQCloudCredentials implements QCloudLifecycleCredentials {

    private final String secretId;
    private final String secretKey;
    private final String token;
    private final long startTime;
    private final long expiredTime;

    public SessionQCloudCredentials(String secretId, String secretKey, String token, long startTime, long expiredTime) {
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.token = token;
        this.startTime = startTime;
        this.expiredTime = expiredTime;
    }

    /** Id, key and session token are all given, and now lies inside the time window. */
    @Override
    public boolean isValid() {
        long now = System.currentTimeMillis() / 1000;
        return !TextUtils.isEmpty(secretId) && !TextUtils.isEmpty(secretKey) && !TextUtils.isEmpty(token)
                && now >= startTime && now < expiredTime;
    }
}
