/*
 * Tabbed screen with brand, car-type and technology entries plus a title-bar back button. Each
 * click shows the clicked entry's underline, hides the other two, resets the title and slogan, and
 * places a new child fragment into R.id.fragmentlayout. Widget references come from
 * Brand_cartype_Object, which onCreateView builds before any other step touches a widget.
 * typeNameGONE hides the slogan and shows the back button, and the back case puts the car-type
 * state back.
 */
package com.brivotro.train.ui.brand_cartype.view;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivotro.train.R;
import com.brivotro.train.activity.ModelsKnowledgeFragment;
import com.brivotro.train.activity.TechnologyPlatformListFragment;
import com.brivotro.train.fragment.KcListFragment;
import com.brivotro.train.ui.brand_cartype.presenter.Brand_cartype_Presenter;

public class Brand_cartypeFragment extends Fragment implements Brand_cartype_View, View.OnClickListener {

    private View view = null;
    private Brand_cartype_Object brand_cartype_Object = null;
    private Brand_cartype_Presenter brand_cartype_Presenter = null;
    private String state = "0";

    /**
     * 构造函数
     */
    public Brand_cartypeFragment() {

    }


    /**
     * 创建视图
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned view to the container
        // itself.
        view = inflater.inflate(R.layout.fragment_brand_cartype, container, false);            //步骤1：加载布局

        // This must run before the title, visibility and listener calls below, which read its
        // fields and would throw NullPointerException on a null object.
        brand_cartype_Object = new Brand_cartype_Object(view); //步骤2：查找组件
        brand_cartype_Presenter = new Brand_cartype_Presenter(this); //步骤3：实例化Presenter
        changeTitlename("品牌|产品");//改变标题栏
        brand_cartype_Object.typeName.setVisibility(View.VISIBLE);//slogen显示
        brand_cartype_Object.line.setVisibility(View.VISIBLE);//分隔线显示
        brand_cartype_Object.brand.setOnClickListener(this);
        brand_cartype_Object.cartype.setOnClickListener(this);
        brand_cartype_Object.technology.setOnClickListener(this);
        // The back button starts hidden. Only typeNameGONE shows it, and the back case hides it
        // again.
        brand_cartype_Object._title_back.setVisibility(View.GONE);
        brand_cartype_Object._title_back.setOnClickListener(this);//返回
        setDefaultFragment(new KcListFragment());//初始化
        return view;
    }

    /**
     * 设置初始默认显示Fragment
     */
    public void setDefaultFragment(Fragment fragment) {
        // The child manager ties the nested fragments to this fragment. replace removes whatever
        // the container holds, so every tab click drops the previous child and adds a new
        // instance.
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragmentlayout, fragment);
        // commit is asynchronous, so the swap happens later on the main thread and not before this
        // method returns.
        transaction.commit();
    }

    /**
     * Requires onCreateView to have run first, because brand_cartype_Object is null until then.
     */
    public void changeTitlename(String n) {
        brand_cartype_Object._title_titlename.setText(n);
    }

    /**
     * Public hook that hides the slogan and separator and shows the back button. Clicking back
     * reverses all three changes.
     */
    public void typeNameGONE() {
        brand_cartype_Object.typeName.setVisibility(View.GONE);
        brand_cartype_Object.line.setVisibility(View.GONE);
        brand_cartype_Object._title_back.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
        // Only these four IDs are handled. Any other view that uses this listener is ignored.
        switch (v.getId()) {
            case R.id.brand:
                brand_cartype_Object.brandLine.setVisibility(View.VISIBLE);
                brand_cartype_Object.cartypeLine.setVisibility(View.GONE);
                brand_cartype_Object.technologyLine.setVisibility(View.GONE);
                changeTitlename("品牌|产品");
                brand_cartype_Object.typeName.setVisibility(View.VISIBLE);//slogen显示
                brand_cartype_Object.line.setVisibility(View.VISIBLE);//分隔线显示
                setDefaultFragment(new KcListFragment());
                break;
            case R.id.cartype:
                brand_cartype_Object.brandLine.setVisibility(View.GONE);
                brand_cartype_Object.cartypeLine.setVisibility(View.VISIBLE);
                brand_cartype_Object.technologyLine.setVisibility(View.GONE);
                changeTitlename("品牌|产品");
                brand_cartype_Object.typeName.setVisibility(View.VISIBLE);//slogen显示
                brand_cartype_Object.line.setVisibility(View.VISIBLE);//分隔线显示
                setDefaultFragment(new ModelsKnowledgeFragment());
                break;
            case R.id.technology:
                brand_cartype_Object.brandLine.setVisibility(View.GONE);
                brand_cartype_Object.cartypeLine.setVisibility(View.GONE);
                brand_cartype_Object.technologyLine.setVisibility(View.VISIBLE);
                changeTitlename("品牌|产品");
                brand_cartype_Object.typeName.setVisibility(View.VISIBLE);//slogen显示
                brand_cartype_Object.line.setVisibility(View.VISIBLE);//分隔线显示
                setDefaultFragment(new TechnologyPlatformListFragment());
                break;
            // Back returns to the car-type state: it shows cartypeLine, restores the slogan, hides
            // the back button again and loads a new ModelsKnowledgeFragment. The ID matches
            // _title_back, which is looked up as R.id.back inside the title view.
            case R.id.back:
                brand_cartype_Object.brandLine.setVisibility(View.GONE);
                brand_cartype_Object.cartypeLine.setVisibility(View.VISIBLE);
                brand_cartype_Object.technologyLine.setVisibility(View.GONE);
                changeTitlename("品牌|产品");
                brand_cartype_Object.typeName.setVisibility(View.VISIBLE);//slogen显示
                brand_cartype_Object.line.setVisibility(View.VISIBLE);//分隔线显示
                brand_cartype_Object._title_back.setVisibility(View.GONE);
                setDefaultFragment(new ModelsKnowledgeFragment());
                break;
        }
    }
}
