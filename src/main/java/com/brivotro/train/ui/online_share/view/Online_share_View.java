package com.brivotro.train.ui.online_share.view;

/**
 * Empty view contract the activity implements so the presenter can hold it.
 */
public interface Online_share_View {
}
