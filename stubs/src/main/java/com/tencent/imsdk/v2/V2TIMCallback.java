// Stand-in for Tencent IM's V2TIMCallback: outcome of a call without a value (e.g. login).
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
