/*
 * Hosts the main screen: a bottom bar of five tabs and a fragment container, where three tabs swap
 * fragments and two tabs launch separate activities. onCreate builds the tab fragments, drops any
 * that the system restored, and wires each tab's click handler. showFragment hides the current
 * fragment, plus any child fragment pushed by jumpSurvey or jumpSpecialtest_list, then shows or
 * adds the target. Pushed fragments go on the back stack, and onKeyDown applies its exit
 * confirmation only once that stack is empty.
 */
package com.brivotro.train.ui.main.view;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivotro.train.R;
import com.brivotro.train.activity.GrowWayActivity;
import com.brivotro.train.activity.PublicCourseActivity;
import com.brivotro.train.base.BaseActivity;
import com.brivotro.train.ui.brand_cartype.view.Brand_cartypeFragment;
import com.brivotro.train.ui.home.view.HomeFragment;
import com.brivotro.train.ui.interaction.view.InteractionFragment;
import com.brivotro.train.ui.main.presenter.Main_Presenter;
import com.brivotro.train.ui.personal_center.view.Personal_centerFragment;
import com.brivotro.train.ui.process_technique.view.Process_techniqueFragment;
import com.brivotro.train.ui.specialtest_list.view.Specialtest_listFragment;
import com.brivotro.train.ui.survey_list.view.Survey_listFragment;
import com.brivotro.train.util.AppManager;
import com.brivotro.train.util.NoDoubleClickUtils;

import java.io.File;

public class MainActivity extends BaseActivity implements Main_View, View.OnClickListener {
    /**
     * Static, so the time of the last first back press outlives this instance; onKeyDown compares
     * the next press against it.
     */
    public static long currentTime;// 记录时间

    private Main_Object main_Object = null;
    private Main_Presenter main_Presenter = null;
    private float x1 = 0.0F;
    private float x2 = 0.0F;
    private float y1 = 0.0F;
    private float y2 = 0.0F;
    /**
     * Tab indices; tabName, tabImageId, tabImageCheckedId and tabId are all indexed by them, so
     * the five arrays must keep the same order.
     */
    private int tabNum = 5;//标签栏数目
    private int HOME = 0;
    private int GROW_WAY = 1;
    private int PUBLIC_COURSE = 2;
    private int WONDERFUL_INTERACTION = 3;
    private int MY = 4;
    private String[] tabName = {"首页", "公共课程","成长之路", "精彩互动", "个人中心"};//标签栏名字
    private int[] tabImageId = {R.mipmap.sign_home, R.mipmap.icon_publiccourse, R.mipmap.icon_grow, R.mipmap.sign_wonderful_interaction, R.mipmap.sign_my};
    /**
     * Entries 1 and 2 repeat their unchecked images; those two tabs open activities instead of
     * becoming selected.
     */
    private int[] tabImageCheckedId = {R.mipmap.sign_home_checked, R.mipmap.icon_publiccourse, R.mipmap.icon_grow, R.mipmap.sign_wonderful_interaction_checked, R.mipmap.sign_my_checked};
    private int[] tabId = {R.id.home, R.id.growWay,R.id.publicCourse, R.id.wonderfulInteraction, R.id.my};//标签id
    private View[] tab = new View[tabNum];
    public static final int REQUEST_CODE = 1001;
    /**
     * Starts as a placeholder fragment that is never added, so the first showFragment call always
     * finds a different target and runs its transaction.
     */
    private Fragment currentFragment = new Fragment();
    /**
     * Holds a fragment pushed by jumpSurvey or jumpSpecialtest_list; showFragment hides it
     * whenever the tab changes.
     */
    private Fragment childFragment = null;
    String path = Environment.getExternalStorageDirectory() + "/download";

    public void setChildFragment(Fragment childFragment) {
        this.childFragment = childFragment;
    }

    private Fragment brand_cartypeFragment;
    private Fragment process_techniqueFragment;
    private Fragment homeFragment;
    private Fragment interactionFragment;
    private Fragment personal_centerFragment;
    private FragmentManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Creates the download folder under external storage, with any missing parents, when it is
        // absent.
        final File file = new File(path);
        if (!file.exists()) {

            file.mkdirs();
        }
        main_Object = new Main_Object(getWindow().getDecorView());
        main_Presenter = new Main_Presenter(this);

