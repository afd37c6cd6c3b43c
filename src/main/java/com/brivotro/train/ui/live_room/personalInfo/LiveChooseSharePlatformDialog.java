/*
 * Shows a dialog that sends a bitmap to WeChat, either to a chat or to Moments, or saves it to
 * external storage. The constructor stores the context and bitmap, initView binds the three row
 * layouts, initData creates and registers the WeChat API object, and initListener wires each row
 * to an action. initListener needs initView and initData to have run first, because it uses the
 * bound rows and the API object. Sharing puts the full bitmap in the image object and adds a
 * scaled, recompressed JPEG as the thumbnail. Saving writes the bitmap to a timestamped file, adds
 * it to the media store, broadcasts a scan and dismisses.
 */
package com.brivotro.train.ui.live_room.personalInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brivotro.train.R;
import com.brivotro.train.base.BaseLiveDialog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class LiveChooseSharePlatformDialog extends BaseLiveDialog implements IWXAPIEventHandler {
    private LinearLayout wxMoments, wxFriend, saveLinerlayout;
    /**
     * Used as the app id both when the API object is created and when it is registered in
     * initData.
     */
    public static final String APP_KEY = "YOUR_WECHAT_APP_ID";

    private Context mContext;
    private IWXAPI wxApi;
    /**
     * Both the share rows and the save row read this bitmap; only the first constructor sets it,
     * so with the themeResId constructor it stays null.
     */
    private Bitmap shareBitmap;

    public interface onCloseListener {
        void onClose();
    }

    public LiveChooseSharePlatformDialog(@NonNull Context context, Bitmap shareBitmap) {
        super(context);
        this.mContext = context;
        this.shareBitmap = shareBitmap;
    }

    public LiveChooseSharePlatformDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_choose_share_platform;
    }

    @Override
    protected void initView() {
        wxMoments = (LinearLayout) findViewById(R.id.wxMoments);
        wxFriend = (LinearLayout) findViewById(R.id.wxFriend);
        saveLinerlayout = (LinearLayout) findViewById(R.id.saveLinerlayout);
    }

    @Override
    protected void initData() {
        wxApi = WXAPIFactory.createWXAPI(mContext, APP_KEY, false);
        wxApi.registerApp(APP_KEY);
        // The cast requires mContext to be an Activity; its launching intent goes to the SDK with
        // this dialog as the handler for onReq and onResp.
        wxApi.handleIntent(((Activity) mContext).getIntent(), this);
    }

    @Override
    protected void initListener() {
        this.wxMoments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareImage(SendMessageToWX.Req.WXSceneTimeline);
            }
        });
        this.wxFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareImage(SendMessageToWX.Req.WXSceneSession);
            }
        });
        this.saveLinerlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The target folder is under the external storage root, and savaImage creates it
                // if it is missing.
                downLoadImg(shareBitmap, Environment.getExternalStorageDirectory().getPath() + "/brivotro/image/");
            }
        });
    }

    private void shareImage(int type) {
        WXImageObject imageObject = new WXImageObject(shareBitmap);

        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.title = "奥迪英雄组队邀请，使用奥迪e训扫码即可加入。";
        mediaMessage.mediaObject = imageObject;

        int width = shareBitmap.getWidth();
        int height = shareBitmap.getHeight();

        Bitmap newBitmap;
        //宽高都不超过1000像素时缩小一半，否则缩小到四分之一
        if (width <= 1000 && height <= 1000) {
            // For example 800x600 becomes 400x300, while 1200x800 becomes 300x200 because one side
            // is over 1000.
            newBitmap = Bitmap.createScaledBitmap(shareBitmap, width / 2, height / 2, true);
        } else {
            newBitmap = Bitmap.createScaledBitmap(shareBitmap, width / 4, height / 4, true);
        }
        // Only the thumbnail is recompressed; the full shareBitmap stays in the image object.
        byte[] bytes = bitmap2Bytes(newBitmap, 30);
        mediaMessage.thumbData = bytes;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = mediaMessage;
        // Any value other than WXSceneSession is sent to the timeline.
        req.scene = type == SendMessageToWX.Req.WXSceneSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

        wxApi.sendReq(req);
    }
    /**
     * Incoming requests and share results are received here but nothing is done with them.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {

    }

    /**
     * 将图片存到携带的路径
     *
     * @param bitmap 要保存的图片
     * @param url    保存目录
     */

    private void downLoadImg(Bitmap bitmap, String url) {
        savaImage(bitmap, url);
    }


    /**
     * 图片保存到文件
     *
     * @param bitmap      要保存的图片
     * @param destination 保存目录
     */
    public void savaImage(Bitmap bitmap, String destination) {
        // The file is named after the current millisecond time and placed under destination.
        String fileName = destination + "/" + System.currentTimeMillis() + ".png";
        File appDir = new File(destination + "/");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }

        // A failed write is printed to the log and ends the save with a failure toast, so the
        // code after the try only runs once the file is written.
        try {
            FileOutputStream fos = new FileOutputStream(fileName);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }

        // This runs only after a successful write: the bitmap is also inserted into the MediaStore
        // and a scan is broadcast for the file URI, and the dialog closes only on this path.
        File file = new File(fileName);
        Uri uri = Uri.fromFile(file);
        MediaStore.Images.Media.insertImage(mContext.getContentResolver(), bitmap, file.toString(), null);

        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(uri);
        mContext.sendBroadcast(mediaScanIntent);

        Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
        dismiss();
    }

    /**
     * 将图片变成2进制流
     *
     * @param bitmap
     * @param maxsize
     * @return JPEG 字节数据
     */
    public static byte[] bitmap2Bytes(Bitmap bitmap, int maxsize) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        int size = 100;
        // Quality starts at 100 and drops by 10 each pass, re-encoding at 100, 90 and so on down
        // to 20. The loop stops when the output is within maxsize, or when size reaches 10 before
        // another encode, so 20 is the lowest quality tried. With the 30 passed by shareImage, it
        // stops early only if a JPEG of 30 bytes or less comes out.
        while (out.toByteArray().length > maxsize) {
            if (size == 10) {
                break;
            }
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, size, out);
            size -= 10;
        }
        return out.toByteArray();
    }

    private String buildTransaction(final String type) {
        // A null type gives just the millisecond time; otherwise the type is the prefix, such as
        // "img" followed by the time.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
