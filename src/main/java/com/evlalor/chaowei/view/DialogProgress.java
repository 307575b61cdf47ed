/*
 * Shows a modal waiting dialog from anywhere, through one static progress dialog shared by the
 * singleton's methods and the static helpers. showDialogProgress builds a new one each time, and
 * showSingleProgress reuses the cached one for the same context. closeDialogProgress dismisses and
 * forgets it, DismissDialogProgress only hides it for reuse, and closeDialog forgets it without
 * hiding it.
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

public class DialogProgress {
	
	private static DialogProgress mDialogProgress = null;

	private static progress pg = null;	
	
	private DialogProgress() {
		
	}
	
	public static DialogProgress getInstance() {
		if (mDialogProgress == null) {
			mDialogProgress = new DialogProgress();
		}
		return mDialogProgress;
	}
	
	public void showDialogProgress(Context context) {
		if (context != null) {
			// An existing dialog is dismissed before the new one replaces it; with a null context
			// this step is skipped.
			closeDialogProgress();
		}
		pg = progress.showDialog(context);
	}

	/**
	 * Reuses the cached dialog while it belongs to this context; another screen gets a new one. A
	 * dialog built here gets its layout from onCreate when shown.
	 */
	public static void showSingleProgress(Context context){
		if(pg == null || ((ContextWrapper) pg.getContext()).getBaseContext() != context)
			pg = new progress(context, R.style.activity_wait_dialog);
		pg.show();
	}
	
	public void closeDialogProgress() {
		// The reference is dropped only when the dialog was showing; a hidden cached dialog stays
		// in pg.
		if (pg != null) {
			if (pg.isShowing()) {
				pg.dismiss();
				pg = null;
			}
		}
	}
	
	public static void DismissDialogProgress(){
		if (pg != null) {
			if (pg.isShowing()) {
				pg.dismiss();
			}
		}
	}
	
	public static void closeDialog(){
		if (pg != null) {
			pg = null;
		}
	}
	
	static class progress extends Dialog{
		public progress(Context context, int theme) {
			super(context, theme);
		}
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Down events are consumed without calling the superclass, so a touch outside does not
			// cancel the dialog; other actions return false.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				return true;
			}
			return false;
		}
		public static progress showDialog(Context context){
			progress dialog= new progress(context, R.style.activity_wait_dialog);
			View view=LayoutInflater.from(context).inflate(R.layout.dialog_progressbar_custom, null);
			ScreenAdaptation.subViewAdaption((ViewGroup) view.findViewById(R.id.layout_main));
			// On the first display, show() runs onCreate, which sets and adapts the layout again.
			dialog.setContentView(view);
			dialog.show();
			return dialog;
			
		}
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.dialog_progressbar_custom);
			ScreenAdaptation.subViewAdaption((ViewGroup) findViewById(R.id.layout_main));
		}
		
	}
	
	
}
