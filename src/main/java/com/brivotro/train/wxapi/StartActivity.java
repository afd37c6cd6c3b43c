/*
 * Share screen that sends a web page link to WeChat, either to a chat or to the timeline. onCreate
 * reads the link, title, description and image address from the launching intent, wires the two
 * buttons and registers with the WeChat API. A click starts the share on a background thread, then
 * sets result 999 and closes at once without waiting for the share to finish. GetLocalOrNetBitmap
 * and copy form a standalone helper that downloads an image and decodes it.
 */
package com.brivotro.train.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.brivotro.train.R;
import com.brivotro.train.util.WXUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import rd.foundationkit.imageloader.cache.RDImageLoader;
import rd.foundationkit.imageloader.util.ImageLoaderInitException;

public class StartActivity extends Activity implements View.OnClickListener,
		IWXAPIEventHandler {

	public static final String APP_KEY = "YOUR_WECHAT_APP_ID";

	private ImageView wechat = null;
	private ImageView wechatmoments = null;

	private IWXAPI wxApi;

	private static final int THUMB_SIZE = 150;

	private String url = null;

	private String note = "";
	private String photo = "";
	private String type = "";
	private String id = "";
	private String title = "";

	private RDImageLoader imageLoader;

	private Bitmap shareBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_dialog);

		try {
			imageLoader = new RDImageLoader(this);
		} catch (ImageLoaderInitException e) {
			e.printStackTrace();
		}

		url = getIntent().getStringExtra("share_url");

		wechat = findViewById(R.id.wechat);
		wechatmoments = findViewById(R.id.wechatmoments);
		wechat.setOnClickListener(this);
		wechatmoments.setOnClickListener(this);

		// 获取分享参数
		Intent intent = getIntent();
		note = intent.getStringExtra("note");
		photo = intent.getStringExtra("photo");
		type = intent.getStringExtra("type");
		id = intent.getStringExtra("id");
		title = intent.getStringExtra("title");

		Log.e("share_message", "note==" + note + "photo==" + photo + "type== "
				+ type + "id==" + id + "title==" + title + "url==" + url);

		wxApi = WXAPIFactory.createWXAPI(this, APP_KEY, false);
		wxApi.registerApp(APP_KEY);
		// Passes the launching intent to the SDK, which delivers any WeChat callback it carries to
		// onReq or onResp.
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wechat:
			// Flag 0 selects a chat session and 1 selects the timeline, through the scene choice
			// in wechatShare.
			wechatShare(0);
			break;
		case R.id.wechatmoments:
			wechatShare(1);
			break;
		default:
			break;
		}
		setResult(999);
		finish();
	}

	private void wechatShare(final int flag) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		final WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = note;

		// The thumbnail load and the send run on a new thread, so image loading does not block the
		// UI.
		new Thread() {
			public void run() {
				shareBitmap = imageLoader.getBitmap(photo);
				// Without an image the message is still sent, just with no thumbnail. Otherwise
				// the image is scaled to 100 by 80 pixels and turned into bytes.
				if (shareBitmap != null) {
					Bitmap newBmp = Bitmap.createScaledBitmap(shareBitmap, 100,
							80, true);
					if (shareBitmap != null && shareBitmap.isRecycled()) {
						shareBitmap.recycle();
					}
					msg.thumbData = WXUtils.bmpToByteArray(newBmp, true);
				}

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// The current time in milliseconds serves as the request id, so shares made at
				// least a millisecond apart get different ids.
				req.transaction = String.valueOf(System.currentTimeMillis());
				req.message = msg;
				req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
				wxApi.sendReq(req);
			}
		}.start();

	}

	/**
	 * Reads the whole response for the given URL into memory in 1024-byte chunks, then decodes it.
	 * An IOException is printed and yields null, and BitmapFactory also returns null for bytes it
	 * cannot decode.
	 */
	public static Bitmap GetLocalOrNetBitmap(String url) {
		Bitmap bitmap = null;
		InputStream in = null;
		BufferedOutputStream out = null;
		try {
			in = new BufferedInputStream(new URL(url).openStream(), 1024);
			final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
			out = new BufferedOutputStream(dataStream, 1024);
			copy(in, out);
			// The flush pushes the buffered tail into dataStream before its bytes are taken.
			// Without it, up to 1024 bytes could be missing.
			out.flush();
			byte[] data = dataStream.toByteArray();
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static void copy(InputStream in, OutputStream out)
			throws IOException {
		byte[] b = new byte[1024];
		int read;
		// read returns -1 only at end of stream and may return fewer bytes than the buffer holds,
		// so only the bytes actually read are written.
		while ((read = in.read(b)) != -1) {
			out.write(b, 0, read);
		}
	}

	@Override
	public void onReq(BaseReq arg0) {
	}

	@Override
	public void onResp(BaseResp resp) {
		int errCode = resp.errCode;
	}

}
