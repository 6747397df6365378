// Stand-in for Tencent IM SDK 5.1.62 com.tencent.imsdk.v2.V2TIMAdvancedMsgListener (an abstract class with no-op methods).
package com.tencent.imsdk.v2;

/**
 * The SDK class has more no-op callbacks, such as onRecvMessageRevoked; only this one is here.
 */
public abstract class V2TIMAdvancedMsgListener {
    public void onRecvNewMessage(V2TIMMessage msg) {
    }
}
