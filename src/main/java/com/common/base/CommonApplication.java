package com.common.base;

import android.app.Application;

/**
 * The process's application object, reachable from code that has no Context.
 */
public class CommonApplication extends Application {
    private static CommonApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static CommonApplication getInstance() {
        return instance;
    }
}
