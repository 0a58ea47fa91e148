/*
 * Keeps the AppContext passed to init in a static field and returns it as a Context or an
 * Application. getAppContext throws a RuntimeException while that field is still null, for example
 * before init has run.
 */
package com.valnorix.majiabao;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDexApplication;

import cn.valnorix.api.AppInitializer;

import swb.ijp.common.AppContext;

public class MjApplication extends MultiDexApplication implements AppInitializer {

    private static AppContext myApplication;
    public static Context getAppContext() {
        if (myApplication == null) {
            throw new RuntimeException("Please AndroidManifest.XML configuration MyApplication");
        }
        return myApplication;
    }

    @Override
    public void init(AppContext appContext) {
        myApplication=appContext;
    }

    public Application getAppliaction(){
        return myApplication;
    }

}
