/*
 * Shows the details of one special test passed in through the launching intent, and decides from
 * local entity fields whether the user may start it. The activity implements Test_details_View, so
 * the presenter it creates reports server results back here: refreshed attempt counts, generated
 * verification codes and the start check. Starting a test either opens the code-entry screen or
 * asks the server to confirm the chance, and only a confirmed check opens the question screen. The
 * entity is kept as mutable state, updated from server data and from a static collection flag on
 * each resume.
 */
package com.brivotro.train.ui.test_details.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.brivotro.train.R;
import com.brivotro.train.activity.TestDetailsListActivity;
import com.brivotro.train.base.BaseActivity;
import com.brivotro.train.entity.SpecialTestEntity;
import com.brivotro.train.entity.UserInfo;
import com.brivotro.train.ui.specialtest_code.view.Specialtest_codeActivity;
import com.brivotro.train.ui.test_details.presenter.Test_details_Presenter;
import com.brivotro.train.ui.testquestions.view.TestquestionsActivity;
import com.brivotro.train.util.ActivityController;
import com.brivotro.train.util.Global;

import org.json.JSONException;
import org.json.JSONObject;

public class Test_detailsActivity extends BaseActivity implements Test_details_View, View.OnClickListener {
    private Test_details_Object test_details_Object = null;
    private Test_details_Presenter test_details_Presenter = null;
    private SpecialTestEntity specialTestEntity;
    /**
     * Never reassigned in this class, so 0 is always passed on as the "type" extra.
     */
    private int type = 0;

