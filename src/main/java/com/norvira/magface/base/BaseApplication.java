package com.norvira.magface.base;

import android.app.Application;

/**
 * The application class that NeoApplication builds on.
 */
public class BaseApplication extends Application {
}
