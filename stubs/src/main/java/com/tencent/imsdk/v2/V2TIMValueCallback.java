// Stand-in for Tencent IM's V2TIMValueCallback: outcome of a call that yields a value (e.g. the
// message a send produced).
package com.tencent.imsdk.v2;

public interface V2TIMValueCallback<T> {
    void onSuccess(T t);

    void onError(int code, String desc);
}
