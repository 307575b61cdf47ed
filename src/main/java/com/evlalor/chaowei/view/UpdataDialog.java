/*
 * An update prompt with confirm and cancel buttons and a progress bar. onCreate inflates and
 * scales the layout, finds the views, hides cancel when isforce is true and binds listeners set
 * before the first show. The dialog is not cancelable and back is consumed, so neither back nor an
 * outside touch closes it. setMessage and setProgress need the views from onCreate.
 */
package com.evlalor.chaowei.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evlalor.chaowei.R;
import com.evlalor.chaowei.tool.global.ScreenAdaptation;

/**
 * 升级Dialog
 */
public class UpdataDialog extends AlertDialog {

	private View.OnClickListener confirm;
	private View.OnClickListener cancle;
	private TextView tv_msg;
	private ProgressBar pb_show;
	public Button btn_comfirm;
	public Button btn_cancle;
	/**
	 * When true, the cancel button is hidden in both onCreate and initView.
	 */
	public boolean isforce = false;
	private Context mContext;

	public UpdataDialog(Context context) {
		super(context);
		mContext = context;
	}

	public UpdataDialog(Context context, boolean isforce) {
		super(context);
		this.isforce = isforce;
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_updata_custom);
		ViewGroup viewGroup = (ViewGroup) findViewById(R.id.layout_main);
		// The root is resized here because subViewAdaption only scales the children.
		ScreenAdaptation.resetwidthAndHeight(viewGroup);
		ScreenAdaptation.subViewAdaption(viewGroup);
		tv_msg = (TextView) findViewById(R.id.tv_msg);
		btn_comfirm = (Button) findViewById(R.id.btn_comfirm);
		btn_cancle = (Button) findViewById(R.id.btn_cancle);
		pb_show = (ProgressBar) findViewById(R.id.pb_show);
		if (isforce)
			btn_cancle.setVisibility(View.GONE);
		initView();
		setCancelable(false);

	}

	/**
	 * It can be called again after onCreate to bind listeners set later; it also reapplies the
	 * isforce hiding.
	 */
	public void initView() {

		if (btn_comfirm != null && confirm != null) {
			btn_comfirm.setOnClickListener(confirm);
		}

		if (btn_cancle != null && cancle != null) {
			btn_cancle.setOnClickListener(cancle);
		}

		if (isforce)
			btn_cancle.setVisibility(View.GONE);
	}

	public void setMessage(String message) {
		tv_msg.setText(message);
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
	 * Sets the bar's value; pb_show is null until onCreate.
	 */
	public void setProgress(int i) {
		pb_show.setProgress(i);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