    /**
     * Static, so it is shared by every instance and outlives this activity; onResume reads it to
     * update the entity's collection flag.
     */
    public static String test_detailscollect = "未操作";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_details);
        // Registered with ActivityController here and removed in onDestroy, keeping the two calls
        // paired.
        ActivityController.addActivity(Test_detailsActivity.this);
        // The layout must already be set, since the holder looks up its views in the decor view.
        test_details_Object = new Test_details_Object(getWindow().getDecorView());
        test_details_Presenter = new Test_details_Presenter(this);
        Intent it = getIntent();
        // Expects a Bundle holding the entity under "specialTestList"; without them b or
        // specialTestEntity is null and the lines below throw.
        Bundle b = it.getBundleExtra("specialTestList");
        specialTestEntity = (SpecialTestEntity) b.getSerializable("specialTestList");

        test_details_Object._title_titlename.setText("测试详情");
        test_details_Object.test.setOnClickListener(this);


        test_details_Object.notificationTitle.setText(specialTestEntity.getName());
        test_details_Object.station.setText(specialTestEntity.getPost());
        test_details_Object.testNum.setText(specialTestEntity.getAlltestednum() + "");
        test_details_Object.testTime.setText(specialTestEntity.getTimelong() + "分钟");
        test_details_Object.maxOpportunity.setText(test_details_Presenter.getChanceNum(specialTestEntity));
        test_details_Object.currentFrequency.setText(specialTestEntity.getTestednum() + "次");
        test_details_Object.state.setText(specialTestEntity.getTeststate());
        test_details_Object.yourState.setText(specialTestEntity.getIstested());
        test_details_Object.startTime.setText(specialTestEntity.getStarttime() + " 至 " + specialTestEntity.getEndtime());

        UserInfo userInfo = Global.getUserInfo(Test_detailsActivity.this);
        // Only these four role names show the extra panel; for them the code and refresh buttons
        // follow the entity's code requirement.
        if ("一汽-大众奥迪本部".equals(userInfo.getUserRole()) || "一汽-大众奥迪区域".equals(userInfo.getUserRole()) || "外聘培训师".equals(userInfo.getUserRole()) || "系统管理员".equals(userInfo.getUserRole())) {
            test_details_Object.newAddLinearLayout.setVisibility(View.VISIBLE);

            if (test_details_Presenter.isNeedCose(specialTestEntity)) {
                test_details_Object.code.setVisibility(View.VISIBLE);
                test_details_Object.refreshcode.setVisibility(View.VISIBLE);
            } else {
                test_details_Object.code.setVisibility(View.GONE);
                test_details_Object.refreshcode.setVisibility(View.GONE);
            }

        } else {
            // Other roles hide the panel and the code button.
            test_details_Object.newAddLinearLayout.setVisibility(View.GONE);
            test_details_Object.code.setVisibility(View.GONE);
        }


        test_details_Object.code.setOnClickListener(this);
        test_details_Object.refreshcode.setOnClickListener(this);
        test_details_Object.showResult.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first after onCreate, so the attempt count is
        // refetched after returning from another screen.
        test_details_Presenter.getSpecialTestForCollection(specialTestEntity.getId() + "", Global.getUser().getUserid());

        // "已收藏" sets xinflg to "1", "取消收藏" sets it to "0", and any other value, such as the
        // initial "未操作", leaves it unchanged.
        if (test_detailscollect.equals("已收藏")) {
            specialTestEntity.setXinflg("1");
        } else if (test_detailscollect.equals("取消收藏")) {
            specialTestEntity.setXinflg("0");
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.test) {
            if (specialTestEntity != null) {
                if ("进行中".equals(specialTestEntity.getTeststate())) {
                    // A chance count of 0 means unlimited; otherwise the tested count must be
                    // below it, so 3 chances with 2 used allows a start, while 3 used shows the
                    // no-chance toast.
                    if (specialTestEntity.getChancenum() == 0 || (specialTestEntity.getChancenum() != 0 && specialTestEntity.getTestednum() < specialTestEntity.getChancenum())) {
                        // Tests that need a code go to the code-entry screen; others go straight
                        // to the server check, whose result arrives in checkSuccess or checkFail.
                        if (test_details_Presenter.isNeedCose(specialTestEntity)) {

                            Intent intent = new Intent(this, Specialtest_codeActivity.class);
                            intent.putExtra("paperid", specialTestEntity.getId() + "");
                            intent.putExtra("type", type);
                            intent.putExtra("xinflg", specialTestEntity.getXinflg());
                            intent.putExtra("isneedcontinue", specialTestEntity.getIsneedcontinue());
                            startActivity(intent);
                        } else {
                            test_details_Presenter.CheckSpecialTestChance(specialTestEntity.getVcode(), specialTestEntity.getId() + "", Global.getUser().getUserid());
                        }
                    } else {
                        Toast.makeText(this, "暂无考试机会", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Any state other than "进行中" is shown after the "本测试" prefix.
                    Toast.makeText(this, "本测试" + specialTestEntity.getTeststate(), Toast.LENGTH_SHORT).show();
                }
            }

        }
        // These checks are separate ifs, but the view ids differ, so at most one branch runs per
        // click.
        if (id == R.id.code) {
            test_details_Presenter.getVcodeApp(Global.getUser().getUserid(), specialTestEntity.getId() + "");
        }

        if (id == R.id.refreshcode) {
            test_details_Presenter.refreshVcodeApp(Global.getUser().getUserid(), specialTestEntity.getId() + "");
        }

        if (id == R.id.showResult) {
            Intent intent = new Intent(this, TestDetailsListActivity.class);
            // The id is put unconverted here, while the other screens receive it as a String.
            intent.putExtra("paperid", specialTestEntity.getId());
            startActivity(intent);
        }
    }

    @Override
    public void loadDataSuccess(JSONObject result, String paperid) {
        try {
            // If "testednum" is missing the error is only printed, and the label below keeps
            // showing the previous count.
            specialTestEntity.setTestednum(result.getInt("testednum"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        test_details_Object.currentFrequency.setText(specialTestEntity.getTestednum() + "次");
    }

    @Override
    public void getVcodeSuccess(String vcode) {
        // The generated code is only shown as a short toast and is not stored.
        Toast.makeText(this, vcode, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void checkSuccess() {
        Intent intent = new Intent(this, TestquestionsActivity.class);
        // Carries the same four extras as the code-entry intent built in onClick.
        intent.putExtra("paperid", specialTestEntity.getId() + "");
        intent.putExtra("type", type);
        intent.putExtra("xinflg", specialTestEntity.getXinflg());
        intent.putExtra("isneedcontinue", specialTestEntity.getIsneedcontinue());
        startActivity(intent);
    }

    @Override
    public void checkFail(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityController.removeActivity(Test_detailsActivity.this);
    }
}