        manager = getFragmentManager();
        if (savedInstanceState != null) {
            // Fragments restored by the system are dropped so the fresh tabs below are the only ones shown.
            manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            Fragment restored;
            // Removes whatever sits in the container one fragment at a time;
            // executePendingTransactions runs each removal at once, since otherwise
            // findFragmentById would keep returning the same fragment and the loop would not end.
            while ((restored = manager.findFragmentById(R.id.fragmentlayout)) != null) {
                manager.beginTransaction().remove(restored).commitAllowingStateLoss();
                manager.executePendingTransactions();
            }
        }
        Bundle homeFragmentBundle = new Bundle();
        homeFragment = new HomeFragment();
        homeFragment.setArguments(homeFragmentBundle );

        Bundle brand_cartypeFragmentBundle = new Bundle();
        brand_cartypeFragment = new Brand_cartypeFragment();
        brand_cartypeFragment.setArguments(brand_cartypeFragmentBundle);

        Bundle processTechniqueFragmentBundle = new Bundle();
        process_techniqueFragment = new Process_techniqueFragment();
        process_techniqueFragment.setArguments(processTechniqueFragmentBundle );

        Bundle interactionFragmentBundle = new Bundle();
        interactionFragment = new InteractionFragment();
        interactionFragment.setArguments(interactionFragmentBundle );

        Bundle personalCenterBundle = new Bundle();
        personal_centerFragment = new Personal_centerFragment();
        personal_centerFragment.setArguments(personalCenterBundle);

