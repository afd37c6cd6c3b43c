/*
 * Shows a bitmap passed in by the caller and offers three actions on it: send it to a WeChat chat,
 * post it to WeChat Moments, or save it to external storage. initView binds the three rows,
 * initData creates and registers the WeChat API object, and initListener routes each row's click
 * to shareImage or savaImage. shareImage sends the full bitmap plus a shrunken JPEG thumbnail
 * built by bitmap2Bytes. All three click paths read shareBitmap and mContext, and only the
 * (Context, Bitmap) constructor sets shareBitmap.
 */
package com.easefun.polyv.liveecommerce.modules.live_room.personalInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.easefun.polyv.liveecommerce.R;
import com.easefun.polyv.liveecommerce.modules.live_room.base.BaseLiveDialog;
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

public class LiveChooseSharePlatformDialog extends BaseLiveDialog implements IWXAPIEventHandler{
    private LinearLayout wxMoments,wxFriend,saveLinerlayout;
    private Context mContext;
    /**
     * The same id is given to createWXAPI and to registerApp in initData.
     */
    public static final String APP_KEY = "YOUR_WECHAT_APP_ID";
    private IWXAPI api;
    private Bitmap shareBitmap;

    public LiveChooseSharePlatformDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext=context;
    }

    public LiveChooseSharePlatformDialog(Context context, Bitmap shareBitmap) {
        super(context);
        this.mContext=context;
        this.shareBitmap=shareBitmap;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_choose_share_platform;
    }

    @Override
    protected void initData() {
        // shareImage calls api.sendReq, so api has to be created here before any share row is
        // clicked.
        api = WXAPIFactory.createWXAPI(mContext, APP_KEY, false);
        api.registerApp(APP_KEY);
        // The cast means the dialog must be built with an Activity context, or a
        // ClassCastException is thrown here.
        api.handleIntent(((Activity)mContext).getIntent(), this);
    }

    @Override
    protected void initListener() {
        wxMoments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImage(1);
            }
        });
        wxFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImage(0);
            }
        });
        saveLinerlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // savaImage creates this directory if it is missing and adds its own "/" before
                // the file name.
                String filePath = Environment.getExternalStorageDirectory().getPath()+"/sampleco/image/";
                downLoadImg(shareBitmap,filePath);
            }
        });

    }




    @Override
    protected void initView() {
        wxMoments = (LinearLayout)findViewById(R.id.wxMoments);
        wxFriend = (LinearLayout)findViewById(R.id.wxFriend);
        saveLinerlayout = (LinearLayout)findViewById(R.id.saveLinerlayout);
    }

    /**
     * The message carries the full bitmap as the image object, plus a smaller copy as thumbData.
     */
    private void shareImage(int flag) {
        Bitmap bitmap = shareBitmap;
        WXImageObject imageObject = new WXImageObject(bitmap);
        //消息
        WXMediaMessage message = new WXMediaMessage();
        message.title = "星辰英雄组队邀请，使用星辰学堂扫码即可加入。";
        message.mediaObject = imageObject;
        //缩略图
        Bitmap b = bitmap;
        // Example: a 2000x1500 bitmap has a side over 1000, so it is cut to a quarter (500x375).
        // An 800x600 bitmap is halved to 400x300.
        if(bitmap.getWidth() > 1000 || bitmap.getHeight() > 1000){
            b = Bitmap.createScaledBitmap(bitmap,bitmap.getWidth() / 4,bitmap.getHeight() / 4,true);
        }else{
            b = Bitmap.createScaledBitmap(bitmap,bitmap.getWidth() / 2,bitmap.getHeight() / 2,true);
        }
        // The target is 30 bytes, but bitmap2Bytes stops lowering quality at a fixed floor, so the
        // thumbnail may still be larger than that.
        byte[] bytes = bitmap2Bytes(b, 30);
        message.thumbData = bytes;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = message;
        req.scene = (flag==0)?SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);

    }

    /**
     * Encodes the bitmap as JPEG at quality 100, then re-encodes it at lower qualities while the
     * output is over needSize. The first pass of the loop re-encodes at 100, the next at 90, and
     * so on down to 20. After that options reaches 10, so the loop ends without ever trying
     * quality 10. The result is the last encoding made, whether or not it fits within needSize.
     */
    public static byte[] bitmap2Bytes(Bitmap bitmap,int needSize){
        int options = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        //压缩后大小仍超过needSize字节时继续降低质量压缩
        while (baos.toByteArray().length > needSize&&options!=10) {
            baos.reset();//重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        return baos.toByteArray();
    }

    /**
     * Both handler bodies are empty, so results passed back through handleIntent change nothing in
     * the dialog.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

    }

    private String buildTransaction(final String type) {
        // For example, "img" becomes "img" followed by the current millisecond count. A null type
        // gives only the millisecond count.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void downLoadImg(Bitmap bitmap,String path){
        savaImage(bitmap,path);
    }

    /**
     * Writes the bitmap as JPEG at quality 100 to a file named after the current millisecond
     * count, then inserts it into MediaStore and broadcasts a media-scan intent for the file.
     */
    public void savaImage(Bitmap bitmap, String path) {
        File appDir = new File(path+"/");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        File file = new File(path+"/" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext,"保存失败",Toast.LENGTH_SHORT).show();
            return;
        }

        Uri uri = Uri.fromFile(file);
        MediaStore.Images.Media.insertImage(mContext.getContentResolver(), bitmap, file.toString(), null);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(uri);
        mContext.sendBroadcast(intent);
        Toast.makeText(mContext,"保存成功",Toast.LENGTH_SHORT).show();
        // The dialog dismisses itself only on this success path.
        this.dismiss();
    }

    public interface onCloseListener{
        void onClose();
    }


}
