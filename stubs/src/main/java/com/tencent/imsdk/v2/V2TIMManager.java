// Stand-in for Tencent IM's V2TIMManager (chat service). No chat server here: it keeps the
// initialised app id and the logged-in user, checks the order of calls (init, then login with a
// user id and signature, then send), logs each sent one-to-one text message, and answers the
// callbacks on the main thread.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public class V2TIMManager {

    private static final int ERR_SDK_NOT_INITIALIZED = 1;
    private static final int ERR_INVALID_PARAMETERS = 2;
    private static final int ERR_SDK_NOT_LOGGED_IN = 3;

    private static final V2TIMManager INSTANCE = new V2TIMManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private int sdkAppId;
    private String loginUser;
    private long sentCount;

    private V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public boolean initSDK(Context context, int sdkAppId, V2TIMSDKConfig config, final V2TIMSDKListener listener) {
        if (sdkAppId <= 0) {
            return false;
        }
        this.sdkAppId = sdkAppId;
        return true;
    }

    public void login(final String userID, String userSig, final V2TIMCallback callback) {
        if (sdkAppId <= 0) {
            main.post(() -> callback.onError(ERR_SDK_NOT_INITIALIZED, "sdk not initialized"));
        } else if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(userSig)) {
            main.post(() -> callback.onError(ERR_INVALID_PARAMETERS, "userID or userSig is empty"));
        } else {
            loginUser = userID;
            main.post(callback::onSuccess);
        }
    }

    public V2TIMMessage sendC2CTextMessage(String text, String userID, final V2TIMValueCallback<V2TIMMessage> callback) {
        if (loginUser == null) {
            main.post(() -> callback.onError(ERR_SDK_NOT_LOGGED_IN, "not logged in"));
            return null;
        }
        if (TextUtils.isEmpty(userID)) {
            main.post(() -> callback.onError(ERR_INVALID_PARAMETERS, "userID is empty"));
            return null;
        }
        final V2TIMMessage message = new V2TIMMessage(loginUser + "-" + (++sentCount), userID, text);
        Log.i("V2TIMManager", "send " + message);
        main.post(() -> callback.onSuccess(message));
        return message;
    }
}
