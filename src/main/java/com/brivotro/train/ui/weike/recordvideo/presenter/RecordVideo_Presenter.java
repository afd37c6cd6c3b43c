/*
 * Links the recording view to a newly created model; it holds both references and defines no
 * behaviour.
 */
package com.brivotro.train.ui.weike.recordvideo.presenter;

import com.brivotro.train.ui.weike.recordvideo.model.RecordVideo_Model;
import com.brivotro.train.ui.weike.recordvideo.model.RecordVideo_Model_Impl;
import com.brivotro.train.ui.weike.recordvideo.view.RecordVideo_View;

public class RecordVideo_Presenter {
    private RecordVideo_Model record_video_Model = null;
    private RecordVideo_View record_video_View = null;

    /**
     * The view is supplied by the caller, while the model is always a new RecordVideo_Model_Impl.
     */
    public RecordVideo_Presenter(RecordVideo_View record_video_View) {
        this.record_video_View = record_video_View;
        this.record_video_Model = new RecordVideo_Model_Impl();
    }
}
