/*
 * A single-button dialog. onCreate inflates the layout, scales the children of its root, finds the
 * views and binds the confirm listener, so that listener must be set before the first show. The
 * root view itself is not rescaled. setImage works only after onCreate, and the back key is
 * consumed so it does not close the dialog.
 */
package com.evlalor.chaowei.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlalor.chaowei.R;
import com.evlalor.chaowei.tool.global.ScreenAdaptation;

public class DefaultOneButtonDialog extends AlertDialog {

	private View.OnClickListener confirm;
	private View.OnClickListener cancle;
	private TextView tv_msg;
	private ImageView iv_show;
	private Button btn_comfirm;
	private String msgContext;
	private String btnCancleContext;
	private String btnComfirmContext;

	public DefaultOneButtonDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_correct_one_button_custom);
		ScreenAdaptation.subViewAdaption((ViewGroup) findViewById(R.id.layout_main));
		tv_msg = (TextView) findViewById(R.id.tv_msg);
		iv_show = (ImageView) findViewById(R.id.iv_show);
		btn_comfirm = (Button) findViewById(R.id.btn_comfirm);
		initView();

	}

	private void initView() {

		// Bound once in onCreate; a listener set later is not attached to the button.
		if (btn_comfirm != null && confirm != null) {
			btn_comfirm.setOnClickListener(confirm);
		}

	}

	public View.OnClickListener getConfirm() {
		return confirm;
	}

	public void setConfirm(View.OnClickListener confirm) {
		this.confirm = confirm;
	}

	public void setText(String msg) {
		msgContext = msg;
		if (tv_msg != null) {
			// Empty strings are ignored; before onCreate the text is only kept in msgContext.
			if (!"".equals(msg)) {
				tv_msg.setText(msg);
			}
		}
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
