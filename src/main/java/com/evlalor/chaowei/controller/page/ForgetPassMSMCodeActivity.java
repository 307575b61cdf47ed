/*
 * Second step of password recovery. It reads the phone number and session id passed in by the
 * previous page, shows the number, and posts the SMS code the user types together with both values
 * as a JSON body. A JSON object reply whose resultCode is "200" supplies an applykey, and a
 * one-button dialog then offers to open ResetPassWordActivity with the mobile, applykey and
 * session id. Any other resultCode, an unparsable reply or a network failure shows an ErrorDialog
 * instead. The caller must set both extras before this page starts, because they are read once in
 * onCreate and reused for every submit.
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
import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPassMSMCodeActivity extends Activity implements View.OnClickListener {
	private EditText et_msmCode;
	private ForgetPassMSMCodeActivity mThis = this;
	/**
	 * Endpoint that checks the recovery SMS code, built once per instance from the shared base URL
	 * and the function path.
	 */
	private String indexUrl = CoreData.URL_PRODUCE + NetStaticData.FUN_REGISTER_AUTHPWDMESSAGE;
	private String phoneNumber,sessionId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pass_msmcode);
		ScreenAdaptation.subViewAdaption((ViewGroup) findViewById(R.id.layout_main));
		Intent intent = getIntent();
		// These keys match those written by ForgetPasswordActivity.goIntent; if an extra is
		// absent, the field is left null.
		sessionId = intent.getStringExtra("sessionId");
		phoneNumber = intent.getStringExtra("phoneNumber");
		
		
		initView();
	}

	/**
	 * 初始化页面
	 */
	private void initView() {
		TextView tv_header = (TextView) findViewById(R.id.tv_goback);
		tv_header.setOnClickListener(mThis);
		TextView tv_showNUmber = (TextView) findViewById(R.id.tv_showNUmber);
		// Only an exact empty string is skipped, and the layout's own text then stays in place.
		if(!"".equals(phoneNumber)){
			
			tv_showNUmber.setText(phoneNumber);
		}
		et_msmCode = (EditText) findViewById(R.id.et_MSMCode);
		Button btn_go = (Button) findViewById(R.id.btn_go);
		btn_go.setOnClickListener(mThis);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_goback:
			//返回
			finish();
			break;
		case R.id.btn_go:
			// 提交验证码
			String code = et_msmCode.getText().toString();
			// Only the code comes from a view; phoneNumber and sessionId are the values read from
			// the launching intent.
			sendPost(phoneNumber,sessionId,code);
			break;
		default:
			break;
		}
	}

	
	/**
	 * Builds {"code","mobile","sessionId"} and posts it asynchronously. The handler fires later,
	 * possibly after the user has left this page, which is why both dialog helpers check
	 * isFinishing first.
	 */
	public void sendPost(final String phoneNumber, final String sessionId,String code) {
		AsyncHttpClient client = new AsyncHttpClient();
		JSONObject obj = new JSONObject();

		try {
			obj.put("code", code);
			obj.put("mobile", phoneNumber);
			obj.put("sessionId", sessionId);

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
						LogOut.I("忘记密码提交失败" + s);
						DialogProgress.getInstance().closeDialogProgress();
						showErrorDg();
					}

					@Override
					public void onSuccess(int code, Header[] headers, String s) {
						DialogProgress.getInstance().closeDialogProgress();
						LogOut.I("忘记密码提交成功，收到：" + s);
						String applykey;
						try {
							JSONObject obj = new JSONObject(s);
							String resultCode = obj.getString("resultCode");
							// Example: a reply of {"resultCode":"200","applykey":"k"} leads to
							// showDefaultDg(phoneNumber, "k", sessionId). A "200" reply without
							// applykey makes getString throw, and the catch below shows the error
							// dialog.
							if("200".equals(resultCode)){
								applykey = obj.getString("applykey");
								showDefaultDg(phoneNumber,applykey,sessionId);
								
							}else{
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
		// The reply can arrive after finish(), and showing a dialog on a finishing activity is
		// skipped.
		if (isFinishing()) return;
		ErrorDialog errorDialog = new ErrorDialog(mThis);
		errorDialog.show();
	}
	
	
	/**
	 * The arguments are final so the confirm listener can capture them and forward them unchanged
	 * when the user taps confirm.
	 */
	private void showDefaultDg(final String authMobile,final String applykey,final String sessionId) {
		if (isFinishing()) return;
		DefaultOneButtonDialog defaultOneButtonDialog = new DefaultOneButtonDialog(
				mThis);
		defaultOneButtonDialog.setConfirm(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goIntent(authMobile,applykey,sessionId);

			}
		});
		defaultOneButtonDialog.show();
	}
	
	/**
	 * ResetPassWordActivity receives exactly these three extra keys.
	 */
	private void goIntent(String authMobile, String applykey,String sessionId){
		Intent intent = new Intent(mThis,ResetPassWordActivity.class);
		intent.putExtra("authMobile", authMobile);
		intent.putExtra("applykey", applykey);
		intent.putExtra("sessionId", sessionId);
		startActivity(intent);
	}

}
