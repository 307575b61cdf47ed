/*
 * First step of password recovery. The user enters a phone number, and the page posts it with
 * deviceType "Android" to the SMS request endpoint while a progress dialog is shown. The reply is
 * parsed as a JSON array: element 0 holds a "code" that must equal "0", and element 2 holds the
 * sessionId. On success, the sessionId is stored and a one-button dialog offers to open
 * ForgetPassMSMCodeActivity with the number and sessionId. Otherwise an ErrorDialog appears.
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
import com.evlalor.chaowei.view.DefaultOneButtonDialog;
import com.evlalor.chaowei.view.DialogProgress;
import com.evlalor.chaowei.view.ErrorDialog;
import com.evlalor.hrbflibrary.base.global.CoreData;
import com.evlalor.hrbflibrary.base.global.NetStaticData;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordActivity extends Activity implements View.OnClickListener {
	private EditText et_phoneNumber;
	private ForgetPasswordActivity mThis = this;
	private String indexUrl = CoreData.URL_PRODUCE + NetStaticData.FUN_REGISTER_PWDMESSAGE;
	/**
	 * Written only by a successful reply; until then it holds null.
	 */
	private String sessionId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		ScreenAdaptation.subViewAdaption((ViewGroup) findViewById(R.id.layout_main));
		
		
		initView();

	}

	/**
	 * 初始化页面
	 */
	private void initView() {
		TextView tv_header = (TextView) findViewById(R.id.tv_goback);
		tv_header.setOnClickListener(mThis);
		et_phoneNumber = (EditText) findViewById(R.id.et_phoneNumber);
		Button btn_go = (Button) findViewById(R.id.btn_go);
		btn_go.setOnClickListener(mThis);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_goback:
			// 返回
			finish();
			break;
		case R.id.btn_go:
			// 请求短信验证码
			String telNumber = et_phoneNumber.getText().toString();
			sendPost(telNumber);
			// The post is asynchronous, so the progress dialog opens after the request has
			// started, and the response callbacks close it.
			DialogProgress.getInstance().showDialogProgress(mThis);
			break;
		default:
			break;
		}

	}

	public void sendPost(final String telNumber) {
		AsyncHttpClient client = new AsyncHttpClient();
		JSONObject obj = new JSONObject();

		try {
			obj.put("deviceType", "Android");
			obj.put("mobile", telNumber);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		StringEntity entity = null;
		try {
			entity = new StringEntity(obj.toString());
			LogOut.I("entity"+entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		client.post(mThis, indexUrl, entity, "application/json",
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int i, Header[] headers, String s,
							Throwable throwable) {
						// A network failure only logs and closes the progress dialog; no error
						// dialog is shown.
						LogOut.I("忘记密码提交失败" + s);
						DialogProgress.getInstance().closeDialogProgress();
					}

					@Override
					public void onSuccess(int code, Header[] headers, String s) {
						DialogProgress.getInstance().closeDialogProgress();
						LogOut.I("忘记密码提交成功，收到：" + s);
						try {

							JSONArray result = new JSONArray(s);
							// Example: for a reply of three objects whose first is
							// {"code":"0",...}, the third object's sessionId is used. A reply with
							// fewer than three elements makes getJSONObject(2) throw, and the
							// catch shows the error dialog.
							String resultCode = result.getJSONObject(0).getString("code");
							if ("0".equals(resultCode)) {
								JSONObject ob = result.getJSONObject(2);
								sessionId = ob.getString("sessionId");
								showDefaultDg(telNumber,sessionId);
							}else{
								showErrorDg();
							}
							// When code was not "0", this logs whatever the field held before,
							// null on the first attempt.
							LogOut.I("解析" + sessionId);
						} catch (JSONException e) {
							e.printStackTrace();
							showErrorDg();
						}

					}

				});
	}
	private void showErrorDg(){
		if (isFinishing()) return;
		ErrorDialog errorDialog = new ErrorDialog(mThis);
		errorDialog.show();
	}
	
	/**
	 * The arguments are captured as finals so the confirm listener forwards the number and session
	 * id from this reply.
	 */
	private void showDefaultDg(final String telNumber,final String sessionId){
		if (isFinishing()) return;
		DefaultOneButtonDialog defaultOneButtonDialog = new DefaultOneButtonDialog(mThis);
		defaultOneButtonDialog.setConfirm(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goIntent(telNumber,sessionId);
				
			}
		});
		defaultOneButtonDialog.show();
	}
	
	/**
	 * The keys "phoneNumber" and "sessionId" are the ones ForgetPassMSMCodeActivity.onCreate
	 * reads.
	 */
	private void goIntent(String telNumber,String sessionId){
		Intent intent = new Intent(mThis,ForgetPassMSMCodeActivity.class);
		intent.putExtra("phoneNumber", telNumber);
		intent.putExtra("sessionId", sessionId);
		startActivity(intent);
	}
}
