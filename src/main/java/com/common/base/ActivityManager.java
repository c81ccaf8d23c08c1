/*
 * Keeps one process-wide list of open activities so the app can find the newest one or finish them
 * all. CommonActivity pushes itself in onCreate and pops itself in onDestroy, and every method
 * that touches the list is synchronized on the single instance.
 */
package com.common.base;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActivityManager {

    /**
     * Weak references let activities be garbage-collected even when pop is never called; a cleared
     * entry stays in the list with get() returning null.
     */
    private List<WeakReference<Activity>> activityList = new ArrayList<>();

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private volatile static ActivityManager manager;

    /**
     * 单例模式
     * @return ActivityManager实例
     */
    public static ActivityManager getInstance() {
        if (manager == null)
            synchronized (ActivityManager.class) {
                if (manager == null) {
                    manager = new ActivityManager();
                }
            }
        return manager;
    }

    private ActivityManager() {
    }

    /**
     * activity入栈
     * @param activity activity
     */
    public synchronized void push(Activity activity) {
        if (activity == null){
            return;
        }
        for (WeakReference<Activity> activityWeakReference : activityList){
            if (activity.equals(activityWeakReference.get())){
                return;
            }
        }
        activityList.add(new WeakReference<>(activity));
    }

    /**
     * activity出栈
     * @param activity activity
     */
    public synchronized void pop(Activity activity) {
        if (activity == null){
            return;
        }
        for (int i = activityList.size() - 1; i >= 0; --i) {
            WeakReference<Activity> activityWeakReference = activityList.get(i);
            if (activityWeakReference != null && activity.equals(activityWeakReference.get())) {
                activityList.remove(activityWeakReference);
                break;
            }
        }
    }

    /**
     * 清除所有activity
     */
    public synchronized void clear(){
        // Entries are not removed here; each activity leaves the list through its own pop in
        // onDestroy.
        for (WeakReference<Activity> activityWeakReference : activityList) {
            if (activityWeakReference.get() != null) {
                activityWeakReference.get().finish();
            }
        }
    }

    /**
     * 获取最后一个activity
     * @return activity
     */
    public synchronized Activity getActivity(){
        if (activityList.isEmpty()){
            return null;
        }
        // Returns null when the newest entry's activity has already been collected.
        return activityList.get(activityList.size() - 1).get();
    }

}
