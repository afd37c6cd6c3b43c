/*
 * Shows a list of Kc items for the subject in titleName, ten rows per request, with
 * pull-to-refresh and load-more. onResume and pull-to-refresh call loadList, which resets the row
 * offset pagenum to 0 and replaces the list; load-more calls addDate, which advances pagenum by 10
 * and appends. Both fill the date list the adapter displays, so changes to it are followed by
 * notifyDataSetChanged. Tapping a row opens KcWebActivity with that row's fields as extras.
 */
package com.brivotro.train.ui.kc_list.view;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.brivotro.train.R;
import com.brivotro.train.activity.KcWebActivity;
import com.brivotro.train.adapter.KcListAdapter;
import com.brivotro.train.entity.Kc;
import com.brivotro.train.requester.GetOtherClassListResponse;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.ui.kc_list.presenter.Kc_list_Presenter;
import com.brivotro.train.ui.main.view.MainActivity;
import com.brivotro.train.util.AbsListViewUse;
import com.brivotro.train.util.GetKey;
import com.brivotro.train.util.Global;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rd.networkkit.RDRequestParams;

/**
 * Suppresses the lint check against a constructor with an argument; when the system recreates the
 * fragment it uses the no-argument constructor, leaving titleName null, and it is sent as
 * bigsubject that way.
 */
@SuppressLint("ValidFragment")
public class Kc_listFragment extends Fragment implements Kc_list_View, View.OnClickListener {
    private Kc_list_Object kc_list_Object = null;
    private Kc_list_Presenter kc_list_Presenter = null;
    private View view = null;
    private KcListAdapter asAdapter = null;
    /**
     * The adapter is built around this same list instance, so rows added or cleared here appear
     * once the adapter is notified.
     */
    private List<Kc> date = new ArrayList<>();
    /**
     * Row offset, not a page index: 0 for the first page, and each addDate adds 10 before sending,
     * so the second load-more asks for offset 20.
     */
    private int pagenum = 0;
    private String titleName = null;
    private int p = -1;

    public Kc_listFragment() {
    }

    public Kc_listFragment(String titleName) {
        this.titleName = titleName;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        view = inflater.inflate(R.layout.fragment_kc_list, container, false);
        kc_list_Object = new Kc_list_Object(view);
        kc_list_Presenter = new Kc_list_Presenter(this);

        // kc_list_Object must exist before initView, which reads its views.
        initView();
        creatView();
        return view;
    }

