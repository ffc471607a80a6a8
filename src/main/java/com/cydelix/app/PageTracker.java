/*
 * Keeps one process-wide list of open activities so that a multi-page flow can close all of them
 * at once. Activities are added once each. They are removed either one at a time by finishActivity
 * or all together by finishAll, and the list holds them until then.
 */
package com.cydelix.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录、注册、找回密码流程中打开的页面栈：流程结束时一并关闭。
 */
public class PageTracker {
    private static PageTracker instance;

    private final List<Activity> activities = new ArrayList<Activity>();

    /**
     * Creates the instance on first use; synchronized stops two threads from each building their
     * own.
     */
    public static synchronized PageTracker getInstance() {
        if (instance == null) {
            instance = new PageTracker();
        }
        return instance;
    }

    /**
     * 记录页面；已记录的不再重复
     */
    public void addActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * 移除并关闭一个页面
     */
    public void finishActivity(Activity activity) {
        // Removal comes before the finish check, so an activity that is already finishing still
        // leaves the list.
        activities.remove(activity);
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 关闭所有记录的页面
     */
    public void finishAll() {
        // The loop runs over a copy and the list is cleared first, so finishActivity or
        // addActivity calls made while activities finish cannot change the list being walked.
        List<Activity> tracked = new ArrayList<Activity>(activities);
        activities.clear();
        for (Activity activity : tracked) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
