/*
 * Login screen: the user picks a role and types a user name, a password and, for the last role
 * only, a dealer code. onClick checks these fields and hands them, with device details, to
 * Login_Presenter. The presenter answers through Login_View. loginSuccess stores the user and the
 * typed details, opens MainActivity and replays any pending push. firstLogin forwards every field
 * to ClauseActivity, loginFail shows the message, and loginFinish closes the waiting dialog. The
 * form fields are set by onClick and read again by these callbacks, so a callback always reports
 * on the latest click.
 */
package com.brivotro.train.ui.login.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.brivotro.train.R;
import com.brivotro.train.activity.ClauseActivity;
import com.brivotro.train.baidupush.MyPushMessageReceiver;
import com.brivotro.train.base.BaseActivity;
import com.brivotro.train.entity.User;
import com.brivotro.train.entity.UserInfo;
import com.brivotro.train.ui.login.presenter.Login_Presenter;
import com.brivotro.train.ui.main.view.MainActivity;
import com.brivotro.train.util.Global;
import com.brivotro.train.util.MyReciver;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 登录页
 */
public class LoginActivity extends BaseActivity implements Login_View, View.OnClickListener {
    /*1:系统管理员 2：一汽-大众奥迪本部 3：外聘培训师 4：一汽-大众奥迪区域 5：奥迪经销商*/
    private static final String[] ROLES = {"系统管理员", "一汽-大众奥迪本部", "外聘培训师", "一汽-大众奥迪区域", "奥迪经销商"};

    private Login_Object    login_Object=null;
    private Login_Presenter login_Presenter=null;

    /**
     * Set by onClick and read later by loginSuccess and firstLogin; type is the spinner position
     * plus one, so it runs from "1" to "5" in the role numbering above.
     */
    private String type;
    private String username;
    private String password;
    private String dealercode;
    private String deviceid;/*手机的unique id*/
    private String system;
    private String resolve;/*屏幕分辨率*/
    private String browser;/*浏览器信息*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        login_Object=new Login_Object(getWindow().getDecorView());
        login_Presenter=new Login_Presenter(LoginActivity.this);
        ArrayAdapter<String> roles=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ROLES);
        roles.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        login_Object.role.setAdapter(roles);
        // Defaults to the last role, which sends type "5" and makes the dealer code required.
        login_Object.role.setSelection(ROLES.length - 1);
        login_Object.login.setText("登录");
        login_Object.login.setOnClickListener(this);

        // 上次登录的信息
        UserInfo userInfo=Global.getUserInfo(this);
        if(userInfo!=null) {
            login_Object.username.setText(userInfo.getUsername());
            login_Object.password.setText(userInfo.getPassword());
            login_Object.dealercode.setText(userInfo.getSA_code());
            // The saved role is stored as its display name, so indexOf maps it back to a position;
            // a name not in ROLES gives -1 and keeps the default selection.
            int role=Arrays.asList(ROLES).indexOf(userInfo.getUserRole());
            if(role>=0) {
                login_Object.role.setSelection(role);
            }
        }

        // The device details are read once here and sent unchanged with every login attempt from
        // this screen.
        deviceid=Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        system="Android "+Build.VERSION.RELEASE;
        DisplayMetrics dm=getResources().getDisplayMetrics();
        resolve=dm.widthPixels+"*"+dm.heightPixels;
        browser=System.getProperty("http.agent");
    }

    @Override
    public void onClick(View v) {
        // For example, position 4 gives "5", and loginSuccess turns it back with ROLES[5 - 1].
        type=String.valueOf(login_Object.role.getSelectedItemPosition()+1);
        username=login_Object.username.getText().toString().trim();
        // Unlike the user name and dealer code, the password is not trimmed, so any spaces typed
        // in it are sent.
        password=login_Object.password.getText().toString();
        dealercode=login_Object.dealercode.getText().toString().trim();
        if("".equals(username)) {
            Toast.makeText(LoginActivity.this, "请输入用户名", Toast.LENGTH_SHORT).show();
        } else if("".equals(password)) {
            Toast.makeText(LoginActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
        } else if("5".equals(type) && "".equals(dealercode)) {
            Toast.makeText(LoginActivity.this, "请输入经销商代码", Toast.LENGTH_SHORT).show();
        } else {
            // The dialog stays up until loginFinish dismisses it, because loginFail only shows a
            // toast.
            showWaitingDialog("正在登录...");
            login_Presenter.login(type, username, password, dealercode, deviceid, system, resolve, browser);
        }
    }

    @Override
    public void loginSuccess(JSONObject aitpUser) {
        User user=new User();
        user.analyseJson(aitpUser);
        Global.saveUser(LoginActivity.this, user);
        // 保存登录信息
        UserInfo userInfo=new UserInfo();
        userInfo.setUsername(username);
        userInfo.setPassword(password);
        userInfo.setSA_code(dealercode);
        // Uses the type from the click that started this login: type "5" stores ROLES[4], which
        // onCreate maps back to position 4 on the next visit.
        userInfo.setUserRole(ROLES[Integer.parseInt(type)-1]);
        Global.saveUserInfo(LoginActivity.this, userInfo);
        startActivity(new Intent(LoginActivity.this, MainActivity.class));
        // Reads the intent that opened this screen and any stored push, so a push tapped before
        // login is still opened.
        openPush();
        finish();
    }

    /**
     * 未登录时点开的推送：百度推送带着它的内容打开登录页，极光推送把它存起来（Global.savePushInfo）。
     * 登录后交给推送的接收器，像已登录时点开推送那样打开它指向的页面
     */
    private void openPush() {
        Intent push=getIntent();
        // Only an intent whose "from" extra is "message" carries a push; its extras are rebuilt
        // into a JSON object for MyPushMessageReceiver.open, with id -1 when the extra is absent.
        if("message".equals(push.getStringExtra("from"))) {
            try {
                MyPushMessageReceiver.open(this, new JSONObject().put("type", push.getStringExtra("type"))
                        .put("id", push.getIntExtra("id", -1)).put("bigsubject", push.getStringExtra("titleName"))
                        .put("gradescore", push.getStringExtra("score")).put("testpaperid", push.getStringExtra("testpaperid"))
                        .put("lessontype", push.getStringExtra("lessontype")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Null means nothing was stored; otherwise the stored text is sent as the extra of an
        // explicit broadcast to MyReciver.
        String pushInfo=Global.takePushInfo(this);
        if(pushInfo!=null) {
            sendBroadcast(new Intent(this, MyReciver.class).setAction("cn.jpush.android.intent.NOTIFICATION_OPENED")
                    .putExtra("cn.jpush.android.EXTRA", pushInfo));
        }
    }

    /**
     * 首次登录：先同意协议，同意协议页再次登录
     */
    @Override
    public void firstLogin() {
        Intent intent=new Intent(LoginActivity.this, ClauseActivity.class);
        // Every login input and device detail is forwarded so the terms page can repeat the login
        // on its own; finish then closes this screen.
        intent.putExtra("type", type);
        intent.putExtra("username", username);
        intent.putExtra("password", password);
        intent.putExtra("dealercode", dealercode);
        intent.putExtra("deviceid", deviceid);
        intent.putExtra("system", system);
        intent.putExtra("resolve", resolve);
        intent.putExtra("browser", browser);
        startActivity(intent);
        finish();
    }

    @Override
    public void loginFail(String message) {
        // The form keeps what was typed, so the user can correct it and click again.
        Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loginFinish() {
        dismiss();
    }
}
