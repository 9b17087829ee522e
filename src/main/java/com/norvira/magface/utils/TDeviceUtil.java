package com.norvira.magface.utils;

import com.norvira.magface.NeoApplication;

public class TDeviceUtil {

    /**
     * The app's package name; NeoApplication.onCreate() must have run.
     */
    public static String getPackageName() {
        return NeoApplication.getInstance().getPackageName();
    }
}
