/*
 * Shows an article page. The title and the URL come from the starting Intent's "title" and
 * "webviewUrl" extras, and the WebView loads that URL. The only click listener, on tv_goback,
 * finishes the page.
 */
package com.evlalor.chaowei.controller.page;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.evlalor.chaowei.R;
import com.evlalor.chaowei.tool.global.ScreenAdaptation;

/**
 * 文章页:显示标题,WebView加载webviewUrl
 */
public class WebActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		// Adaptation has to run after setContentView, because it walks the views under
		// layout_main.
		ScreenAdaptation.screenAdaptation(this, R.id.layout_main);
		findViewById(R.id.tv_goback).setOnClickListener(this);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(getIntent().getStringExtra("title"));
		WebView wv_show = (WebView) findViewById(R.id.wv_show);
		wv_show.loadUrl(getIntent().getStringExtra("webviewUrl"));
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
