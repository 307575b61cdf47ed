/*
 * Collects the SMS verification code for the phone number and session id passed in the launching
 * Intent, then posts the three values as JSON to the auth-message endpoint. A shared progress
 * dialog opens when the post is sent and closes in both response callbacks. A "200" resultCode
 * opens a confirm dialog whose confirm button starts InfoSubmissionActivity with the returned
 * applykey and authMobile plus the original sessionId. Any other code or an unparsable reply shows
 * an ErrorDialog, while a transport failure only logs and closes the progress dialog.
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
import org.json.JSONException;
import org.json.JSONObject;

public class MSMCodeActivity extends Activity implements OnClickListener {
	private MSMCodeActivity mThis = MSMCodeActivity.this;
	private EditText et_msmCode;
	private DefaultDialog dialog;
	private TextView tv_goback,tv_showNUmber;
	private String phoneNumber,sessionId;
	private Button btn_go;
	/**
	 * Built once when the field is initialised, from the base URL constant plus the endpoint
	 * constant.
	 */
	private String indexUrl = CoreData.URL_PRODUCE + NetStaticData.FUN_REGISTER_AUTHMESSAGE;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msmcode);
		ScreenAdaptation.subViewAdaption((ViewGroup) findViewById(R.id.layout_main));
		Intent intent =getIntent();
		// Both values come from the caller's extras and are used unchanged in the request and in
		// the next screen's Intent.
		phoneNumber =intent.getStringExtra("phoneNumber");
		sessionId=intent.getStringExtra("sessionId");
		initView();
	}

	private void initView() {
		tv_goback = (TextView) this.findViewById(R.id.tv_goback);
		tv_goback.setOnClickListener(mThis);
		tv_showNUmber = (TextView) this.findViewById(R.id.tv_showNUmber);
		// An empty number leaves the layout's default text in place.
		if(!"".equals(phoneNumber)){
			tv_showNUmber.setText(phoneNumber);
		}
		et_msmCode = (EditText) this.findViewById(R.id.et_MSMCode);
		btn_go = (Button) this.findViewById(R.id.btn_go);
		btn_go.setOnClickListener(mThis);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_goback://返回上一页
			finish();
			break;

		case R.id.btn_go://下一步
			// The post is asynchronous and its handler runs after onClick returns, so the progress
			// dialog is open before either callback can close it.
			sendPost(sessionId,phoneNumber,et_msmCode.getText().toString());
			DialogProgress.getInstance().showDialogProgress(mThis);
			break;
		default:
			break;
		}
	}

	public void sendPost(String sessionId,String phoneNumber,String msg){
		AsyncHttpClient client = new AsyncHttpClient();

		JSONObject obj = new JSONObject();
		// A failed put is only printed, so the body is sent with whatever keys were added.
		try {
			obj.put("sessionId",sessionId);
			obj.put("mobile", phoneNumber);
			obj.put("code", msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		StringEntity entity = null;
        try {
            // If encoding fails, entity stays null and is passed to post as is.
            entity = new StringEntity(obj.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The activity is passed as the request's context so the request is associated with this
        // screen.
        client.post(mThis,indexUrl,entity,"application/json",new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            	
            	LogOut.I("短信验证失败");
            	 DialogProgress.getInstance().closeDialogProgress();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                DialogProgress.getInstance().closeDialogProgress();
                LogOut.I("短信验证成功" + s);
                JSONObject obj;
				try {
					obj = new JSONObject(s);
					String resultCode =obj.getString("resultCode");
					// Success reply shape: {"resultCode":"200","applykey":…,"authMobile":…}; a
					// missing key throws JSONException and falls through to the error dialog.
					if("200".equals(resultCode)){
						String applykey= obj.getString("applykey");
						String authMobile =obj.getString("authMobile");
						showDefaultDg(authMobile,applykey);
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
		// The reply can arrive after the user has left, so no dialog is shown on a finishing
		// activity.
		if (isFinishing()) return;
		ErrorDialog errorDialog = new ErrorDialog(mThis);
		errorDialog.show();
	}

	private void showDefaultDg(final String authMobile ,final String applykey){
		if (isFinishing()) return;
		dialog = new DefaultDialog(mThis);
		dialog.setConfirm(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirming does not dismiss the dialog or finish this activity; the next screen
				// is stacked on top.
				goIntent(authMobile,applykey);
				
			}
		});
		dialog.setCancle(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	public void goIntent(String authMobile ,String applykey) {
		Intent intent = new Intent(mThis, 
				InfoSubmissionActivity.class);
		intent.putExtra("authMobile", authMobile);
		intent.putExtra("applykey", applykey);
		// sessionId is the field received in onCreate, not a value from the server reply.
		intent.putExtra("sessionId", sessionId);
		startActivity(intent);
		
	}
}
