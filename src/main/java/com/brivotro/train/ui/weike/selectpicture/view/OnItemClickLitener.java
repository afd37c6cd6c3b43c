/*
 * Callback for a tap on a grid item, giving the tapped view and its position.
 */
package com.brivotro.train.ui.weike.selectpicture.view;

import android.view.View;

public interface OnItemClickLitener {
    void onItemClick(View view, int position);
}
