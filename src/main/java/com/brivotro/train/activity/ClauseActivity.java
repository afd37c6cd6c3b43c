/*
 * Shows an agreement page loaded from a bundled HTML asset. When the user keeps the consent box
 * ticked and taps continue, it submits the login or registration fields from the launching Intent
 * together with a request signature. onCreate copies those extras into fields and resolves the
 * role label. onClick toggles the consent state and calls saveRead. The success callback stores
 * the returned user and the login info, then opens the main screen and closes this one.
 */
package com.brivotro.train.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivotro.train.R;
import com.brivotro.train.base.BaseActivity;
import com.brivotro.train.entity.User;
import com.brivotro.train.entity.UserInfo;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.requester.UserLoginAppResponse;
import com.brivotro.train.ui.main.view.MainActivity;
import com.brivotro.train.util.GetKey;
import com.brivotro.train.util.Global;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import rd.networkkit.RDRequestParams;

/*
 * 同意协议页
 */
public class ClauseActivity extends BaseActivity implements View.OnClickListener {
	private WebView webview = null;
	private ImageView checkbox = null;
	private  TextView continue_button= null;
	private  TextView checkbox_text=null;
	/**
	 * Starts true, so continue submits right away unless the user unticks the box first.
	 */
	private boolean isChecked = true;
	private boolean from_login = false;

	private String type;    /*1:系统管理员 2：一汽-大众奥迪本部 3：外聘培训师 4：一汽-大众奥迪区域 5：奥迪经销商*/
	private String username;/*登录或注册的用户名*/
	private String password;/*登录或注册的密码*/
	private String dealercode;/*经销商代码*/
	private String deviceid;/*手机的unique id*/
	private String system;
	private String resolve;/*屏幕分辨率*/
	private String browser;/*浏览器信息*/
	private String userRole = null;
	private String isinsert;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clause);
		Intent intent = getIntent();
		type=intent.getStringExtra("type");
		username=intent.getStringExtra("username");
		password=intent.getStringExtra("password");
		dealercode=intent.getStringExtra("dealercode");
		deviceid=intent.getStringExtra("deviceid");
		system=intent.getStringExtra("system");
		resolve=intent.getStringExtra("resolve");
		browser=intent.getStringExtra("browser");
		// isinsert is always "1" from this screen and goes into both the signed map and the
		// request.
		isinsert="1";

		// Must run before any request, because userRole is saved with the login info on success; a
		// null "type" extra makes the string switch throw NullPointerException.
		getUserRole(type);

		webview = (WebView) findViewById(R.id.webview);
		checkbox= (ImageView) findViewById(R.id.checkbox);
		checkbox.setOnClickListener(this);

		continue_button= (TextView) findViewById(R.id.continue_button);
		continue_button.setOnClickListener(this);

		checkbox_text= (TextView) findViewById(R.id.checkbox_text);
		checkbox_text.setOnClickListener(this);

		webview.loadUrl("file:///android_asset/clause.html");
	}

	/**
	 * 1:系统管理员
	 * 2：一汽-大众奥迪本部
	 * 3：外聘培训师
	 * 4：一汽-大众奥迪区域
	 * 5：奥迪经销商
	 */
	private String getUserRole(String type) {
		// Codes outside 1 to 5 match no case and leave userRole at its previous value, which is
		// null on first use.
		switch (type) {
			case "1":
				userRole = "系统管理员";
				break;
			case "2":
				userRole = "一汽-大众奥迪本部";
				break;
			case "3":
				userRole = "外聘培训师";
				break;
			case "4":
				userRole = "一汽-大众奥迪区域";
				break;
			case "5":
				userRole = "奥迪经销商";
				break;
		}
		return userRole;
	}
	@Override
	public void onClick(View v) {
		// The box image and its label toggle the same state, so either one is a tap target; the
		// continue button turns gray when unticked and red when ticked.
		if (v.equals(checkbox) || v.equals(checkbox_text)) {
			if (isChecked) {
				isChecked = false;
				checkbox.setImageResource(R.mipmap.rl_checkbox_uncheck);
				continue_button.setBackgroundResource(R.color.clause_gray);
			} else {
				isChecked = true;
				checkbox.setImageResource(R.mipmap.rl_checkbox_checked);
				continue_button.setBackgroundResource(R.color.clause_red);
			}
		}

		if (v.equals(continue_button)){
			// A tap on continue while unticked does nothing and shows no message.
			if (isChecked){
				saveRead();
			}
		}
	}

	/*保存记录*/
	private void saveRead() {
		// TreeMap iterates its keys in sorted order, so GetKey sees the fields in a stable order
		// whatever the insertion order.
		Map<String, Object> reqMap = new TreeMap<String, Object>();
		reqMap.put("type", type);
		reqMap.put("username", username);
		reqMap.put("password", password);
		reqMap.put("dealercode", dealercode);
		reqMap.put("deviceid", deviceid);
		reqMap.put("system", system);
		reqMap.put("resolve", resolve);
		reqMap.put("browser", browser);
		reqMap.put("isinsert", isinsert);
		RDRequestParams reqParams = new RDRequestParams();
		// The signature covers the same nine values sent below, so the two lists must change
		// together.
		reqParams.put("sign", GetKey.getSignCheckContentV1(reqMap, "/interfaces/userLoginApp.do", "YOUR_SIGN_KEY"));
		reqParams.put("type", type);
		reqParams.put("username", username);
		reqParams.put("password", password);
		reqParams.put("dealercode", dealercode);
		reqParams.put("deviceid", deviceid);
		reqParams.put("system", system);
		reqParams.put("resolve", resolve);
		reqParams.put("browser", browser);
		reqParams.put("isinsert", isinsert);
		Requester.POST(reqParams, new UserLoginAppResponse() {
			@Override
			public void onSuccess(int statusCode, JSONObject response) throws JSONException {
				Log.d("======登录", response.toString());
				// Only status "SUCCEED" counts as success; the user object is parsed from the
				// "aitpUser" field.
				if ("SUCCEED".equals(response.getString("status"))) {
					JSONObject subJsonObj = response.getJSONObject("aitpUser");
					User user = new User();
					user.analyseJson(subJsonObj);
					Global.saveUser(ClauseActivity.this, user);

//					保存登录信息
					UserInfo userInfo = new UserInfo();
					userInfo.setUsername(username);
					userInfo.setPassword(password);
					userInfo.setSA_code(dealercode);
					userInfo.setUserRole(userRole);
					Global.saveUserInfo(ClauseActivity.this, userInfo);
					startActivity(new Intent(ClauseActivity.this, MainActivity.class));
					// finish removes this page, so going back from the main screen does not return
					// to the agreement.
					finish();
				}else {
					// Shows the server's message as a short toast and stays on this page so the
					// user can retry.
					Toast.makeText(ClauseActivity.this, response.getString("message")!=null?response.getString("message"):"其他内部原因导致错误", Toast.LENGTH_SHORT).show();
				}
			}
            // Failure and completion are left empty, so a failed request leaves the user here with
            // no feedback.
            @Override
            public void onFailure(Throwable error, String content) {
            }
            @Override
            public void onFinish() {
            }
        });
	}

}
