/*
 * Builds the courseware screen. onCreateView inflates the layout, binds its widgets through
 * Courseware_Object, and creates a Courseware_Presenter with this fragment as its view. It then
 * calls init, which asks the server for the search conditions. On success, the response's
 * "classList" and "publishTimeList" arrays become SearchClassEntity and SearchTimeEntity items,
 * each with its selected flag off, appended to two lists the fragment holds. The failure and
 * finish callbacks do nothing, and onClick has no cases.
 */
package com.brivotro.train.ui.courseware.view;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivotro.train.R;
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
 * <br/>课件 视图
 */
public class CoursewareFragment extends Fragment implements Courseware_View, View.OnClickListener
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
     * Order matters here: the widget holder needs the inflated view, and init runs last so the
     * request starts only after the fragment's fields are set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // 加载片段的xml文件
        view = inflater.inflate(R.layout.fragment_courseware, container, false);

        // 初始化课件组件对象
        courseware_Object = new Courseware_Object(view);

        courseware_Presenter = new Courseware_Presenter(CoursewareFragment.this);

        init();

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
        // The sign is computed over an empty parameter map plus the endpoint path, and it is the
        // only parameter sent. The response arrives later through this callback, so both lists are
        // still empty when onCreateView returns.
        Requester.GET(params, new GetSearchConditionListResponse()
        {
            // 成功
            @Override
            public void onSuccess(int statuCode, JSONObject result)
            {
                try
                {
                    // 获取课件分类条件列表
                    JSONArray classList = result.getJSONArray("classList");

                    // Entries are appended without clearing first, so each successful response
                    // adds to whatever the lists already hold. For example, classList ["A","B"]
                    // gives two unselected items named "A" and "B".
                    for (int i = 0; i < classList.length(); i++)
                    {
                        // 数据模型 课件分类条件
                        SearchClassEntity entity = new SearchClassEntity();
                        // 设置初始化 选择状态：为否
                        entity.setClick(false);
                        // String.valueOf turns any element into text: a number 30 becomes "30",
                        // and a JSON null becomes "null".
                        entity.setName(String.valueOf(classList.get(i)));
                        searchClassEntities.add(entity);
                    }

                    // 获取课件时间条件列表
                    JSONArray timeList = result.getJSONArray("publishTimeList");

                    for (int i = 0; i < timeList.length(); i++)
                    {
                        // 数据模型 课件时间条件
                        SearchTimeEntity entity = new SearchTimeEntity();
                        // 设置初始化 选择状态：为否
                        entity.setClick(false);
                        entity.setName(String.valueOf(timeList.get(i)));
                        searchTimeEntities.add(entity);
                    }
                }
                catch (JSONException e)
                {
                    // The exception is only logged. Class items added before it stay, and if
                    // "publishTimeList" is the missing key, the time list gets no items.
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
     * 课件页面点击
     * @param v
     */
    @Override
    public void onClick(View v)
    {
        // With no cases, every clicked id falls through and nothing changes.
        switch (v.getId())
        {

        }
    }
}
