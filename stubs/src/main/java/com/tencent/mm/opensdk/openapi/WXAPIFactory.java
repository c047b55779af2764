// Stand-in for the WeChat OpenSDK's WXAPIFactory. There is no WeChat here: the handle it makes
// keeps the registered app id, fails to register (WeChat is not installed), and refuses every request
// (sendReq answers false and no payment result ever follows), so an order stays unpaid. Nothing
// (no key, setting or argument) makes it pay.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.modelpay.PayReq;

public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(appId);
    }

    private static final class Api implements IWXAPI {
        private String appId;

        Api(String appId) {
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return false;
        }

        @Override
        public boolean sendReq(PayReq req) {
            Log.i("WXAPI", "WeChat is not installed; payment request for prepay "
                    + (req == null ? null : req.prepayId) + " (app " + appId + ") not sent");
            return false;
        }
    }
}
