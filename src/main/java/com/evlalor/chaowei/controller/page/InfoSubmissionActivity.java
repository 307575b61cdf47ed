/*
 * Final registration step. It takes authMobile, applykey and sessionId from the launching intent
 * and collects nickname, username, password and the et_msg text from the form. It then posts them,
 * with sessionId and applykey, as a UTF-8 JSON body. Nothing is sent unless the password and its
 * confirmation match exactly; on a mismatch only a toast appears. A JSON reply with resultCode
 * "200" shows a success toast and closes the page. Any other result, a parse error or a network
 * failure closes the progress dialog and shows an ErrorDialog.
 */
package com.evlalor.chaowei.controller.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evlalor.chaowei.R;
import com.evlalor.chaowei.tool.global.LogOut;
import com.evlalor.chaowei.tool.global.ScreenAdaptation;
import com.evlalor.chaowei.tool.global.SingleToast;
import com.evlalor.chaowei.view.DialogProgress;
import com.evlalor.chaowei.view.ErrorDialog;
import com.evlalor.hrbflibrary.base.global.CoreData;
import com.evlalor.hrbflibrary.base.global.NetStaticData;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoSubmissionActivity extends Activity implements View.OnClickListener {
	private TextView tv_goback;
	private TextView tv_phoneNumber;
	private EditText et_nickname;
	private EditText et_user;
	private EditText et_passWord;
	private EditText et_password_comfirm;
	private EditText et_realName;
	private EditText et_msg;
	private Button btn_go;

	/**
	 * These come from the previous page's intent; sessionId and applykey are copied into every
	 * submit body.
	 */
	private String sessionId, authMobile, applykey;
	private InfoSubmissionActivity mThis = this;

	private String indexUrl = CoreData.URL_PRODUCE + NetStaticData.FUN_REGISTER_REGISTER;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info_submission);
		ScreenAdaptation.subViewAdaption((ViewGroup) findViewById(R.id.layout_main));
		Intent intent = getIntent();
		authMobile = intent.getStringExtra("authMobile");
		applykey = intent.getStringExtra("applykey");
		sessionId = intent.getStringExtra("sessionId");
		
		
		initView();

	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		tv_goback = (TextView) findViewById(R.id.tv_goback);
		tv_goback.setOnClickListener(mThis);
		tv_phoneNumber = (TextView) findViewById(R.id.tv_phoneNumber);
		et_nickname = (EditText) findViewById(R.id.et_nickname);
		et_user = (EditText) findViewById(R.id.et_user);
		et_passWord = (EditText) findViewById(R.id.et_passWord);
		et_password_comfirm = (EditText) findViewById(R.id.et_password_comfirm);
		et_realName = (EditText) findViewById(R.id.et_realName);
		et_msg = (EditText) findViewById(R.id.et_msg);
		btn_go = (Button) findViewById(R.id.btn_go);
		btn_go.setOnClickListener(mThis);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.tv_goback:
			finish();

			break;
		case R.id.btn_go:
			// 提交用户信息
			String nickname = et_nickname.getText().toString();
			String username = et_user.getText().toString();
			String password = et_passWord.getText().toString();
			// String.equals is exact and case-sensitive, so "abc" and "abc " count as different.
			// The break leaves the switch before sendPost and before the progress dialog opens.
			if (!password.equals(et_password_comfirm.getText().toString())) {
				SingleToast.showShortToast(mThis, "两次输入的密码不一致");
				break;
			}
			// The value sent as appemail is read from the et_msg field.
			String appemail = et_msg.getText().toString();
			sendPost(nickname, username, password, appemail);
			 // Opened after the asynchronous post starts; both onFailure and onSuccess close it.
			 DialogProgress.getInstance().showDialogProgress(mThis);
			break;
		default:
			break;
		}
	}

	public void sendPost(String nickname, String username, String password,
			String appemail) {
		AsyncHttpClient client = new AsyncHttpClient();
		JSONObject obj = new JSONObject();

		try {
			obj.put("nickname", nickname);
			obj.put("username", username);
			obj.put("password", password);
			obj.put("appemail", appemail);
			obj.put("sessionId", sessionId);
			obj.put("applykey", applykey);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		StringEntity entity = null;
		try {
			// The two-argument constructor encodes the body as UTF-8, so non-ASCII nicknames are
			// sent as UTF-8 bytes.
			entity = new StringEntity(obj.toString(), "UTF-8");
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
		client.post(mThis, indexUrl, entity, "application/json",
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int i, Header[] headers, String s,
							Throwable throwable) {
						LogOut.I("用户信息提交失败" + s);
						 DialogProgress.getInstance().closeDialogProgress();
						showErrorDg();
					}

					@Override
					public void onSuccess(int code, Header[] headers, String s) {
						 DialogProgress.getInstance().closeDialogProgress();
						LogOut.I("用户信息提交成功" + s);
						try {
							// A reply that is not a JSON object, or has no resultCode, throws
							// here, and the catch shows the error dialog.
							if ("200".equals(new JSONObject(s).getString("resultCode"))) {
								SingleToast.showShortToast(mThis, "注册成功");
								// Closing this page returns the user to the activity below it in
								// the back stack.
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
		// The reply may arrive after the page has closed, and no dialog is shown on a finishing
		// activity.
		if (isFinishing()) return;
		new ErrorDialog(mThis).show();
	}

}
