/*
 * Handles the first step of phone registration. Ticking the checkbox enables the next button,
 * which posts the entered number with deviceType "android" as JSON to the register-message
 * endpoint. The reply is read as a JSON array: element 0 holds "code", and when it is "0", element
 * 2 holds a sessionId kept in a field. A confirm dialog then starts MSMCodeActivity with the phone
 * field's current text and that sessionId. A request failure, a parse error or any other code
 * shows an ErrorDialog.
 */
package com.evlalor.chaowei.controller.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.TextView;

import com.evlalor.chaowei.R;
import com.evlalor.chaowei.tool.global.LogOut;
import com.evlalor.chaowei.tool.global.ScreenAdaptation;
import com.evlalor.chaowei.view.DefaultDialog;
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

public class RegisterActivity extends Activity implements OnClickListener {

	private RegisterActivity mThis = RegisterActivity.this;
	private TextView tv_goback;
	private CheckBox cb_select;
	private DefaultDialog dialog;
	private Button btn_go;
	private EditText et_phoneNumber;
	private String indexUrl = CoreData.URL_PRODUCE + NetStaticData.FUN_REGISTER_MESSAGE;
	/**
	 * Assigned only by a successful response; null before the first one.
	 */
	private String sessionId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		ScreenAdaptation.subViewAdaption((ViewGroup) findViewById(R.id.layout_main));
		initView();
	}

	private void initView() {
		tv_goback = (TextView) findViewById(R.id.tv_goback);
		tv_goback.setOnClickListener(this);
		et_phoneNumber = (EditText) findViewById(R.id.et_phoneNumber);
		cb_select = (CheckBox) findViewById(R.id.cb_select);
		// The listener reads btn_go, which is assigned below; this works because it only fires on
		// later user interaction.
		cb_select.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				btn_go.setEnabled(isChecked);
			}
		});
		btn_go = (Button) this.findViewById(R.id.btn_go);
		btn_go.setOnClickListener(this);
		// The button starts disabled and follows the checkbox state from then on.
		btn_go.setEnabled(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_goback:
			finish();
			break;

		case R.id.btn_go:
			String phoneNumber = et_phoneNumber.getText().toString();
			sendPost(phoneNumber);
			// The handler runs after onClick returns, so the progress dialog is already showing
			// when a callback closes it.
			DialogProgress.getInstance().showDialogProgress(mThis);
			break;
		default:
			break;
		}
	}

	public void sendPost(String phoneNumber) {
		AsyncHttpClient client = new AsyncHttpClient();

		JSONObject obj = new JSONObject();
		try {
			obj.put("deviceType", "android");
			obj.put("mobile", phoneNumber);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// If encoding fails, entity stays null and is still passed to post.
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
						DialogProgress.getInstance().closeDialogProgress();
						showErrorDg();
					}

					@Override
					public void onSuccess(int i, Header[] headers, String s) {
						DialogProgress.getInstance().closeDialogProgress();
						LogOut.I("短信发送成功" + s);
						JSONArray result;
						JSONObject ob;
						String code;
						try {
							// Expected shape, for example [{"code":"0"}, {…}, {"sessionId":"…"}];
							// element 1 is not read, and a missing element 2 or key throws
							// JSONException, which leads to the error dialog.
							result = new JSONArray(s);
							code = result.getJSONObject(0).getString("code");

							if ("0".equals(code)) {
								ob = result.getJSONObject(2);
								sessionId = ob.getString("sessionId");

								showDefaultDg();
							} else {
								showErrorDg();
							}

							// Runs after both branches, so on a non-"0" code it logs the previous
							// value of the field.
							LogOut.I("解析" + sessionId);
						} catch (JSONException e) {
							e.printStackTrace();
							showErrorDg();
						}
					}
				});
	}

	private void goIntent(String phoneNumber, String sessionId) {

		Intent intent = new Intent(mThis, MSMCodeActivity.class);
		intent.putExtra("phoneNumber", phoneNumber);
		intent.putExtra("sessionId", sessionId);
		startActivity(intent);
	}

	public void showDefaultDg() {
		// The response may arrive after the user has left the screen, so nothing is shown on a
		// finishing activity.
		if (isFinishing()) return;
		dialog = new DefaultDialog(mThis);
		dialog.setConfirm(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The number is read again at confirm time, so edits made after sending are what
				// the next screen receives.
				goIntent(et_phoneNumber.getText().toString(), sessionId);
			}
		});
		dialog.setCancle(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel only closes the dialog; the stored sessionId stays for a later confirm.
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	public void showErrorDg() {
		if (isFinishing()) return;
		ErrorDialog errorDialog = new ErrorDialog(mThis);
		errorDialog.show();
	}
}
