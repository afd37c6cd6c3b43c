package com.brivotro.train.util;

import cn.jpush.android.service.JCommonService;

/**
 * 继承JPush的Service
 */

public class PushService extends JCommonService {

}
