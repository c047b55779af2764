// Stand-in for Tencent IM's V2TIMSDKListener: connection events after initSDK; a screen
// overrides the ones it needs.
package com.tencent.imsdk.v2;

public abstract class V2TIMSDKListener {

    /** The SDK is ready (called once after initSDK). */
    public void onConnectSuccess() {
    }
}
