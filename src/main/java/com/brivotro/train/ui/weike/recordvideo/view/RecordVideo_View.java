/*
 * Empty view interface that the recording screen implements.
 */
package com.brivotro.train.ui.weike.recordvideo.view;

public interface RecordVideo_View {

}
