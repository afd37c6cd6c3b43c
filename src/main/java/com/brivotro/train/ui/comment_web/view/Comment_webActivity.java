/*
 * Hosts a JavaScript-enabled web view that loads a fixed page, and routes page calls and
 * navigation into native screens. Page scripts call the bridge methods, which split delimited
 * strings and ask the presenter to fetch data. The presenter's callbacks then either store a
 * picture list and share fields, or open a video player or picture viewer. Link clicks on a
 * different host, scheme or port are sent to an outside app. Reaching the information detail page
 * shows a share button, which the back handlers hide again. Url, dataPicture and the share fields
 * are the state shared between these paths.
 */
package com.brivotro.train.ui.comment_web.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivotro.train.R;
import com.brivotro.train.activity.LookPictureActivity;
import com.brivotro.train.entity.AudiSportPic;
import com.brivotro.train.entity.Picture;
import com.brivotro.train.requester.URL;
import com.brivotro.train.ui.comment_web.presenter.Comment_web_Presenter;
import com.brivotro.train.ui.courseware_detail.view.Courseware_detailActivity;
import com.brivotro.train.wxapi.StartActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Comment_webActivity extends Activity implements Comment_web_View,View.OnClickListener{



    /**
     * Holds the title-bar and web-view references, looked up once in onCreate.
     */
    private Comment_web_Object comment_web_Object = null;
    private Comment_web_Presenter comment_web_Presenter = null;
    /**
     * Replaced wholesale by getInformationidPicList, rebuilt in place for pictures by
     * getAudiSportPicList, and sent to the viewer by getNowCount. It stays empty until one of
     * those callbacks runs.
     */
    private List<Picture> dataPicture = new ArrayList<Picture>();

    /**
     * Last URL seen by the request-based link override. onKeyDown reads it to decide whether to
     * hide the share button, then resets it to an empty string.
     */
    private String Url = "";


    /**分享参数**/
    private String informationid;
    /**
     * Set only in getInformationidPicList. Before that they are null, and the share URL built in
     * onClick would contain the text null.
     */
    private String activityid;
    private String title;
    private String photoUrl;

    /**
     * Created while the activity is constructed on the main thread, so posted tasks run there.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {                                                                                                
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_web);
        // The layout must be set first, because the view holder looks its children up from the
        // decor view.
        comment_web_Object = new Comment_web_Object(getWindow().getDecorView());

        comment_web_Presenter = new Comment_web_Presenter(this);

        //隐藏分享按钮
        comment_web_Object._title_right_btn.setVisibility(View.GONE);

        //注册点击事件
        comment_web_Object._title_back.setOnClickListener(this);
        comment_web_Object._title_right_btn.setOnClickListener(this);

			//允许使用js
			comment_web_Object.jswebview.getSettings().setJavaScriptEnabled(true);

			//允许js弹框
            comment_web_Object.jswebview.setBackgroundColor(0);
            // Stops the framework from saving and restoring this view's state along with the
            // activity.
            comment_web_Object.jswebview.setSaveEnabled(false);
            // Any WebChromeClient, even an empty one, lets the page show JavaScript dialogs such
            // as alert.
            comment_web_Object.jswebview.setWebChromeClient(new WebChromeClient(){

            });

            //禁止滚动条
            comment_web_Object.jswebview.setHorizontalScrollBarEnabled(false);
            comment_web_Object.jswebview.setVerticalScrollBarEnabled(false);





            comment_web_Object.jswebview.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Off-site links are handed out and consumed. Same-site links are loaded into
                    // this view explicitly.
                    if (url != null) {
                        if (openOutside(Uri.parse(url))) return true;
                        view.loadUrl(url);
                    }
                    return false;
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // Below Lollipop nothing is done here, and returning false lets the WebView
                    // load the link itself.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (request.getUrl() != null) {
                            if (openOutside(request.getUrl())) return true;
                            view.loadUrl(request.getUrl().toString());

                            // Records the URL only after it is known to be on the same site, so
                            // Url never holds an outside address.
                            Url = request.getUrl().toString();

                            // Only the information detail page offers sharing.
                            if (Url.contains("gotoInformationDetail.html")) {

                                //显示分享按钮
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        comment_web_Object._title_right_btn.setVisibility(View.VISIBLE);
                                        comment_web_Object._title_right_btn.setImageResource(R.mipmap.share_icon_white);
                                    }
                                });

                            }
                        }
                    }
                    return false;
                }
            });
			//加载网页内容
		comment_web_Object.jswebview.loadUrl(URL.getNEWAITPHtml("getCarIntroduce.html"));

			
			// Android calls @JavascriptInterface methods on a WebView background thread, not the
			// UI thread.
			comment_web_Object.jswebview.addObjectToJS(new Object(){
                @JavascriptInterface
                public void getCoursewareDetail(String id){

                    Intent intent = new Intent(Comment_webActivity.this,Courseware_detailActivity.class);
                    // Only id carries data. The other extras are fixed labels or empty strings.
                    intent.putExtra("id", id);

                    intent.putExtra("from", "AudiSport来源");
                    intent.putExtra("trainresourcetype","课件");
                    intent.putExtra("titleName", "");
                    intent.putExtra("title", "");
                    intent.putExtra("greenum", "");
                    intent.putExtra("thumbFlag", "");
                    intent.putExtra("xinflg", "");
                    intent.putExtra("lessontype", "");
                    intent.putExtra("gradescore", "");
                    intent.putExtra("photopath", "");
                    intent.putExtra("coursemodularid", "");
                    intent.putExtra("coursewareid", "");
                    intent.putExtra("courseid", "");
                    intent.putExtra("type", "");
                    intent.putExtra("coursewarename", "");

                    startActivity(intent);
                }

                @JavascriptInterface
                public void getNowCount(String id){
                    Intent intent = new Intent();
                    intent.setClass(Comment_webActivity.this,LookPictureActivity.class);
                    Bundle bundle = new Bundle();
                    // Sends whatever list was last stored, which is empty if the page has not yet
                    // triggered getInformationid or a picture page.
                    bundle.putSerializable("data", (Serializable) dataPicture);
                    intent.putExtras(bundle);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }

                /**
                 * 获取图片展示页面
                 */
                @JavascriptInterface
                public void getInformationid(String informationid){
                    // Expects "id@@activityid@@title@@photo". For example, "12@@3@@Race@@a.jpg"
                    // gives id 12, activity 3, title Race and photo a.jpg. Fewer than four parts
                    // throws ArrayIndexOutOfBoundsException.
                    String[] split = informationid.split("@@");

                    String informationidNum = split[0];
                    String activityid = split[1];

                    String title = split[2];
                    String photo = split[3];

                    comment_web_Presenter.getPicList(informationidNum,activityid,title,photo);
                }

                @JavascriptInterface
                public void openPic(String photoinfo){
                    System.out.println(photoinfo);
                    // Expects "pagenum,activityid,index,type". For example, "1,7,2,图片" asks for
                    // page 1 of activity 7 and later shows item 2. A title containing a comma
                    // would shift every later part.
                    String[] split = photoinfo.split(",");
                    String pagenum = split[0];
                    String activityid = split[1];
                    String id = split[2];
                    String type = split[3];
                    // The third part travels as num and comes back to getAudiSportPicList as a
                    // list index.
                    comment_web_Presenter.getAudiSportPicForPage(pagenum,activityid,id,type);
                }
            });

    }

    private boolean openOutside(Uri target) {
        Uri base = Uri.parse(URL.getNEWAITPHtml("getCarIntroduce.html"));
        // String.valueOf turns a null base scheme into the text "null", which never equals a real
        // scheme.
        if (base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost())
                && String.valueOf(base.getScheme()).equalsIgnoreCase(target.getScheme())
                && base.getPort() == target.getPort()) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, target);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here; other keys go on to the default handling.
        if((keyCode == KeyEvent.KEYCODE_BACK)){
            // Back walks the web history first and closes the activity only when there is none
            // left.
            if(comment_web_Object.jswebview.canGoBack()){
                comment_web_Object.jswebview.goBack();

                // Url is set only on navigation, so this hides the button only if the page that
                // was showing came from a detail-page link.
                if(Url.contains("gotoInformationDetail.html")){
                    //隐藏分享按钮
                    comment_web_Object._title_right_btn.setVisibility(View.GONE);
                    Url = "";
                }
            }else{
                finish();
            }
            // Returning true stops the default back handling, which would otherwise finish the
            // activity on top of goBack.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                // Unlike onKeyDown, this hides the share button on every history step and leaves
                // Url unchanged.
                if(comment_web_Object.jswebview.canGoBack()){
                    comment_web_Object.jswebview.goBack();
                    //隐藏分享按钮
                    comment_web_Object._title_right_btn.setVisibility(View.GONE);
                }else{
                    finish();
                }
                break;

            case R.id.right_btn:
                Intent intent = new Intent(this, StartActivity.class);
                // The share link rebuilds the detail page address from the stored share fields
                // rather than from Url.
                intent.putExtra("share_url",URL.getNEWAITPHtml("gotoInformationDetail.html") + "?informationid=" + informationid + "&activityid=" + activityid);
                intent.putExtra("note", title);
                intent.putExtra("photo", photoUrl);
                intent.putExtra("type", "6");
                intent.putExtra("id", informationid);
                intent.putExtra("title", title);
                this.startActivity(intent);
                break;
        }
    }

    @Override
    public void getAudiSportPicList(List<AudiSportPic> picList, String num, String type) {
        // For video, num indexes the list, so "2" plays the third item's path. A non-numeric num
        // throws NumberFormatException and an index past the end throws IndexOutOfBoundsException.
        if("视频".equals(type)){
            String url = picList.get(Integer.parseInt(num)).getPath();
            String extension = MimeTypeMap.getFileExtensionFromUrl(url);
            // The MIME type comes from the URL's extension, so ".mp4" gives video/mp4. An unknown
            // extension gives null, and the chooser then matches on the URI alone.
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            //调用系统自带的播放器
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), mimeType);
            startActivity(intent);
        }else if("图片".equals(type)){
            // Rebuilds the shared list from every returned item, so getNowCount later shows this
            // page's pictures too.
            dataPicture.clear();;
            for (int i = 0; i < picList.size(); i++) {
                Picture pic = new Picture();
                pic.setPic(picList.get(i).getPath());
                pic.setFile(picList.get(i).getFile());
                dataPicture.add(pic);
            }

            Intent intent = new Intent();
            intent.setClass(Comment_webActivity.this,LookPictureActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", (Serializable) dataPicture);
            intent.putExtras(bundle);
            // num tells the viewer which picture the user tapped.
            intent.putExtra("id", num);
            startActivity(intent);
        }
    }

    @Override
    public void getInformationidPicList(List<Picture> dataPicture, String informationid, String activityid, String title, String photoUrl) {
        // The old list is emptied before the field switches to the caller's list, so later clears
        // act on the presenter's list.
        this.dataPicture.clear();
        this.dataPicture = dataPicture;

        //为分享参数赋值
        this.informationid = informationid;
        this.activityid = activityid;
        this.title = title;
        this.photoUrl = photoUrl;

    }
}
