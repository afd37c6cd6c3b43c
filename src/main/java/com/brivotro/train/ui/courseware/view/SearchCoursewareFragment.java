/*
 * Courseware search screen that lets the user show or hide two filter grids, one of categories and
 * one of publish times. onCreateView inflates the layout, binds widgets via Courseware_Object, and
 * hooks both arrow icons to onClick. It then starts the search-condition request in init and sets
 * up the grids in initView. The success callback rebuilds the two entity lists in place and tells
 * both adapters to redraw; the adapters hold those same list objects, so the lists are mutated
 * rather than replaced. clearFilters unselects every item, and onClick flips each grid's
 * visibility together with its arrow icon and a Boolean flag.
 */
package com.brivotro.train.ui.courseware.view;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivotro.train.R;
import com.brivotro.train.adapter.SearchClassRecyclerAdapter;
import com.brivotro.train.adapter.SearchTimeRecyclerAdapter;
import com.brivotro.train.entity.SearchClassEntity;
import com.brivotro.train.entity.SearchTimeEntity;
import com.brivotro.train.requester.GetSearchConditionListResponse;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.ui.courseware.presenter.Courseware_Presenter;
import com.brivotro.train.util.GetKey;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rd.networkkit.RDRequestParams;

/**
 *
 * category description:
 * <br/>课件搜索页面：按分类和发布时间筛选
 *
 */
public class SearchCoursewareFragment extends Fragment implements Courseware_View, View.OnClickListener
{
    /**
     * view of courseware_fragment
     * <br/>课件视图
     */
    private View view = null;

    /**
     * control of courseware_fragment
     * <br/>课件控制组件
     */
    private Courseware_Object courseware_Object = null;

    /**
     * presenter
     */
    private Courseware_Presenter courseware_Presenter = null;

    /**
     * 课件分类条件列表
     */
    private List<SearchClassEntity> searchClassEntities = new ArrayList<SearchClassEntity>();
    /**
     * 课件时间条件列表
     */
    private List<SearchTimeEntity> searchTimeEntities = new ArrayList<SearchTimeEntity>();

    /**
     * 标志课件分类箭头是否为点击状态
     */
    private Boolean classStateIsClick = false;
    /**
     * 标志时间箭头是否为点击状态
     */
    private Boolean timeStateIsClick = false;
    /**
     * 课件分类列表适配器
     */
    private SearchClassRecyclerAdapter searchClassRecyclerAdapter;

    /**
     * 课件时间列表适配器
     */
    private SearchTimeRecyclerAdapter searchTimeRecyclerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // 加载片段的xml文件
        view = inflater.inflate(R.layout.fragment_courseware, container, false);

        // 初始化课件组件对象
        courseware_Object = new Courseware_Object(view);

        // The presenter receives this fragment as its Courseware_View and builds its own model;
        // nothing in this file calls it again.
        courseware_Presenter = new Courseware_Presenter(SearchCoursewareFragment.this);

        // 课件分类选择箭头事件
        courseware_Object.classState.setOnClickListener(this);
        // 课件时间选择箭头事件
        courseware_Object.timeState.setOnClickListener(this);

