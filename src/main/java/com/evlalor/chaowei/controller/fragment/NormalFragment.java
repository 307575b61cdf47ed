/*
 * Shows one article category as a list: a header entry followed by content rows fetched for the
 * typeid passed in the fragment's arguments. The fetch waits until the page is first visible,
 * posts a JSON body through sendPost, and the reply arrives in netSucess. netSucess splits the
 * articles by top_type into header items and content rows, then appends both to infoList, the list
 * the adapter displays. The empty-list view doubles as a retry button that re-posts the same
 * request body.
 */
package com.evlalor.chaowei.controller.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.evlalor.chaowei.R;
import com.evlalor.chaowei.controller.adapter.ShowInfoAdapter;
import com.evlalor.chaowei.controller.base.FragmentHRBF;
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

/**用于显示正常的界面的 ，
 * */

public class NormalFragment extends FragmentHRBF implements View.OnClickListener {
    /**
     * Set in onAttach and used for the adapter, the request and the progress dialog.
     */
    private Context mContext;
    private ListView listshow;
    private NormalFragment mThis=this;
    /**
     * Loads once, on the first setUserVisibleHint(true). Preloaded offscreen pages do not fetch
     * until the user reaches them. A call before the views exist waits: onCreateView repeats it
     * once mContext and typeId are set.
     */
    private boolean canLoad = true;
    private ShowInfoAdapter adapter;
    /**
     * Backing list of the adapter; netSucess appends to it, and nothing in this class clears it.
     */
    private ArrayList<BaseBean> infoList = new ArrayList<BaseBean>();
    /**
     * Both lists are rebuilt on every reply: tabArr gets articles whose top_type equals typeId,
     * and contextArr gets the rest.
     */
    private ArrayList<InfoData> tabArr = new ArrayList<InfoData>();
    private ArrayList<InfoData> contextArr = new ArrayList<InfoData>();
    private String indexUrl = CoreData.URL_PRODUCE + NetStaticData.INFO_ARTICLE_STUDYABROAD;
    private String typeId;//用来接收传过来的ID
    /**
     * The request body is kept as a field so a retry from the empty view posts the same body as
     * the first load.
     */
    StringEntity enty=null;
    public NormalFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;

    }

    @Override
    public void onStop() {
        super.onStop();
        LogOut.I(this+"onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogOut.I(this+"ondestroy");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogOut.I(this + "oncreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_study_abroad, container, false);
        ScreenAdaptation.subViewAdaption((ViewGroup) view.findViewById(R.id.layout_main));
        // Falls back to "13" when the argument is absent; HomePagerFragment sets it for each page
        // it builds.
        typeId = this.getArguments().getString("typeid", "13");//得到传过来的数据

        LogOut.I("tyoo", typeId);
        initView(view);
        setUserVisibleHint(getUserVisibleHint());
        return view;
    }

    private void initView(View view) {

        listshow = (ListView) view.findViewById(R.id.list_show);
        LinearLayout ll_empty = (LinearLayout) view.findViewById(R.id.ll_empty);
        ll_empty.setVisibility(View.GONE);
        ll_empty.setOnClickListener(mThis);
        adapter = new ShowInfoAdapter(mContext, infoList);
        listshow.setAdapter(adapter);
        // The ListView shows ll_empty in place of rows while the adapter has none, and ll_empty is
        // also the retry target, with mThis as its click listener.
        listshow.setEmptyView(ll_empty);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // listshow != null shows that onCreateView has run, so typeId and the adapter are ready.
        if (canLoad && isVisibleToUser && listshow != null)
        {
            //加载数据
            initData(typeId);
            // canLoad is never set back to true, so later visibility changes, such as swiping
            // back, do not fetch again.
            canLoad = false;
        }
    }

    private void initData(String artice_type) {
        //通过这个select的typeId来得到数据
        JSONObject obj=new JSONObject();
        try {
            // The body is a single object, for example {"typeId":"13"}.
            obj.put("typeId", artice_type);
            enty=new StringEntity(obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The reply comes back through netSucess, which dismisses the dialog shown on the next
        // line.
        sendPost(mContext, indexUrl, enty);
        DialogProgress.showSingleProgress(mContext);
    }

    @Override
    public void netSucess(String result) {
        DialogProgress.DismissDialogProgress();
        LogOut.I("ssss",result);

        //解析JSON数据
        try {
            tabArr.clear();
            contextArr.clear();
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Gson gson = new Gson();
                InfoData data = gson.fromJson(jsonObject.toString(), InfoData.class);
                String type = data.getTop_type();
                // For example, with typeId "13" and articles whose top_type is "13", "7" and "13",
                // two go to the header and one becomes a content row. Each content row is marked
                // item_type 1.
                if (StringUtil.isEqual(type, typeId)) {
                    tabArr.add(data);
                } else {
                    data.setItem_type(1);
                    contextArr.add(data);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed reply goes to netFail and returns before anything is appended, so the
            // list keeps what it showed.
            netFail("数据加载失败,请稍后再试");
            return;
        }
        // The header row is always added first, even when nothing matched. The rows already
        // shown are not cleared: a retry happens only while the list is empty.
        HeadResult headResult = new HeadResult(0);
        headResult.setDatalist(tabArr);
        infoList.add(headResult);
        infoList.addAll(contextArr);
        // Makes the ListView re-read infoList; with at least the header row present, ll_empty is
        // hidden.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.ll_empty:
                sendPost(mContext, indexUrl, enty);
                DialogProgress.showSingleProgress(mContext);
                break;
        }
    }
}
