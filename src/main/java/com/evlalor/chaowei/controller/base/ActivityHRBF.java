/*
 * Base Activity that routes network answers to callbacks that subclasses can override. sendPost
 * gives Httphelpter the Handler built by resultHandler, which unwraps a NetBaseResult on success
 * and otherwise reports one fixed failure text. netHandler takes the library's ResultByteBase and
 * counts it as success only when the code is HTTP 200 and bytes are present. The netSucess
 * defaults do nothing, while netFail closes the shared progress dialog and shows a short toast.
 */
package com.evlalor.chaowei.controller.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.evlalor.chaowei.controller.beans.NetBaseResult;
import com.evlalor.chaowei.tool.NetWork.Httphelpter;
import com.evlalor.chaowei.tool.NetWork.NetMethod;
import com.evlalor.chaowei.tool.NetWork.NetWorkResult;
import com.evlalor.chaowei.tool.global.SingleToast;
import com.evlalor.chaowei.view.DialogProgress;
import com.evlalor.hrbflibrary.core.net.beans.result.ResultByteBase;

import java.net.HttpURLConnection;

import org.apache.http.entity.StringEntity;

/**
 * 页面基类:发送请求,并把结果交给netSucess/netFail
 */
public class ActivityHRBF extends Activity implements NetWorkResult,
		com.evlalor.hrbflibrary.core.net.netconnet.NetWorkResult {

	protected ActivityHRBF mThis = this;

	/**
	 * This Handler is created while the Activity is constructed, so it binds to that thread's
	 * Looper, and the callbacks run on that thread.
	 */
	private Handler handler = resultHandler(this);

	/**
	 * 库(hrbflibrary)的请求结果
	 */
	public Handler netHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ResultByteBase result = (ResultByteBase) msg.obj;
			// A 200 answer with null bytes still goes to netFail, which passes the result's data
			// on to netFail(String) as the toast text.
			if (result.getRequestCode() == HttpURLConnection.HTTP_OK && result.getResultByte() != null) {
				netSucess(result);
			} else {
				netFail(result);
			}
		}
	};

	/**
	 * Httphelpter的结果:成功时带着NetBaseResult
	 */
	public static Handler resultHandler(final NetWorkResult target) {
		return new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == NetMethod.NETWORK_RESULT_SUCESS) {
					target.netSucess(((NetBaseResult) msg.obj).getResultData());
				} else {
					target.netFail("网络连接失败,请稍后再试");
				}
			}
		};
	}

	/**
	 * 请求失败:关闭加载框,提示用户
	 */
	public static void showFailure(Context context, String msg) {
		DialogProgress.getInstance().closeDialogProgress();
		SingleToast.showShortToast(context, msg);
	}

	public void sendPost(Context context, String url, StringEntity entity) {
		Httphelpter.sendPost(context, url, entity, handler);
	}

	@Override
	public void netSucess(String result) {
	}

	@Override
	public void netFail(String msg) {
		showFailure(this, msg);
	}

	@Override
	public void netSucess(ResultByteBase result) {
	}

	@Override
	public void netFail(ResultByteBase result) {
		netFail(result.getResultData());
	}
}
