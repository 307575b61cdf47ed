/*
 * The same shared waiting dialog as DialogProgress, kept in its own static field.
 * showDialogProgress dismisses any showing dialog and displays a new one. showSingleProgress hands
 * back the cached dialog for the same context, or a new one, without showing it.
 * closeDialogProgress dismisses and forgets the dialog only while it is showing.
 */
package com.evlalor.chaowei.view;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evlalor.chaowei.R;
import com.evlalor.chaowei.tool.global.ScreenAdaptation;

public class DialogProgress2 {
	
	private static DialogProgress2 mDialogProgress = null;

	private static progress pg = null;	
	
	private DialogProgress2() {
		
	}
	
	public static DialogProgress2 getInstance() {
		if (mDialogProgress == null) {
			mDialogProgress = new DialogProgress2();
		}
		return mDialogProgress;
	}
	
	public void showDialogProgress(Context context) {
		if (context != null) {
			closeDialogProgress();
		}
		pg = progress.showDialog(context);
	}

	/**
	 * The caller must call show() on the returned dialog. The cached one is reused only for the
	 * same context.
	 */
	public static progress showSingleProgress(Context context){
		// pg.getContext() is the theme wrapper the dialog built around the given context, so its
		// base context is compared.
		if(pg == null || ((ContextWrapper) pg.getContext()).getBaseContext() != context)
			pg = new progress(context, R.style.activity_wait_dialog);
		return pg;
	}
	
	public void closeDialogProgress() {
		if (pg != null) {
			if (pg.isShowing()) {
				pg.dismiss();
				pg = null;
			}
		}
	}
	
	static class progress extends Dialog{
		public progress(Context context, int theme) {
			super(context, theme);
		}
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Down events are consumed without calling the superclass, so a touch outside does not
			// cancel the dialog.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				return true;
			}
			return false;
		}
		public static progress showDialog(Context context){
			progress dialog= new progress(context, R.style.activity_wait_dialog);
			View view=LayoutInflater.from(context).inflate(R.layout.dialog_progressbar_custom, null);
			ScreenAdaptation.subViewAdaption((ViewGroup) view.findViewById(R.id.layout_main));
			dialog.setContentView(view);
			dialog.show();
			return dialog;
			
		}
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Runs on the first show and sets the layout itself, so a dialog from
			// showSingleProgress needs no further setup.
			setContentView(R.layout.dialog_progressbar_custom);
			ScreenAdaptation.subViewAdaption((ViewGroup) findViewById(R.id.layout_main));
		}
		
	}
	
	
}
