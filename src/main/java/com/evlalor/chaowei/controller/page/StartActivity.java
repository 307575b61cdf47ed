/*
 * Splash screen that forwards to MainActivity and can check for an app update. onCreate registers
 * a receiver for the "com.evlalor.chaowei.MyReceiver" broadcast and starts a thread that, after
 * one second, sends message 0 to the handler, which opens MainActivity and finishes. Tapping the
 * layout runs initConnet. With a network it posts a version check; without one it shows a toast.
 * netSucess compares the server's version_index with the installed versionName and either moves on
 * or shows UpdataDialog. Confirm starts UpdataService with the download URL, and the receiver
 * relays progress, completion and failure to that dialog.
 */
package com.evlalor.chaowei.controller.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.evlalor.chaowei.R;
import com.evlalor.chaowei.controller.base.ActivityHRBF;
import com.evlalor.chaowei.controller.base.UpdataService;
import com.evlalor.chaowei.controller.bean.VersionResult;
import com.evlalor.chaowei.tool.global.LogOut;
import com.evlalor.chaowei.tool.global.NetworkHelpter;
import com.evlalor.chaowei.tool.global.ScreenAdaptation;
import com.evlalor.chaowei.tool.global.SingleToast;
import com.evlalor.chaowei.tool.global.StaticData;
import com.evlalor.chaowei.tool.global.StringUtil;
import com.evlalor.chaowei.view.DialogProgress;
import com.evlalor.chaowei.view.UpdataDialog;
import com.evlalor.hrbflibrary.base.global.CoreData;
import com.evlalor.hrbflibrary.base.global.NetStaticData;

import java.io.File;
import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;

public class StartActivity extends ActivityHRBF implements View.OnClickListener{
	
