/*
 * Builds a signed, paged survey-list request from the current user and the optional filters, sends
 * it, and passes the JSON result through the model to the view callbacks. The presenter creates
 * its own model and keeps the view it was built with. Each loadData call issues one independent
 * GET, and nothing here orders or cancels overlapping calls.
 */
package com.brivotro.train.ui.survey_intolist.presenter;

import com.brivotro.train.entity.SurveyEntity;
import com.brivotro.train.requester.GetSelectSurveyTestResponse;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.ui.survey_intolist.model.Survey_intolist_Model;
import com.brivotro.train.ui.survey_intolist.model.Survey_intolist_Model_Impl;
import com.brivotro.train.ui.survey_intolist.view.Survey_intolist_View;
import com.brivotro.train.util.GetKey;
import com.brivotro.train.util.Global;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rd.networkkit.RDRequestParams;

public class Survey_intolist_Presenter {
    private Survey_intolist_Model survey_intolist_Model = null;
    private Survey_intolist_View survey_intolist_View = null;

    public Survey_intolist_Presenter(Survey_intolist_View survey_intolist_View) {
        this.survey_intolist_View = survey_intolist_View;
        survey_intolist_Model = new Survey_intolist_Model_Impl();
    }

    /**
     * pagenum and pagesize are sent as decimal strings. An empty time, status or isjoin is left
     * out of both the signed map and the request, so "" means no filter. A null filter would throw
     * on equals.
     */
    public void loadData(int pagenum, int pagesize,String time,String status,String isjoin ) {
        Map<String,String> map = new HashMap<>();
        map.put("userid",Global.getUser().getUserid());
        map.put("pagenum",pagenum+"");
        map.put("pagesize",pagesize+"");
        if(!time.equals("")) {
            map.put("time", time);
        }
        if(!status.equals("")) {
            map.put("status", status);
        }
        if(!isjoin.equals("")) {
            map.put("isjoin", isjoin);
        }
        // The signature covers exactly the keys placed in map, so the params built below must
        // carry the same set of fields. A request field added without also adding it to map would
        // make the two disagree.
        String sign = GetKey.getSignCheckContentV1(map,"/interfaces/selectSurveyTest.do", "YOUR_SIGN_KEY");

        RDRequestParams params = new RDRequestParams();
        params.put("userid",Global.getUser().getUserid());
        params.put("sign",sign);
        params.put("pagenum",pagenum+"");
        params.put("pagesize",pagesize+"");
        if(!time.equals("")) {
            params.put("time", time);
        }
        if(!status.equals("")) {
            params.put("status", status);
        }
        if(!isjoin.equals("")) {
            params.put("isjoin", isjoin);
        }

        Requester.GET(params,new GetSelectSurveyTestResponse(){

            @Override
            public void onFinish() {
                survey_intolist_View.loadDataFinish();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Both branches end in loadDataSuccess with whatever getDataList returns. The only
                // difference is that noData is called first when hasData is false, so the view
                // still receives the parsed list either way.
                if (survey_intolist_Model.hasData(response)) {
                    List<SurveyEntity> data = survey_intolist_Model.getDataList(response);
                    survey_intolist_View.loadDataSuccess(data);
                } else {
                    survey_intolist_View.noData();
                    List<SurveyEntity> data = survey_intolist_Model.getDataList(response);
                    survey_intolist_View.loadDataSuccess(data);
                }
            }

            @Override
            public void onFailure(Throwable throwable, String message) {
                // A failure carries no data, so the view alone decides how to roll back its paging
                // state.
                survey_intolist_View.loadDataFail();
            }
        });
    }
}
