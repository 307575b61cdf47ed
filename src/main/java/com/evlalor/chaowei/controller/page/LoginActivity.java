/*
 * Login screen with phone and code fields. The forgot-password and register links open
 * ForgetPasswordActivity and RegisterActivity; clicks from any other registered view reach the
 * default branch and do nothing. The one-argument sendPost requests an SMS code and stores the
 * sessionId found in element 2 of the JSON array reply. The three-argument sendPost posts
 * sessionId, mobile and code to the verification endpoint and only logs the outcome. goIntent
 * opens InfoSubmissionActivity with the typed phone number under the "phoneNumber" key.
 */
package com.evlalor.chaowei.controller.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evlalor.chaowei.R;
import com.evlalor.chaowei.tool.global.LogOut;
import com.evlalor.chaowei.tool.global.ScreenAdaptation;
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

public class LoginActivity extends Activity implements View.OnClickListener {
	private EditText et_phone;
	private EditText et_code;
	private Button btn_go;
	private TextView tv_forgetpassword;
	private TextView tv_directenter;
	private TextView tv_register;

	/**
	 * indexUrl requests an SMS code and authUrl verifies it; both are built from the same base
	 * URL.
	 */
	private String indexUrl = CoreData.URL_PRODUCE + NetStaticData.FUN_REGISTER_MESSAGE;
	private String authUrl = CoreData.URL_PRODUCE + NetStaticData.FUN_REGISTER_AUTHMESSAGE;
	private String sessionId;
	private LoginActivity mThis = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ScreenAdaptation.screenAdaptation(mThis, R.id.layout_main);
		initView();

	}

	/**
	 * 解析示例数据中的sessionId
	 */
	private void initdata(){
		// This sample has the same three-element array shape that sendPost(String) reads, with the
		// sessionId in the third object.
		String sampleData = "[{\"code\":\"0\",\"model\":\"100932215390^1101384857753\",\"success\":true},{\"retrunCode\":\"916689\"},{\"sessionId\":\"SESSION_ID_PLACEHOLDER\"}]\n";
		try {
			// This local variable shadows the field, so the parsed value is only logged and never
			// stored.
			String sessionId = new JSONArray(sampleData).getJSONObject(2).getString("sessionId");
			LogOut.I("解析"+sessionId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		btn_go = (Button) findViewById(R.id.btn_go);
		btn_go.setOnClickListener(this);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_code = (EditText) findViewById(R.id.et_code);
		tv_forgetpassword = (TextView) findViewById(R.id.tv_forgetpassword);
		tv_forgetpassword.setOnClickListener(this);
		tv_directenter = (TextView) findViewById(R.id.tv_directenter);
		tv_directenter.setOnClickListener(this);
		tv_register = (TextView) findViewById(R.id.tv_register);
		tv_register.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_forgetpassword:
			// 忘记密码
			Intent intent1 = new Intent(mThis, ForgetPasswordActivity.class);
			startActivity(intent1);
			break;
		case R.id.tv_register:
			// 注冊
			Intent intent = new Intent(this, RegisterActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Sends {"deviceType","mobile"} asynchronously. The reply is expected to be a JSON array whose
	 * element 2 holds the sessionId.
	 */
	public void sendPost(String phoneNumber) {
		AsyncHttpClient client = new AsyncHttpClient();
		JSONObject obj = new JSONObject();

		try {
			obj.put("deviceType", "android");
			obj.put("mobile", phoneNumber);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		StringEntity entity = null;
		try {
			entity = new StringEntity(obj.toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		client.post(mThis, indexUrl, entity, "application/json",
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int i, Header[] headers, String s,
							Throwable throwable) {
						LogOut.I("短信发送失败" + s);
					}

					@Override
					public void onSuccess(int code, Header[] headers, String s) {
						LogOut.I("短信发送成功");
						LogOut.I("短信发送成功" + s);
						try {
							// Element 0 is not checked here. A reply with fewer than three
							// elements throws, the exception is only printed, and the field keeps
							// its old value.
							JSONObject ob = new JSONArray(s).getJSONObject(2);
							// Stored so it can later be passed as the first argument of the
							// verification overload.
							sessionId = ob.getString("sessionId");
							LogOut.I("解析" + sessionId);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});
	}

	// 验证短信

	public void sendPost(String sessionId, String phoneNumber, String msg) {
		AsyncHttpClient client = new AsyncHttpClient();
		JSONObject obj = new JSONObject();

		try {
			obj.put("sessionId", sessionId);
			obj.put("mobile", phoneNumber);
			obj.put("code", msg);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		StringEntity entity = null;
		try {
			entity = new StringEntity(obj.toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		client.post(mThis, authUrl, entity, "application/json",
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int i, Header[] headers, String s,
							Throwable throwable) {
						// Both outcomes are only logged; the reply body is not parsed and the
						// screen does not change.
						LogOut.I("短信验证失败");
					}

					@Override
					public void onSuccess(int code, Header[] headers, String s) {
						LogOut.I("短信验证成功");
						LogOut.I("短信验证成功" + s);

					}

				});
	}

	/**
	 * The phone field's text is read when this method is called, not when the page was created.
	 */
	public void goIntent() {
		Intent intent = new Intent(mThis, InfoSubmissionActivity.class);
		intent.putExtra("phoneNumber", et_phone.getText().toString());
		startActivity(intent);

	}
}