	private StartActivity mThis = this;
	private Context mContext = this;
	private String indexUrl = CoreData.URL_PRODUCE + NetStaticData.FUN_CHECK_VERSON;
	private LinearLayout layout_main;
	private StringEntity entity;
	private UpdataDialog updata;//升级Dialog
	/**
	 * Set from the version response in showMyUpdata and passed to UpdataService as the "urlIndex"
	 * extra.
	 */
	private String urlIndex;//下载清单链接.
	private MyReceiver receiver;
	/**
	 * Set only when the receiver gets the "over" state, and read by the upData listener to install
	 * the file.
	 */
	private File fileApk;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		ScreenAdaptation.initDisplayMetrics(mThis);
		ScreenAdaptation.subViewAdaption((ViewGroup) findViewById(R.id.layout_main));
		initView();
		initBroad();
		start();
	}
	
	/**
	 * 控件初始化
	 */
	private void initView(){
		layout_main = (LinearLayout) findViewById(R.id.layout_main);
		layout_main.setOnClickListener(mThis);
		// Taps stay disabled until initConnet finds no network, so the user can retry by tapping
		// the image.
		layout_main.setClickable(false);//默认是不可点击
	}
	
	/**
	 * 注册广播
	 */
	private void initBroad() {
		receiver = new MyReceiver();
		// Must be paired with the unregisterReceiver in onDestroy; unregistering a receiver that
		// was never registered throws.
		registerReceiver(receiver, new IntentFilter("com.evlalor.chaowei.MyReceiver"));
	}
	
	/**
	 * 自动切换
	 * 用sleep的话会导致整个当前线程睡眠
	 */
	private void start(){
		//用sleep的话会导致整个当前线程睡眠
		new Thread(new Runnable() {
			public void run() {
				try {
					// The sleep runs on a worker thread so the UI thread is not blocked; the
					// handler, created on the main thread, performs the navigation.
					Thread.sleep(1000);
					handler.sendEmptyMessage(0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * 显示加载框
	 */
	private void initdia() {
		DialogProgress.showSingleProgress(mContext);
	}
	
	private void closeDia(){
		DialogProgress.DismissDialogProgress();
	}
	
	
	private View.OnClickListener comfirm = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mThis, UpdataService.class);
			intent.putExtra("urlIndex", urlIndex);
			startService(intent);
			// Disabled while the download runs; the receiver enables it again on the "over" or
			// "fail" state.
			updata.btn_comfirm.setEnabled(false);//不能再点击一次确定.
		}
	};
	
	/**
	 * 设置更新
	 */
	private View.OnClickListener upData  = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Uri uri = Uri.fromFile(fileApk);
			Intent installIntent = new Intent(Intent.ACTION_VIEW);
			installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The package-archive MIME type makes the system open the APK with the package
			// installer.
			installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
			startActivity(installIntent);
		}
	};
	
	private View.OnClickListener cancle = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Cancelling skips the update and continues to the main page.
			goIntent();
		}
	};
	
	/**
	 * 判断是否有网络
	 */
	private void initConnet(){
		boolean isNetConnet = NetworkHelpter.isNetworkAvailable(mContext);
		if(isNetConnet){//有网络则检查版本
			// Clicks are turned off while a check is pending so repeated taps do not send several
			// requests.
			layout_main.setClickable(false);//加载完毕才可以点击
			chickVersion();//获取版本接口
		}else{
			SingleToast.showLongToast(mContext, "网络未连接,请连接网络之后,再点击图片");
			layout_main.setClickable(true);
		}
	}
	
	/**
	 * 获取版本
	 */
	public void chickVersion() {
		PackageManager pm = mContext.getPackageManager();
		PackageInfo pi = null;
		try {
			pi = pm.getPackageInfo(mContext.getApplicationContext()
					.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (pi == null) {
			// If the package info cannot be read, "1.0.1" is used as the installed version for the
			// comparison.
			StaticData.clientVersion = "1.0.1";
		} else {
			StaticData.clientVersion = pi.versionName;
			LogOut.I("版本" + pi.versionName);
		}
		try {
			entity = new StringEntity("");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		sendPost(mContext, indexUrl, entity);
		// This dialog is closed by closeDialogProgress in netSucess.
		DialogProgress.getInstance().showDialogProgress(mContext);
	}
	
	
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				LogOut.I("等待跳转");
				goIntent();
				break;
			}
		};
	};
	
	/**
	 * 跳入主页面
	 */
	public void goIntent(){
		Intent intent = new Intent(mContext,MainActivity.class);
		startActivity(intent);
		// Finishing removes the splash screen so Back does not return to it.
		finish();
	}

	public void netSucess(String result) {
		DialogProgress.getInstance().closeDialogProgress();
		LogOut.I("jjj",result);
		Gson gson = new Gson();
		VersionResult data = gson.fromJson(result, VersionResult.class);
		String version = data.getVersion_index();
		// Example: server "1.0.2" and installed "1.0.1" differ, so the dialog is shown; any
		// mismatch, including an older server version, does the same.
		if(StringUtil.isEqual(version, StaticData.clientVersion)){
			//版本一致
			goIntent();
		}else{
			showMyUpdata(data);
		}
	}

	/**
	 * 调用自定义升级对话框
	 * @param data
	 */
	private void showMyUpdata(VersionResult data) {
		urlIndex = data.getDownload_url();
		boolean isforce = false;
		// Only the exact string "1" makes the update forced; any other value, including null,
		// leaves it optional.
		if(StringUtil.isEqual("1", data.getForce_update())){
			isforce = true;
		}
		updata = new UpdataDialog(mContext , isforce);
		updata.setCancle(cancle);
		updata.setConfirm(comfirm);
		updata.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_main:
			initConnet();
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		mThis = null;
		finish();
	}
	
	/**
	 * 更新文件广播
	 * 
	 */
	class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			// Only the states "over", "updata" and "fail" are handled; any other state is ignored.
			String state = bundle.getString("state");
			if (StringUtil.isEqual(state, "over")) {
				String filePath = intent.getExtras().getString("filePath");
				LogOut.I("收到广播");
				fileApk = new File(filePath);
				// After the download, the confirm button installs the file instead of starting
				// another download.
				updata.setConfirm(upData);// 更新完毕,设置接受安装apk方法
				updata.setMessage("下载完成,点击安装");
				updata.btn_comfirm.setEnabled(true);//设置确定按键可点击
				updata.initView();
			} else if (StringUtil.isEqual(state, "updata")) {
				// Progress falls back to 0 when the broadcast carries no "progress" value.
				int progress = bundle.getInt("progress", 0);
				LogOut.I("进度" + progress);
				updata.setProgress(progress);
			} else if (StringUtil.isEqual(state, "fail")) {
				updata.setMessage("下载失败,请重试");
				// Re-enabling confirm lets the user start UpdataService again with the same URL.
				updata.btn_comfirm.setEnabled(true);//可以再下载一次
			}
		}
	}
}
