/*
 * Empty view contract that lets a presenter hold its view.
 */
package com.brivotro.train.ui.weike.qrcode.view;

public interface QrCode_View {
}
