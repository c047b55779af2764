// Stand-in for Tencent IM's V2TIMSDKListener: connection events after initSDK; a screen
// overrides the ones it needs, and the app overrides none.
package com.tencent.imsdk.v2;

public abstract class V2TIMSDKListener {
}
