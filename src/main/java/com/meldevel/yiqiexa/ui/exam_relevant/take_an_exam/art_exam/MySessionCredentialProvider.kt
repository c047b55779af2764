/*
 * Supplies temporary session credentials to the Tencent Cloud SDK. It packages the secret id, key
 * and token given at construction into SessionQCloudCredentials whenever the base provider asks
 * for new ones.
 */
package com.meldevel.yiqiexa.ui.exam_relevant.take_an_exam.art_exam

import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials
import com.tencent.qcloud.core.auth.SessionQCloudCredentials

/**
 * The properties are mutable vars, so each fetch uses their current values, and nulls are passed
 * to the SDK as they are.
 */
class  MySessionCredentialProvider(
    var tmpSecretId: String?,
    var tmpSecretKey: String?,
    var sessionToken: String?
) : BasicLifecycleCredentialProvider() {
    override fun fetchNewCredentials(): QCloudLifecycleCredentials {
        // Credentials are valid for 10 seconds from now; both times are in epoch seconds
        val expiredTime = System.currentTimeMillis() / 1000 + 10
        val startTime = System.currentTimeMillis() / 1000
        return SessionQCloudCredentials(
            tmpSecretId,
            tmpSecretKey,
            sessionToken,
            startTime,
            expiredTime
        )
    }
}
