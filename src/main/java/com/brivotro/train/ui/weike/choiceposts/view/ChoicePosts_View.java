/*
 * Callback through which the presenter delivers the parsed posts after a non-empty reply.
 */
package com.brivotro.train.ui.weike.choiceposts.view;

import com.brivotro.train.bean.FaceTtoPost;

import java.util.List;

public interface ChoicePosts_View {
    void requestFaceTtoPostSuccess(List<FaceTtoPost> faceTtoPosts);
}
