package com.briroza.tjkuhc.core.base;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application, named in the manifest; keeps its context for the static callers.
 */
public class BaseApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    public static Context getContext(){
        return context;
    }
}