        // Home is shown first, matching index 0 being marked selected in the loop below.
        showFragment(homeFragment );
        //标签栏
        for (int i = 0; i < tabNum; i++) {
            tab[i] = findViewById(tabId[i]);
            // The index is stored as a string tag and parsed back in the click handler to tell
            // which tab was tapped.
            tab[i].setTag(i + "");
            final ImageView sign = tab[i].findViewById(R.id.sign);//图标
            TextView text = tab[i].findViewById(R.id.text);//文字
            text.setText(tabName[i]);
            if (i == 0) {
                sign.setImageResource(tabImageCheckedId[i]);
                text.setTextColor(getResources().getColor(R.color.word_red ));
            } else {
                sign.setImageResource(tabImageId[i]);
                text.setTextColor(getResources().getColor(R.color.word_gray));
            }
            tab[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap that NoDoubleClickUtils reports as too fast is ignored.
                    if (NoDoubleClickUtils.isFastClick()) {
                        return;
                    }
                    int num = Integer.parseInt((String) v.getTag());
                    // Only tabs that show a fragment move the highlight: the clicked one gets its
                    // checked icon and red text, and the rest go gray.
                    if (num!=GROW_WAY&&num!=PUBLIC_COURSE){
                        ImageView sign;//图标
                        TextView text;//文字
                        for (int i = 0; i < tabNum; i++) {
                            sign = tab[i].findViewById(R.id.sign);//图标
                            text = tab[i].findViewById(R.id.text);//文字

                            if (i == num) {
                                sign.setImageResource(tabImageCheckedId[i]);
                                text.setTextColor(getResources().getColor(R.color.word_red ));
                            } else {
                                sign.setImageResource(tabImageId[i]);
                                text.setTextColor(getResources().getColor(R.color.word_gray));
                            }
                        }
                    }
                    else {
                        // sign and text were captured from the loop pass that built this listener,
                        // so they belong to the tapped tab itself, which keeps its unchecked look;
                        // for example, tapping index 1 leaves the previous highlight untouched.
                        sign.setImageResource(tabImageId[num]);
                        text.setTextColor(getResources().getColor(R.color.word_gray));
                    }

                    if (num == HOME) {
                        showFragment(homeFragment);
                    } else if (num == GROW_WAY) {
                        // Index 1 starts PublicCourseActivity and index 2 starts GrowWayActivity;
                        // the fragment in the container stays as it was.
                        startActivity(new Intent(MainActivity.this, PublicCourseActivity.class));
                    } else if (num == PUBLIC_COURSE) {
                        startActivity(new Intent(MainActivity.this, GrowWayActivity.class));
                    } else if (num == WONDERFUL_INTERACTION) {
                        showFragment(interactionFragment);
                    } else if (num == MY) {
                        showFragment(personal_centerFragment);
                    }
                }
            });
        }


        AppManager.addActivity(this);
    }



    /**
     * Does nothing when the target is already current. Otherwise one transaction hides the current
     * fragment and any child fragment, then adds the target to the container on first use, or just
     * shows it if it was added before. Fragments are kept and hidden rather than replaced, so
     * their state survives tab switches.
     */
    private void showFragment(Fragment targetFragment) {
        if (currentFragment != targetFragment) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.hide(currentFragment);
            if (childFragment != null) {
                transaction.hide(childFragment);
            }
            currentFragment = targetFragment;
            if (!targetFragment.isAdded()) {
                transaction.add(R.id.fragmentlayout, targetFragment).show(targetFragment).commitAllowingStateLoss();
            } else {
                transaction.show(targetFragment).commitAllowingStateLoss();
            }
            if (targetFragment instanceof HomeFragment) {
                if (childFragment != null) {
                    transaction.show(childFragment);
                }
            }
        }
    }

    /**
     * Adds the fragment over the container and records a back stack entry, so setFragmentBack or
     * the back key removes it again; nothing is hidden first.
     */
    public void setDefaultFragment(Fragment intentFragmentd) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.add(R.id.fragmentlayout,  intentFragmentd);
        transaction.commitAllowingStateLoss();
    }

    public void setFragmentBack() {
        getFragmentManager().popBackStack();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP; the press and release points are stored, and
        // the event still goes on to super.
        if (event.getAction() == 0) {
            this.x1 = event.getX();
            this.y1 = event.getY();
        }
        if (event.getAction() == 1) {
            this.x2 = event.getX();
            this.y2 = event.getY();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Both bar methods change only the tab bar's visibility, leaving the fragment container as it
     * is.
     */
    public void setBarGone() {
        this.main_Object.bar.setVisibility(View.GONE);
    }

    public void setBarVisible() {
        this.main_Object.bar.setVisibility(View.VISIBLE);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Applies only to the back key with an empty back stack; while a pushed fragment is there,
        // the key goes straight to the default handling.
        if (getFragmentManager().getBackStackEntryCount() == 0 && keyCode == KeyEvent.KEYCODE_BACK) {
            // When the interaction fragment's isAboutMe() returns true, back acts as a tap on its
            // title back view and the key is consumed.
            if (currentFragment instanceof InteractionFragment && ((InteractionFragment) currentFragment).isAboutMe()) {
                ((InteractionFragment) currentFragment).onClick(((InteractionFragment) currentFragment).interaction_Object._title_back);
                return false;
            }
            // 判断时间
            long secondTime = System.currentTimeMillis();
            // Exit needs two presses within 3000 ms. A first press at 10000 ms with currentTime 0
            // gives a gap over 3000, so a toast shows, 10000 is stored and the key is consumed. A
            // second press at 11500 gives 1500 and falls through to super.
            if (secondTime - currentTime > 3000) {
                Toast.makeText(MainActivity.this, "再按一次退出奥迪e训", Toast.LENGTH_SHORT).show();
                currentTime = secondTime;
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void jumpSurvey(){
        // Pushes a new survey list over the container and records it as the child fragment, so tab
        // switches hide it.
        Survey_listFragment survey_listFragment = new Survey_listFragment();
        setDefaultFragment(survey_listFragment);
        setChildFragment(survey_listFragment);
    }
    public void jumpSpecialtest_list(){
        // Same as jumpSurvey, but for the special test list.
        Specialtest_listFragment specialtest_listFragment = new Specialtest_listFragment();
        setDefaultFragment(specialtest_listFragment);
        setChildFragment(specialtest_listFragment);
    }
}
