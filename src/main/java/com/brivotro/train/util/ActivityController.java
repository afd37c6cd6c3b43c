/*
 * Keeps a static list of screens shared by all callers; entries stay until removeActivity or
 * finishAll. finishAll clears the list before finishing the screens, so later removeActivity calls
 * find nothing to remove.
 */
package com.brivotro.train.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题流程的页面集合：测试详情、答题、成绩页面进入时加入，销毁时移除，
 * 看完成绩后用 finishAll 一次关闭整条流程。
 */
public class ActivityController {
    private static List<Activity> activities = new ArrayList<Activity>();

    public static void addActivity(Activity activity) {
        // Null and repeat additions are ignored, so each screen appears at most once.
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭集合中所有还没有关闭的页面，并清空集合
     */
    public static void finishAll() {
        // 复制一份再遍历，页面 finish 时会回调 removeActivity
        List<Activity> copy = new ArrayList<Activity>(activities);
        activities.clear();
        for (Activity activity : copy) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
