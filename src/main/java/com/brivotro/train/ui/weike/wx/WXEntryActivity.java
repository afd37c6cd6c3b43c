/*
 * Performs one WeChat share per launch and shows nothing. onCreate creates and registers the SDK
 * handle and passes its own intent to that handle. It then either quits with a toast when WeChat
 * is missing, or builds a webpage message from the extras and sends it. The activity finishes
 * right after sendReq returns, so onReq and onResp, left empty, do no work for this share.
 */
package com.brivotro.train.ui.weike.wx;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import com.brivotro.train.util.WXUtils;
import com.brivotro.train.util.ZxingUtils;
import com.brivotro.train.wxapi.StartActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享课程二维码（二维码页以请求码 1001 打开）。参数：shareType（0 发给朋友，1 分享到朋友圈）、
 * url（二维码里的课程地址）、title（课程名称）。以网页链接分享 url，缩略图是该地址的二维码；
 * 发出后以 RESULT_OK 关闭。没有安装微信时提示“未安装微信”并关闭。本页没有界面。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final int THUMB_SIZE = 150;

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, StartActivity.APP_KEY, false);
        // Registers the app key on the same handle that share later uses for sendReq.
        wxApi.registerApp(StartActivity.APP_KEY);
        wxApi.handleIntent(getIntent(), this);

        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(this, "未安装微信", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        share(getIntent().getIntExtra("shareType", 0),
                getIntent().getStringExtra("url"), getIntent().getStringExtra("title"));
        // RESULT_OK is set once the request has been handed to the SDK; it does not wait for
        // WeChat to report whether the share went through.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * shareType 0 发给朋友，其他值分享到朋友圈
     */
    private void share(int shareType, String url, String title) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = title;
        // The thumbnail is a 150 by 150 QR code of the shared url; when the bitmap comes back null
        // the message is sent without thumbData.
        Bitmap thumb = ZxingUtils.createBitmap(url, THUMB_SIZE, THUMB_SIZE);
        if (thumb != null) {
            msg.thumbData = WXUtils.bmpToByteArray(thumb, true);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = shareType == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
    }
}
