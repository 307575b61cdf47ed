/*
 * A message dialog that closes itself. onCreate inflates and scales the layout, blocks outside
 * touches and the back key, and then schedules cancel() two seconds later. setText and setImage
 * use views found in onCreate, so they work only after the dialog has been shown.
 */
package com.evlalor.chaowei.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlalor.chaowei.R;
import com.evlalor.chaowei.tool.global.ScreenAdaptation;

public class ErrorDialog extends AlertDialog {
	private TextView tv_msg;
	private ImageView iv_show;

	public ErrorDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_error_custom);
		ScreenAdaptation.subViewAdaption((ViewGroup) findViewById(R.id.layout_main));
		setCanceledOnTouchOutside(false);

		tv_msg = (TextView) findViewById(R.id.tv_msg);
		iv_show = (ImageView) findViewById(R.id.iv_show);
		// The handler is bound to the creating thread's looper, and cancel() also fires any cancel
		// listener.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				ErrorDialog.this.cancel();
			}
		}, 2000);
	}

	public void setText(String msg) {
		tv_msg.setText(msg);
	}

	public void setImage(Drawable drawable) {
		iv_show.setImageDrawable(drawable);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
