/*
 * Screen that shows a QR code for a share URL and lets the user send that URL to WeChat. The URL
 * and course name arrive as intent extras in onCreate, initView draws the code and wires the title
 * bar and share panel, and onClick handles panel toggling and the two share targets. Each share
 * launches WXEntryActivity and then asks the presenter to award share points. The activity adds
 * itself to StackActivity on create and calls delete on destroy.
 */
package com.brivotro.train.ui.weike.qrcode.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivotro.train.R;
import com.brivotro.train.ui.weike.qrcode.presenter.QrCode_Presenter;
import com.brivotro.train.ui.weike.wx.WXEntryActivity;
import com.brivotro.train.util.StackActivity;
import com.brivotro.train.util.ZxingUtils;

import rd.uikit.RDBackImage;

/**
 * Implements the empty QrCode_View contract only so it can be handed to QrCode_Presenter.
 */
public class QrCodeActivity extends Activity implements QrCode_View, View.OnClickListener {
    private QrCode_Presenter qr_code_Presenter = null;

    //取得标题
    public View title = null;
    //返回
    public RDBackImage _title_back = null;
    //标题
    public TextView _title_titlename = null;
    public TextView _title_right_text = null;
    public ImageView _title_right_btn = null;

    public ImageView iv_code = null;
    public TextView tv_name = null;
    /**
     * Created during construction, so it is bound to the thread that builds the activity, normally
     * the main thread, and posted work runs there.
     */
    private Handler handler = new Handler();

    //分享面板
    private RelativeLayout up_level, share_layout, wx_friend_layout_btn, circle_of_friends_layout_btn;
    //分享路径和文字
    private String url, courseName;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weike_activity_qr_code);

        //获取分享路径
        url = getIntent().getStringExtra("url");
        courseName = getIntent().getStringExtra("courseName");

        qr_code_Presenter = new QrCode_Presenter(this);

        // Paired with the StackActivity delete call in onDestroy.
        StackActivity.newInstance().add(this);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StackActivity.newInstance().delete();
    }

    private void initView() {
        //取得标题
        title = findViewById(R.id.title);

        //返回
        _title_back = title.findViewById(R.id.back);

        //标题
        _title_titlename = title.findViewById(R.id.titlename);
        // The title text is fixed here and does not come from the intent.
        _title_titlename.setText("关于");

        _title_right_text = title.findViewById(R.id.right_text);

        //右上角分享图标
        _title_right_btn = title.findViewById(R.id.right_btn);
        _title_right_btn.setOnClickListener(this);
        _title_right_btn.setImageResource(R.mipmap.share);


        iv_code = findViewById(R.id.iv_code);
        tv_name = findViewById(R.id.tv_name);

        //分享面板
        up_level = findViewById(R.id.up_level);
        up_level.setOnClickListener(this);
        share_layout = findViewById(R.id.share_layout);
        wx_friend_layout_btn = findViewById(R.id.wx_friend_layout_btn);
        wx_friend_layout_btn.setOnClickListener(this);
        circle_of_friends_layout_btn = findViewById(R.id.circle_of_friends_layout_btn);
        circle_of_friends_layout_btn.setOnClickListener(this);

        tv_name.setText(courseName);
        // Encodes the url extra into a 500 by 500 pixel bitmap and sets it on the image view, so
        // the QR code shows the same link that is shared.
        bitmap = ZxingUtils.createBitmap(url, 500, 500);
        iv_code.setImageBitmap(bitmap);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Timeline share: shareType 1 selects moments, while the friend branch below sends 0.
            case R.id.circle_of_friends_layout_btn:
                //分享微信
                new Thread(() -> handler.post(() -> {
                    Intent intent = new Intent(this, WXEntryActivity.class);
                    intent.putExtra("shareType", 1);//分享到朋友圈
                    intent.putExtra("url", url);
                    intent.putExtra("title", courseName);
                    // Both share branches use request code 1001, so a result cannot tell which
                    // target was chosen.
                    startActivityForResult(intent, 1001);

                    //分享送积分
                    qr_code_Presenter.requestShareIntegral();
                })).start();
                break;
            case R.id.right_btn:
                // The title-bar share icon shows the dimmed overlay together with the share panel.
                up_level.setVisibility(View.VISIBLE);
                share_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.up_level:
                // Tapping the overlay hides both views again, so they always change visibility
                // together.
                up_level.setVisibility(View.GONE);
                share_layout.setVisibility(View.GONE);
                break;
            case R.id.wx_friend_layout_btn:
                //分享微信
                new Thread(() -> handler.post(() -> {
                    Intent intent = new Intent(this, WXEntryActivity.class);
                    // Same flow as the timeline branch but shareType 0 sends to a single chat.
                    intent.putExtra("shareType", 0);//直接发给朋友
                    intent.putExtra("url", url);
                    intent.putExtra("title", courseName);
                    startActivityForResult(intent, 1001);

                    //分享送积分
                    qr_code_Presenter.requestShareIntegral();
                })).start();
                break;
            default:
                break;
        }
    }
}
