/*
 * Sends a JSON POST with AsyncHttpClient and reports the outcome through the given Handler. An
 * empty URL returns at once with net code 2. Otherwise the request is started and the same result
 * bean is returned immediately, before any response, and the callbacks fill it in later. On
 * success the body is stored with code 0 and sent as the obj of a NETWORK_RESULT_SUCESS message.
 * On failure code 1 and the error body are stored, and an empty message with what 0 is sent.
 */
package com.evlalor.chaowei.tool.NetWork;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.evlalor.chaowei.controller.beans.NetBaseResult;
import com.evlalor.chaowei.tool.global.LogOut;
import com.evlalor.chaowei.tool.global.StringUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;

/**
 * 网络请求发送工具
 *
 */
public class Httphelpter {
	private String indexUrl;
	private  String[] article_count;
	
	public static NetBaseResult sendPost(final Context mContext,String indexUrl,StringEntity enty ,final Handler handler){
		// Final so both callbacks can write to the same bean the caller already holds.
		final NetBaseResult netBean = new NetBaseResult();
		if(StringUtil.isNull(indexUrl)){
			netBean.setNetCode(2);
			netBean.setResultData("indexUrl是空");
			return netBean;
		}else if(!StringUtil.isNull(indexUrl)){
			AsyncHttpClient client = new AsyncHttpClient();
		    client.post(mContext,indexUrl,enty,"application/json", new TextHttpResponseHandler() {
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Throwable throwable) {
					LogOut.I("发送错误");
					netBean.setNetCode(1);
					netBean.setResultData(responseString);
					LogOut.I("bean"+netBean.getResultData());
					handler.sendEmptyMessage(0);
				}
		    	
				public void onSuccess(int statusCode, Header[] headers,
						String responseString) {
						LogOut.I("收到长度(变之前)"+responseString.length());
						LogOut.I("收到收到(变之前)："+responseString);
						// Every occurrence is replaced, so a key "DATE(published_time)" in the
						// body arrives as "date".
						if(responseString.contains("DATE(published_time)")){
							responseString = responseString.replace("DATE(published_time)",
									"date");
						}
					    LogOut.I("收到长度(变之后)"+responseString.length());
						LogOut.I("收到收到(变之后)："+responseString);
					netBean.setNetCode(0);
					netBean.setResultData(responseString);
						LogOut.I("bean"+netBean.getResultData());
					Message mg = Message.obtain();
					mg.what = NetMethod.NETWORK_RESULT_SUCESS;
					mg.obj = netBean;
					handler.sendMessage(mg);
				}
			});
			LogOut.I("有返回1");
			// Returned while the request is still in flight, so the callbacks have not yet set its
			// code and data.
			return netBean;
		}else{
			netBean.setNetCode(3);
			netBean.setResultData("返回有误");
			LogOut.I("有返回2");
			return netBean;
		}	
	}

}