    private void initView() {
        asAdapter = new KcListAdapter(getActivity(), date);
        kc_list_Object.listView.setAdapter(asAdapter);
        kc_list_Object.listView.setOnScrollListener(new AbsListViewUse(getActivity()));

        kc_list_Object.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent();
                // The host must be a MainActivity; any other activity makes this cast throw
                // ClassCastException.
                intent.setClass((MainActivity) getActivity(), KcWebActivity.class);
                intent.putExtra("id", "" + date.get(position).getId());
                intent.putExtra("titleName", titleName);
                intent.putExtra("lessontype", date.get(position).getLessontype());
                intent.putExtra("score", date.get(position).getGradescore());
                intent.putExtra("greenum", date.get(position).getGreenum());
                intent.putExtra("note", date.get(position).getTitle());
                intent.putExtra("photo", date.get(position).getPic());
                intent.putExtra("xinflg", date.get(position).getXinflg());
                intent.putExtra("thumbFlag", date.get(position).getThumbFlag());
                intent.putExtra("testpaperid", date.get(position).getTestpaperid());
                startActivity(intent);

            }
        });

        kc_list_Object.refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Puts back the loading image, since a load-more may have left the end-of-list
                // image in the footer.
                kc_list_Object.foot.setImageDrawable(getResources().getDrawable(R.mipmap.loading));
                loadList();
                // Closes the header after 2000 ms whether or not the reply has come; loadList's
                // onFinish may close it sooner.
                refreshlayout.finishRefresh(2000);
            }
        });
        // 上拉加载更多
        kc_list_Object.refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {

            @SuppressLint("ResourceAsColor")
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                kc_list_Object.foot.setImageDrawable(getResources().getDrawable(R.mipmap.loading));

                // When the rows loaded fall short of a full page at the current offset, the last
                // page came back short (or is still on its way): only the end-of-list image is
                // shown and no request is made.
                if (date.size() < pagenum + 10) {
                    // For example, with pagenum 10 and 14 rows loaded, 14 < 20, so the end image
                    // shows; with pagenum 0 and 10 rows, 10 < 10 is false and addDate asks for
                    // offset 10.
                    kc_list_Object.foot.setImageDrawable(getResources().getDrawable(R.mipmap.foot_text));
                } else {
                    addDate();
                }
                // The footer closes after 2000 ms regardless of the request, since addDate's
                // onFinish ends only the refresh header.
                refreshlayout.finishLoadmore(2000);
            }
        });
    }

    @Override
    public void onResume() {
        // Runs on every resume, so returning from KcWebActivity reloads the first page and drops
        // rows added by load-more.
        loadList();
        super.onResume();
    }

    private void loadList() {
        pagenum = 0;
        // Holds the same five values put into params below and feeds only the sign, so a value
        // changed in one place must be changed in the other; the keys sort as bigsubject, pagenum,
        // pagesize, storedatatype, userid.
        Map<String, Object> map = new TreeMap<String, Object>();
        map.put("userid", Global.getUser().getUserid());
        map.put("pagenum", "" + pagenum);
        map.put("pagesize", "" + 10);
        map.put("bigsubject", titleName);
        map.put("storedatatype", "kc");
        String sign = GetKey.getSignCheckContentV1(map, "/interfaces/getOtherClassList.do", "YOUR_SIGN_SECRET");

        RDRequestParams params = new RDRequestParams();
        params.put("sign", sign);
        params.put("userid", Global.getUser().getUserid());
        params.put("pagenum", "" + pagenum);
        params.put("pagesize", "" + 10);
        params.put("bigsubject", titleName);
        params.put("storedatatype", "kc");

        Requester.GET(params, new GetOtherClassListResponse() {

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("HttpClient", "onSuccess");
                try {
                    // A reply without message "ok" leaves date and the adapter untouched.
                    if (response.has("message") && "ok".equals(response.getString("message"))) {
                        JSONArray list = response.getJSONArray("OtherClassList");
                        // The list is cleared only after a reply with "ok", and the adapter is
                        // told at once, so an empty reply also empties the list on screen.
                        date.clear();
                        asAdapter.notifyDataSetChanged();
                        if (list.length() != 0) {

                            for (int i = 0; i < list.length(); i++) {
                                // A non-object element makes getJSONObject throw JSONException;
                                // the catch logs it, and rows added before it stay in date without
                                // a further notify.
                                if (list.getJSONObject(i) != null) {
                                    Kc kc = new Kc();
                                    kc.analyseJson(list.getJSONObject(i));
                                    date.add(kc);
                                }
                            }
                            asAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable arg0, String arg1) {

            }

            @Override
            public void onFinish() {
                // Ends the refresh header when the request is over, possibly before the 2000 ms
                // delay set in onRefresh.
                kc_list_Object.refreshLayout.finishRefresh();
            }
        });
    }

    private void addDate() {
        // The offset moves forward before the request is sent and is rolled back when the request
        // fails, is refused or cannot be parsed, so a failed page is requested again on the next
        // load-more.
        pagenum += 10;
        // requested records the offset this call sent; each rollback below fires only if pagenum
        // still equals it, so a loadList reset or a later addDate that ran meanwhile is not
        // undone. E.g. addDate sets 20, loadList resets to 0, then the failure arrives: 0 is not
        // 20, so pagenum stays 0.
        final int requested = pagenum;
        Map<String, Object> map = new TreeMap<String, Object>();
        map.put("userid", Global.getUser().getUserid());
        map.put("pagenum", "" + pagenum);
        map.put("pagesize", "" + 10);
        map.put("bigsubject", titleName);
        map.put("storedatatype", "kc");
        String sign = GetKey.getSignCheckContentV1(map, "/interfaces/getOtherClassList.do", "YOUR_SIGN_SECRET");

        RDRequestParams params = new RDRequestParams();
        params.put("sign", sign);
        params.put("userid", Global.getUser().getUserid());
        params.put("pagenum", "" + pagenum);
        params.put("pagesize", "" + 10);
        params.put("bigsubject", titleName);
        params.put("storedatatype", "kc");

        Requester.GET(params, new GetOtherClassListResponse() {

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.e("HttpClient", "onSuccess");
                try {
                    if (response.has("message") && "ok".equals(response.getString("message"))) {
                        JSONArray list = response.getJSONArray("OtherClassList");
                        // An ok reply with no rows keeps pagenum advanced, so date stays short of
                        // pagenum + 10 and the next load-more shows the end image: with pagenum 20
                        // and 20 rows, 20 < 30.
                        if (list.length() != 0) {

                            for (int i = 0; i < list.length(); i++) {
                                if (list.getJSONObject(i) != null) {
                                    Kc kc = new Kc();
                                    kc.analyseJson(list.getJSONObject(i));
                                    date.add(kc);
                                }
                            }
                            asAdapter.notifyDataSetChanged();
                        }
                    } else if (pagenum == requested) {
                        pagenum = requested - 10;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (pagenum == requested) {
                        pagenum = requested - 10;
                    }
                }
            }

            @Override
            public void onFinish() {
                // Only the refresh header is ended here; the load-more footer closes through the
                // 2000 ms delay in onLoadmore.
                kc_list_Object.refreshLayout.finishRefresh();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                if (pagenum == requested) {
                    // With requested 20, pagenum goes back to 10 and the next load-more asks for
                    // offset 20 again.
                    pagenum = requested - 10;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    private void creatView() {

    }

    protected float mFirstY;
    protected float mCurrentY;
}
