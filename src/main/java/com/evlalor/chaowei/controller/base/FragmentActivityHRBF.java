/*
 * Adds a setContentView overload that inflates the layout first, so the views exist, and then
 * adapts them starting from the view with rootId.
 */
package com.evlalor.chaowei.controller.base;

import android.support.v4.app.FragmentActivity;

import com.evlalor.chaowei.tool.global.ScreenAdaptation;

public class FragmentActivityHRBF extends FragmentActivity {

	/**
	 * 设置布局,并按屏幕适配根布局下的控件
	 */
	public void setContentView(int layoutResID, int rootId) {
		setContentView(layoutResID);
		ScreenAdaptation.screenAdaptation(this, rootId);
	}
}
