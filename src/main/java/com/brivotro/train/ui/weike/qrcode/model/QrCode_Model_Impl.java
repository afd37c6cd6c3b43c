/*
 * Builds the signature for the share-points request by passing a business code and the current
 * user's ID to GetKey, along with the full endpoint URL.
 */
package com.brivotro.train.ui.weike.qrcode.model;

import com.brivotro.train.requester.URL;
import com.brivotro.train.util.GetKey;
import com.brivotro.train.util.Global;

import java.util.HashMap;
import java.util.Map;

public class QrCode_Model_Impl implements QrCode_Model {

    @Override
    public String returnShareIntegral() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("business", '1');
        paramMap.put("userId", Global.getUser().getUserid());
        // The signature covers both the parameter map and the resolved "/addShareIntegral" URL, so
        // it is only valid for that endpoint with these parameter values.
        return GetKey.getSignCheckContentV1(paramMap, URL.getUrl("/addShareIntegral"), "YOUR_SIGN_SECRET_KEY");
    }
}
