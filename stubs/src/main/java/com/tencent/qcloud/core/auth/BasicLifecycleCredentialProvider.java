// Stand-in for Tencent Cloud's BasicLifecycleCredentialProvider: hands out credentials, asking
// the subclass for new ones (fetchNewCredentials) whenever there are none or they have expired.
package com.tencent.qcloud.core.auth;

public abstract class BasicLifecycleCredentialProvider {

    private QCloudLifecycleCredentials credentials;

    public synchronized QCloudLifecycleCredentials getCredentials() {
        if (credentials == null || !credentials.isValid()) {
            credentials = fetchNewCredentials();
        }
        return credentials;
    }

    protected abstract QCloudLifecycleCredentials fetchNewCredentials();
}
