/*
 * Registers the app id with WeChat's open SDK, then sends one text message as a share request to
 * the chat scene.
 */
package com.syronex.spacechat.util;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxShareUtils {

    /**
     * 分享文字到微信会话: opens WeChat's chat picker with the text.
     */
    public static void shareTextToWx(Context context, String appId, String text) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);

        WXTextObject textObject = new WXTextObject();
        textObject.text = text;

        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = textObject;
        message.description = text;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction string tags the request so its reply can be matched, and the current
        // time keeps each tag distinct.
        req.transaction = "text" + System.currentTimeMillis();
        req.message = message;
        // WXSceneSession sends the message to a chat, not to moments or favourites.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
