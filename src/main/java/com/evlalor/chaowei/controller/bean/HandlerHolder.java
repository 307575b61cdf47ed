/*
 * A class that wraps a single private Handler field with no accessors.
 */
package com.evlalor.chaowei.controller.bean;

import android.os.Handler;

public class HandlerHolder {
    private Handler handler;

}
