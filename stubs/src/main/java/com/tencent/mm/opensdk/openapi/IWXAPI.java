// Stand-in for the WeChat OpenSDK's IWXAPI: the app's handle on WeChat.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** false: WeChat was not reached, so the request was not sent. */
    boolean sendReq(PayReq req);
}
