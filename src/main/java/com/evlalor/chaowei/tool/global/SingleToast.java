/*
 * Shows centred short or long toasts through one shared Toast, so each new message reuses the same
 * toast object instead of creating another. The first show builds it, and later shows change its
 * text and duration. cancleToast hides it but keeps it for reuse.
 */
package com.evlalor.chaowei.tool.global;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class SingleToast {

	public static Toast mToast = null;

	public SingleToast() {
		
	}
	
	/**
	 * Returns the shared toast, or null before the first show; the context is not used.
	 */
	public static Toast getToast(Context mContext) {
		if (mToast != null) {
			return mToast;
		} else {
			return null;
		}
	}
	
	public static void showShortToast(Context mContext, String text) {

		if (mToast == null) {
			// The application context keeps the static Toast from holding an Activity. Later
			// calls set the text and the duration again.
			mToast = Toast.makeText(mContext.getApplicationContext(), text, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(text);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.setGravity(Gravity.CENTER, 0, 0);
		mToast.show();
	}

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
	
	public static void cancleToast() {
		if (mToast != null)
			mToast.cancel();
	}
}
