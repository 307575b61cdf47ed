/*
 * Carries out the last step of a password reset. It receives authMobile, applykey and sessionId
 * from the launching Intent and reads the new password from the et_MSMCode input. It posts
 * username, the MD5 hex of the password, sessionId and applykey as JSON to the reset-password
 * endpoint. A "200" resultCode shows a toast and finishes the activity; any other code, an
 * unparsable reply or a request failure shows an ErrorDialog. The shared progress dialog opens at
 * click time and closes in both callbacks.
 */
package com.evlalor.chaowei.controller.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evlalor.chaowei.R;
import com.evlalor.chaowei.tool.global.LogOut;
import com.evlalor.chaowei.tool.global.ScreenAdaptation;
import com.evlalor.chaowei.tool.global.SingleToast;
import com.evlalor.chaowei.view.DefaultOneButtonDialog;
import com.evlalor.chaowei.view.DialogProgress;
import com.evlalor.chaowei.view.ErrorDialog;
import com.evlalor.hrbflibrary.base.global.CoreData;
import com.evlalor.hrbflibrary.base.global.NetStaticData;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class ResetPassWordActivity extends Activity implements OnClickListener {

	private ResetPassWordActivity mThis = this;
	/**
	 * Despite its id, this input is read as the new password.
	 */
	private EditText et_msmCode;
	private String authMobile;
	private String indexUrl = CoreData.URL_PRODUCE + NetStaticData.FUN_REGISTER_RESETPWD;
	private String applykey,sessionId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_pass_word);
		ScreenAdaptation.subViewAdaption((ViewGroup) this
				.findViewById(R.id.layout_main));
		Intent intent =getIntent();
		authMobile = intent.getStringExtra("authMobile");
		applykey = intent.getStringExtra("applykey");
		sessionId =intent.getStringExtra("sessionId");
		initView();
	}

	private void initView() {
		TextView tv_goback = (TextView) this.findViewById(R.id.tv_goback);
		tv_goback.setOnClickListener(mThis);
		TextView tv_showNUmber = (TextView) this
				.findViewById(R.id.tv_showNUmber);
		// Only a non-empty number replaces the layout's default text.
		if(!"".equals(authMobile)){
		tv_showNUmber.setText(authMobile);
		}
		et_msmCode = (EditText) this.findViewById(R.id.et_MSMCode);
		Button btn_go = (Button) this.findViewById(R.id.btn_go);
		btn_go.setOnClickListener(mThis);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_goback:// 返回上一页
			finish();
			break;

		case R.id.btn_go:// 下一步
			// The raw text is passed on; sendPost hashes it before it goes into the body.
			String newPassWord = et_msmCode.getText().toString();
			sendPost(authMobile, newPassWord,sessionId,applykey);
			// The handler runs after onClick returns, so the progress dialog is open before a
			// callback closes it.
			DialogProgress.getInstance().showDialogProgress(mThis);
			break;
		default:
			break;
		}
	}

	public void sendPost(String telNumber, String newPWD, String sessionId,
			String applykey) {
		AsyncHttpClient client = new AsyncHttpClient();

		JSONObject obj = new JSONObject();
		try {

			obj.put("username", telNumber);
			// The server receives the 32-character lowercase hex digest rather than the typed
			// text.
			obj.put("cw_pwd", md5(newPWD));
			obj.put("sessionId", sessionId);
			obj.put("applykey", applykey);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		StringEntity entity = null;
		try {
			// If encoding fails, entity stays null and is still passed to post.
			entity = new StringEntity(obj.toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		client.post(mThis, indexUrl, entity, "application/json",
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int i, Header[] headers, String s,
							Throwable throwable) {

						LogOut.I("忘记密码重置失败"+s);
						DialogProgress.getInstance().closeDialogProgress();
						showErrorDg();
					}

					@Override
					public void onSuccess(int i, Header[] headers, String s) {
						DialogProgress.getInstance().closeDialogProgress();
						LogOut.I("忘记密码重置成功，收到：" + s);
						try {
							// A reply without resultCode throws JSONException and shows the error
							// dialog.
							if ("200".equals(new JSONObject(s).getString("resultCode"))) {
								SingleToast.showShortToast(mThis, "密码重置成功");
								// Finishing returns to whichever activity is below this one in the
								// task.
								finish();
							} else {
								showErrorDg();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showErrorDg();
						}
					}
				});
	}

	private void showErrorDg() {
		// The reply can arrive after the screen is closing, so no dialog is shown then.
		if (isFinishing()) return;
		ErrorDialog errorDialog = new ErrorDialog(mThis);
		errorDialog.show();
	}

	private void showDefaultDg(final String authMobile,final String applykey,final String sessionId) {
		DefaultOneButtonDialog defaultOneButtonDialog = new DefaultOneButtonDialog(mThis);
		defaultOneButtonDialog.setConfirm(new OnClickListener() {
			@Override
			public void onClick(View v) {
				goIntent(authMobile,applykey,sessionId);

			}
		});
	}

	private void goIntent(String authMobile, String applykey,String sessionId) {
		Intent intent = new Intent(mThis, ResetPassWordActivity.class);
		intent.putExtra("authMobile", authMobile);
		intent.putExtra("applykey", applykey);
		intent.putExtra("sessionId", sessionId);
		startActivity(intent);

	}
	/**
	 * Hashes the UTF-8 bytes of the input with MD5 and returns 32 lowercase hex characters, two
	 * per byte of the 16-byte digest. Both checked exceptions are rethrown as RuntimeException,
	 * and a null argument throws at getBytes.
	 */
	public static String md5(String string) {
	    byte[] hash;
	    try {
	        hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
	    } catch (NoSuchAlgorithmException e) {
	        throw new RuntimeException("Huh, MD5 should be supported?", e);
	    } catch (UnsupportedEncodingException e) {
	        throw new RuntimeException("Huh, UTF-8 should be supported?", e);
	    }

	    // Capacity is two hex characters per digest byte.
	    StringBuilder hex = new StringBuilder(hash.length * 2);
	    for (byte b : hash) {
	        // toHexString drops leading zeros, so small bytes are padded: 0x0A becomes "0a" rather
	        // than "a", while -1 masks to 255 and gives "ff".
	        if ((b & 0xFF) < 0x10) hex.append("0");
	        hex.append(Integer.toHexString(b & 0xFF));
	    }
	    return hex.toString();
	}
}
