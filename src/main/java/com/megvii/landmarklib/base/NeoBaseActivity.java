package com.megvii.landmarklib.base;

import android.app.Activity;
import android.os.Bundle;

import com.megvii.landmarklib.util.AppManager;

/**
 * Registers every screen with AppManager while it lives, so that AppManager.finishAllActivity()
 * can close it.
 */
public class NeoBaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
