/*
 * A confirm and cancel dialog. onCreate inflates the layout, scales its root and children with
 * ScreenAdaptation, finds the views and binds the click listeners. Listeners must be set before
 * the first show, because they are bound only in onCreate. setText and setImage act on views that
 * exist only after onCreate. The back key is swallowed, so it does not close the dialog.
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

/**
 * 默认的Dialog"是"和"否"
 */
public class DefaultDialog extends AlertDialog {

	private View.OnClickListener confirm;
	private View.OnClickListener cancle;
	private TextView tv_msg;
	private ImageView iv_show;
	private Button btn_comfirm;
	private Button btn_cancle;
	private String msgContext;
	private String btnCancleContext;
	private String btnComfirmContext;

	public DefaultDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_correct_custom);
		ViewGroup viewGroup = (ViewGroup) findViewById(R.id.layout_main);
		// The root is resized here because subViewAdaption only touches the children.
		ScreenAdaptation.resetwidthAndHeight(viewGroup);
		ScreenAdaptation.subViewAdaption(viewGroup);
		tv_msg = (TextView) findViewById(R.id.tv_msg);
		iv_show = (ImageView) findViewById(R.id.iv_show);
		btn_comfirm = (Button) findViewById(R.id.btn_comfirm);
		btn_cancle = (Button) findViewById(R.id.btn_cancle);
		initView();

	}

	private void initView() {

		// Both the button and the listener must be present; a listener set after onCreate is not
		// bound.
		if (btn_comfirm != null && confirm != null) {
			btn_comfirm.setOnClickListener(confirm);
		}

		if (btn_cancle != null && cancle != null) {
			btn_cancle.setOnClickListener(cancle);
		}

	}

	public View.OnClickListener getCancle() {
		return cancle;
	}

	public void setCancle(View.OnClickListener cancle) {
		this.cancle = cancle;
	}

	public View.OnClickListener getConfirm() {
		return confirm;
	}

	public void setConfirm(View.OnClickListener confirm) {
		this.confirm = confirm;
	}

	/**
	 * Before onCreate tv_msg is null and only msgContext is stored; an empty string leaves the
	 * shown text unchanged.
	 */
	public void setText(String msg) {
		msgContext = msg;
		if (tv_msg != null) {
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
		// Returning true consumes the back key instead of letting the dialog close.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
