/*
 * Keeps one app-wide stack of activities so that all of them can be finished at once. newInstance
 * creates the singleton lazily without locking, so it assumes calls from a single thread.
 */
package com.brivotro.train.util;

import android.app.Activity;

import java.util.Stack;

public class StackActivity {
    private int num;
    private static StackActivity instance = null;
    private Stack<Activity> stack = new Stack<Activity>();
    private StackActivity() {}

    public static StackActivity newInstance() {
        if(instance == null) {
            instance = new StackActivity();
        }
        return instance;
    }

    public void add(Activity activity) {
        stack.push(activity);
    }

    public void deleteAll() {
        // The size is captured first because each pop shrinks the stack. Looping on stack.size()
        // would stop halfway.
        num = stack.size();
        for (int i = 0; i < num; i++) {
            stack.pop().finish();
        }
    }

    /**
     * Removes the top entry without finishing it, whichever activity calls this.
     */
    public void delete() {
        if (stack.size() != 0) {
            stack.pop();
        }
    }
}
