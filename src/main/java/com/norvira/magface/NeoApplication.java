/*
 * Application subclass that, in onCreate, stores itself in two static fields and starts xUtils
 * with its debug flag taken from BuildConfig.DEBUG, all before the base class's onCreate runs.
 * getInstance() and getApplication() return those fields, so both give null until onCreate has
 * run.
 */
package com.norvira.magface;

import android.content.Context;

import com.norvira.magface.base.BaseApplication;

import org.xutils.x;

public class NeoApplication extends BaseApplication {
    private static NeoApplication mApplication;
    private static Context mContext ;


    public synchronized static NeoApplication getInstance() {
        return mApplication;
    }

    public static Context getApplication() {
        return mContext ;
    }

    @Override
    public void onCreate() {
        mApplication = this;
        mContext = this ;
        initXutils();
        super.onCreate();
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }


    //  ========================================  初始化 ============================================


    /**
     * 初始化XUtils
     */
    private void initXutils() {
        x.Ext.init(this);
        x.Ext.setDebug(BuildConfig.DEBUG);
    }

}
