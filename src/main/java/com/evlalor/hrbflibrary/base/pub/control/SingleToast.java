/*
 * Shows centered toasts through one shared Toast, so a new message replaces the text of the shared
 * toast instead of creating another.
 */
package com.evlalor.hrbflibrary.base.pub.control;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class SingleToast {
    /**
     * 单例显示toast显示提示信息
     */
    public static Toast mToast = null;

    /**
     * 短toast
     *
     * @param mContext
     * @param text
     */
    public static void showShortToast(Context mContext, String text) {
        // The first call creates the toast from the application context, so the shared instance
        // does not hold the caller's activity. Later calls only update the text and duration.
        if (mToast == null) {
            mToast = Toast.makeText(mContext.getApplicationContext(), text, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }

    /**
     * 长toast
     *
     * @param mContext
     * @param text
     */
    public static void showLongToast(Context mContext, String text) {
        if (mToast == null) {
            mToast = Toast.makeText(mContext.getApplicationContext(), text, Toast.LENGTH_LONG);
        } else {
            mToast.setText(text);
            mToast.setDuration(Toast.LENGTH_LONG);
        }
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }
}
