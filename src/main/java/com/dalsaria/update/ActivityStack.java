/*
 * Keeps one process-wide record of open activities as weak references, so code can later finish a
 * given activity, or every activity of one class, without keeping them alive. Callers push an
 * activity when it starts. The finish methods walk the stack, drop entries whose activity has been
 * collected, and call finish on matches. The stack is created lazily on the first push, so a
 * finish call made before any push does nothing.
 */
package com.dalsaria.update;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

public class ActivityStack {
    private static ActivityStack instance = null;
    /**
     * Weak references let a destroyed activity be garbage collected; the cleared entries are
     * pruned only while a finish method iterates.
     */
    private Stack<WeakReference<Activity>> activities;

    /**
     * Private, so getInstance is the only way to reach the shared object.
     */
    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        //先检查实例是否存在，如果不存在才进入下面的同步块
        if (instance == null) {
            //同步块，线程安全的创建实例
            synchronized (ActivityStack.class) {
                //再次检查实例是否存在，如果不存在才真的创建实例
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        try {
            if (activities == null) {
                activities = new Stack<>();
            }
            activities.add(new WeakReference(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void finishActivity(Activity activity) {
        try {
            if (activity != null && activities != null) {
                Iterator<WeakReference<Activity>> iterator = activities.iterator();
                Activity current;
                while (iterator.hasNext()) {
                    current = iterator.next().get();
                    if (current == null) {
                        iterator.remove();
                    } else {
                        // Identity comparison, so only this exact instance is removed; other
                        // instances of the same class stay on the stack.
                        if (current == activity) {
                            iterator.remove();
                        }
                    }
                }
                // Runs after the loop whether or not a match was found, so an activity that was
                // never pushed is still finished.
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void finishActivitiesByClass(Class<?> cls) {
        try {
            if (activities != null) {
                Iterator<WeakReference<Activity>> iterator = activities.iterator();
                Activity activity;
                while (iterator.hasNext()) {
                    activity = iterator.next().get();
                    if (activity == null) {
                        iterator.remove();
                    } else {
                        // Class equality matches the exact runtime class only; an instance of a
                        // subclass of cls is neither removed nor finished.
                        if (activity.getClass().equals(cls)) {
                            iterator.remove();
                            activity.finish();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
