/*
 * Callback through which a fragment receives results as a string-to-string map.
 */
package com.easefun.polyv.liveecommerce.modules.live_room.base;

import java.util.Map;

/**
 * 接收结果
 */

public interface ForResultFragment {

    void activityForResult(Map<String, String> map);
}