        // onSuccess calls notifyDataSetChanged on both adapters, which initView creates right
        // after the request is sent. The response must therefore be handled only after initView
        // has run.
        init();
        initView();
        return view;
    }

    /**
     * 初始化方法：请求搜索条件列表
     * init
     */
    private void init()
    {
        // 获取签名数据 /interfaces/getSearchConditionList.do
        String sign = GetKey.getSignCheckContentV1(new TreeMap<String, Object>(), "/interfaces/getSearchConditionList.do", "YOUR_SIGN_KEY");
        // 设置请求参数
        RDRequestParams params = new RDRequestParams();
        // 签名
        params.put("sign", sign);
        Requester.GET(params, new GetSearchConditionListResponse()
        {
            // 成功
            @Override
            public void onSuccess(int statuCode, JSONObject result)
            {
                // A JSONException on either key skips both notify calls. Items already added then
                // stay hidden until the next notify, such as the one in clearFilters.
                try
                {
                    // 获取课件分类条件列表
                    JSONArray classList = result.getJSONArray("classList");
                    // The list is cleared, not reassigned, because the class adapter keeps a
                    // reference to this exact list. The clear runs only after "classList" was
                    // read, so a response lacking that key leaves the old entries untouched.
                    searchClassEntities.clear();
                    for (int i = 0; i < classList.length(); i++)
                    {
                        // 数据模型 课件分类条件
                        SearchClassEntity entity = new SearchClassEntity();
                        // 设置初始化 选择状态：为否
                        entity.setClick(false);
                        // For example, element 2019 becomes the name "2019", and a JSON null
                        // becomes "null".
                        entity.setName(String.valueOf(classList.get(i)));
                        searchClassEntities.add(entity);
                    }

                    // 获取课件时间条件列表
                    JSONArray timeList = result.getJSONArray("publishTimeList");
                    // If "publishTimeList" is missing, the class list has already been rebuilt
                    // while the time list keeps its previous entries.
                    searchTimeEntities.clear();

                    for (int i = 0; i < timeList.length(); i++)
                    {
                        // 数据模型 课件时间条件
                        SearchTimeEntity entity = new SearchTimeEntity();
                        // 设置初始化 选择状态：为否
                        entity.setClick(false);
                        entity.setName(String.valueOf(timeList.get(i)));
                        searchTimeEntities.add(entity);
                    }
                    // Both redraws come after both lists are rebuilt, so each grid gets one full
                    // refresh.
                    searchClassRecyclerAdapter.notifyDataSetChanged();
                    searchTimeRecyclerAdapter.notifyDataSetChanged();
                }
                catch (JSONException e)
                {
                    // The exception is only logged; the lists stay as the failed parse left them.
                    e.printStackTrace();
                }
            }

            // 失败
            @Override
            public void onFailure(Throwable throwable, String failContext)
            {

            }

            // 结束
            @Override
            public void onFinish()
            {

            }
        });
    }

    /**
     * 清除所有列表项的选中状态
     */
    public  void clearFilters()
    {
        // Only the selected flag is reset; the entities stay, so the grids keep the same items.
        // Empty lists skip the loops, but the redraws below still run.
        for (int i = 0; i < searchClassEntities.size(); i++)
        {
            searchClassEntities.get(i).setClick(false);
        }
        for (int i = 0; i < searchTimeEntities.size(); i++)
        {
            searchTimeEntities.get(i).setClick(false);
        }

        // This needs initView to have run, since both adapters are created there.
        searchClassRecyclerAdapter.notifyDataSetChanged();
        searchTimeRecyclerAdapter.notifyDataSetChanged();
    }

    private void initView()
    {
        // Three columns per row, so seven categories lay out as rows of 3, 3 and 1.
        courseware_Object.class_type_list.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        courseware_Object.class_type_list.setItemAnimator(new DefaultItemAnimator());

        // The adapter wraps the field list itself, which is why init refills that list in place.
        searchClassRecyclerAdapter = new SearchClassRecyclerAdapter(getActivity(),searchClassEntities);
        courseware_Object.class_type_list.setAdapter(searchClassRecyclerAdapter);

        courseware_Object.time_list.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        courseware_Object.time_list.setItemAnimator(new DefaultItemAnimator());

        searchTimeRecyclerAdapter = new SearchTimeRecyclerAdapter(getActivity(),searchTimeEntities);
        courseware_Object.time_list.setAdapter(searchTimeRecyclerAdapter);
    }

    /**
     * 课件页面点击：展开或收起分类、时间列表
     * @param v
     */
    @Override
    public void onClick(final View v)
    {
        // Only the two arrow ids are handled, and these are the only views given this listener in
        // onCreateView.
        switch (v.getId())
        {
            // classStateIsClick mirrors whether the category grid is open. Starting from false,
            // the first tap shows the grid and sets the up arrow. The next tap hides it with GONE,
            // which frees its layout space, and restores the down arrow.
            case R.id.classState:
                // 课件分类
                if (classStateIsClick)
                {
                    // 关闭
                    courseware_Object.class_type_list.setVisibility(View.GONE);
                    courseware_Object.classState.setImageResource(R.mipmap.down);
                    classStateIsClick = false;
                }
                else
                {
                    // 打开
                    courseware_Object.class_type_list.setVisibility(View.VISIBLE);
                    courseware_Object.classState.setImageResource(R.mipmap.up);
                    classStateIsClick = true;
                }
                break;

            // The same toggle applies to the time grid with its own flag, independent of the
            // category grid, so both grids can be open at once.
            case R.id.timeState:
                // 课件时间
                if (timeStateIsClick)
                {
                    // 关闭
                    courseware_Object.time_list.setVisibility(View.GONE);
                    courseware_Object.timeState.setImageResource(R.mipmap.down);
                    timeStateIsClick = false;
                }
                else
                {
                    // 打开
                    courseware_Object.time_list.setVisibility(View.VISIBLE);
                    courseware_Object.timeState.setImageResource(R.mipmap.up);
                    timeStateIsClick = true;
                }
                break;
        }
    }
}
