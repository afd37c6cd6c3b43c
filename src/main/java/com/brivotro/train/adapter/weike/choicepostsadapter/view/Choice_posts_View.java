/*
 * Empty view contract that the post choice adapter implements for its presenter.
 */
package com.brivotro.train.adapter.weike.choicepostsadapter.view;

public interface Choice_posts_View {

}
