/*
 * Sends the share-points request for the current user, asking the model for a signature and
 * posting the same business and userId values to the signed URL. It is created by the view with a
 * reference to itself and makes its own model instance.
 */
package com.brivotro.train.ui.weike.qrcode.presenter;

import com.brivotro.train.requester.Requester;
import com.brivotro.train.requester.ShareIntegralResponse;
import com.brivotro.train.requester.URL;
import com.brivotro.train.ui.weike.qrcode.model.QrCode_Model;
import com.brivotro.train.ui.weike.qrcode.model.QrCode_Model_Impl;
import com.brivotro.train.ui.weike.qrcode.view.QrCode_View;
import com.brivotro.train.util.Global;

import org.json.JSONObject;

import rd.networkkit.RDRequestParams;

public class QrCode_Presenter {
    private QrCode_Model qr_code_Model = null;
    private QrCode_View qr_code_View = null;

    public QrCode_Presenter(QrCode_View qr_code_View) {
        this.qr_code_View = qr_code_View;
        this.qr_code_Model = new QrCode_Model_Impl();
    }


    /**
     * The posted business "1" and userId repeat the values the model signs, so a change to one
     * side has to be made on the other as well.
     */
    public void requestShareIntegral() {
        RDRequestParams params = new RDRequestParams();
        params.put("business", "1");
        params.put("userId", Global.getUser().getUserid());
        // The model's signature is folded into the URL via URL.GETSIGNURL, and the parameters
        // travel separately in the POST body; the response callbacks do nothing with the result.
        Requester.POST(URL.GETSIGNURL("/addShareIntegral", qr_code_Model.returnShareIntegral()), params, new ShareIntegralResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject jSONObject) {
            }

            @Override
            public void onFailure(Throwable error, String content) {
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
