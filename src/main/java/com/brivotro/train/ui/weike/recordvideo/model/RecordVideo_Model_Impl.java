/*
 * Recording model with a single service connection field that is not yet read or assigned.
 */
package com.brivotro.train.ui.weike.recordvideo.model;

import android.content.ServiceConnection;

public class RecordVideo_Model_Impl implements RecordVideo_Model {
    private ServiceConnection mServiceConnection;
}
