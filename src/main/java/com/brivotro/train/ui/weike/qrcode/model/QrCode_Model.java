/*
 * Declares the model contract that supplies the signature for the share-points request.
 */
package com.brivotro.train.ui.weike.qrcode.model;

public interface QrCode_Model {
    /*获取分享积分接口的签名*/
    String returnShareIntegral();
}
