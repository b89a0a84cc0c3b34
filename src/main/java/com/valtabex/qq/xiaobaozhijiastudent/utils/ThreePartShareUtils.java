package com.valtabex.qq.xiaobaozhijiastudent.utils;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * Sharing to third-party apps (WeChat).
 */
public class ThreePartShareUtils {

    /**
     * Shares a web page to WeChat. When WeChat cannot take it (not installed, or no API yet)
     * a toast says so.
     *
     * @param imageUrl the page's picture; not fetched, so the message carries no thumbnail
     * @param scene    0 = to a chat, 1 = to Moments
     */
    public static void shareWxMessage(Context context, IWXAPI api, String title, String description, String imageUrl, String webUrl, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webUrl;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = description;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        if (api == null || !api.sendReq(req)) {
            ToastUtil.showToast("您还未安装微信客户端");
        }
    }
}
