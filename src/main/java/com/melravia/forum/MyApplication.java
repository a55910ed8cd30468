package com.melravia.forum;

import android.app.Application;

import de.greenrobot.event.EventBus;

/**
 * The app: holds the event bus that pages use to talk to each other.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    private static EventBus bus;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Created once per process in onCreate; getBus() and getInstance() return null until this
        // has run.
        bus = new EventBus();
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static EventBus getBus() {
        return bus;
    }
}
