/*
 * Empty model contract for the video recording screen.
 */
package com.brivotro.train.ui.weike.recordvideo.model;

public interface RecordVideo_Model {
}
