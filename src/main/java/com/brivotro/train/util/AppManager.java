/*
 * Holds open screens in one static stack. addActivity, finishActivity and findMainActivity first
 * drop entries that are finishing or destroyed, while finishAllActivity simply copies and clears
 * the stack.
 */
package com.brivotro.train.util;

import android.app.Activity;

import com.brivotro.train.ui.main.view.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 应用页面栈：页面在 onCreate 中 addActivity 进栈。
 * 调用方不会在页面销毁时出栈，所以每次操作前先去掉已经关闭的页面。
 */
public class AppManager {
    private static Stack<Activity> activityStack = new Stack<Activity>();

    /**
     * 页面进栈
     */
    public static void addActivity(Activity activity) {
        removeFinished();
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * 关闭并移除栈中指定类的所有页面
     */
    public static void finishActivity(Class<?> cls) {
        removeFinished();
        List<Activity> targets = new ArrayList<Activity>();
        for (Activity activity : activityStack) {
            // Exact class match: a subclass of cls is not closed.
            if (activity.getClass().equals(cls)) {
                targets.add(activity);
            }
        }
        // Targets are collected before removal because removing from the stack while iterating it
        // would throw ConcurrentModificationException.
        for (Activity activity : targets) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * 关闭栈中所有页面并清空
     */
    public static void finishAllActivity() {
        List<Activity> copy = new ArrayList<Activity>(activityStack);
        activityStack.clear();
        for (Activity activity : copy) {
            // Screens already finishing are skipped so finish is not called on them again.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 返回栈中最上面的、还没有关闭的主页面（ui.main.view.MainActivity）；没有时返回 null
     */
    public static MainActivity findMainActivity() {
        removeFinished();
        // Searches from the most recently added entry down, so the newest MainActivity wins.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (activity instanceof MainActivity) {
                return (MainActivity) activity;
            }
        }
        return null;
    }

    // 去掉已经关闭或销毁的页面
    private static void removeFinished() {
        // Walking from the end keeps index removal from skipping the entry that shifts into the
        // removed slot.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                activityStack.remove(i);
            }
        }
    }
}
