/*
 * Shows a list of articles for one type id taken from the "article_type" intent extra. onCreate
 * builds the list and binds the adapter to infoList, then posts {"typeId": type} to the article
 * URL through the inherited sendPost and shows a progress dialog. netSucess parses the JSON array
 * reply and splits it. Items whose top_type equals the requested type go into one header entry.
 * All other items become ordinary rows with item type 1. The header and then the rows are appended
 * to infoList and the adapter is refreshed. Clicking the empty view resends the stored request
 * body.
 */
package com.evlalor.chaowei.controller.page;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.evlalor.chaowei.R;
import com.evlalor.chaowei.controller.adapter.ShowInfoAdapter;
import com.evlalor.chaowei.controller.base.ActivityHRBF;
import com.evlalor.chaowei.controller.bean.HeadResult;
import com.evlalor.chaowei.controller.bean.InfoData;
import com.evlalor.chaowei.controller.beans.BaseBean;
import com.evlalor.chaowei.tool.global.LogOut;
import com.evlalor.chaowei.tool.global.ScreenAdaptation;
import com.evlalor.chaowei.tool.global.StringUtil;
import com.evlalor.chaowei.view.DialogProgress;
import com.evlalor.hrbflibrary.base.global.CoreData;
import com.evlalor.hrbflibrary.base.global.NetStaticData;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowInfoActivity extends ActivityHRBF implements View.OnClickListener{

	private ShowInfoActivity mThis = this;
	private ListView listshow;//显示列表
	private ShowInfoAdapter adapter;
	/**
	 * The default "3" is always replaced in onCreate by the intent extra, which is null if the
	 * extra is absent.
	 */
	private String artice_type="3";//配置type,对应主页那个type
	private ArrayList<BaseBean> infoList = new ArrayList<BaseBean>();//列表组装
	private Context mContext = this;
	private String indexUrl = CoreData.URL_PRODUCE + NetStaticData.INFO_ARTICLE_STUDYABROAD;
	private ArrayList<InfoData> tabArr = new ArrayList<InfoData>();//按顶置type分类
	private ArrayList<InfoData> contextArr =  new ArrayList<InfoData>();//显示内容部分
	/**
	 * Kept as a field so onClick can resend exactly the body built in initData.
	 */
	StringEntity enty = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_study_abroad);
		ScreenAdaptation.screenAdaptation(mThis, R.id.layout_main);//屏幕自适应
		artice_type = getIntent().getStringExtra("article_type");
		LogOut.I("sss收到", artice_type);
		initView();
		// initView runs first so the adapter and infoList are bound before any response can
		// arrive.
		initData(artice_type);
	}
	
	/**
	 * 请求数据
	 * @param artice_type
	 */
	private void initData(String artice_type){
		JSONObject obj =new JSONObject();
		try {
			obj.put("typeId", artice_type);
			enty = new StringEntity(obj.toString());//数据转化成请求体
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The request is asynchronous; the progress dialog shown next is dismissed at the start of
		// netSucess.
		sendPost(mContext, indexUrl,enty);//公共发送接口
		DialogProgress.showSingleProgress(mContext);
	}
	
	/**
	 * listview初始化
	 */
	private void initView() {
		listshow  = (ListView) findViewById(R.id.list_show);
		LinearLayout ll_empty = (LinearLayout)findViewById(R.id.ll_empty);//缺省页
		ll_empty.setVisibility(View.GONE);
		ll_empty.setOnClickListener(mThis);
		adapter = new ShowInfoAdapter(mContext, infoList);
		listshow.setAdapter(adapter);
		// The list view shows ll_empty whenever the adapter has no items, so the earlier GONE only
		// holds until the list is laid out with data.
		listshow.setEmptyView(ll_empty);
	}

	public void netSucess(String result) {
		DialogProgress.DismissDialogProgress();
		LogOut.I("ssss",result);
		try {
			// Both staging lists are emptied so a second response is split afresh rather than
			// mixed with the previous one.
			tabArr.clear();
			contextArr.clear();
			JSONArray jsonArray = new JSONArray(result);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				Gson gson = new Gson();
				InfoData data = gson.fromJson(jsonObject.toString(),
						InfoData.class);
				String type = data.getTop_type();//顶置等级
				// Example: with the requested type "3", an item with top_type "3" goes into the
				// header group, while one with "0" becomes a row with item type 1.
				if (StringUtil.isEqual(type, artice_type)) {
					tabArr.add(data);//置放
				} else {
					data.setItem_type(1);
					contextArr.add(data);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// On a parse error the method returns before infoList is touched, so the list keeps
			// whatever it showed before.
			netFail("数据加载失败,请稍后再试");
			return;
		}
		//加入头部显示数据
		HeadResult headResult = new HeadResult(0);
		headResult.setDatalist(tabArr);
		//组装添加
		infoList.add(headResult);
		// The header is added even when tabArr is empty, and it always precedes this response's
		// content rows.
		infoList.addAll(contextArr);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_empty:
			sendPost(mContext, indexUrl,enty);
			break;
		}
	}

}
