// Stand-in for Tencent IM SDK 5.1.62 com.tencent.imsdk.v2.V2TIMValueCallback.
package com.tencent.imsdk.v2;

public interface V2TIMValueCallback<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
