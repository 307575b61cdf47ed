/*
 * An empty Application subclass that holds a public, mutable static counter, count, which starts
 * at zero.
 */
package com.evlalor.chaowei.controller.base;

import android.app.Application;

public class HRapplication extends Application {
    public static int count=0;
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
