/*
 * Wraps View.isClickable, returning whether the given view accepts clicks.
 */
package com.evlalor.hrbflibrary.base.pub.tools;

import android.view.View;

public class ViewAssist {

    public static boolean isViewClickable(View v){
        return v.isClickable();
    }
}
