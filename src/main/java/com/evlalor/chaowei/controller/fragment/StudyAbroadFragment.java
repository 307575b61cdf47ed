/*
 * Shows the study-abroad page: a header of the first five articles followed by eleven two-article
 * cards, one per country or subject label. On first visibility, netConnet posts one request entry
 * per value of the abroad_type resource array. netSucess then reads the reply purely by array
 * position: indexes 0 to 4 go to the header and 5 to 26 are paired into the cards. It appends the
 * header and cards to allDataList, the adapter's list. onDetach drops the adapter so a later reply
 * updates no views, and the empty view re-posts the stored request.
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
import com.evlalor.chaowei.controller.adapter.AboroadAdapter3;
import com.evlalor.chaowei.controller.base.FragmentHRBF;
import com.evlalor.chaowei.controller.bean.HeadResult;
import com.evlalor.chaowei.controller.bean.InfoData;
import com.evlalor.chaowei.controller.beans.BaseBean;
import com.evlalor.chaowei.controller.beans.StudyAbroadbean;
import com.evlalor.chaowei.tool.global.LogOut;
import com.evlalor.chaowei.tool.global.ScreenAdaptation;
import com.evlalor.chaowei.view.DialogProgress;
import com.evlalor.hrbflibrary.base.global.CoreData;
import com.evlalor.hrbflibrary.base.global.NetStaticData;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @介绍 : //留学Fragment
 */
public class StudyAbroadFragment extends FragmentHRBF implements View.OnClickListener {
    private ListView listView;
    private LinearLayout ll_empty;
    private StudyAbroadFragment mThis = this;
    /**
     * Set in onAttach; used by the adapter, the request and the progress dialog.
     */
    private Context mContext;
    private AboroadAdapter3 adapter;
    private String indexUrl = CoreData.URL_PRODUCE + NetStaticData.INFO_ARTICLE_ABROAD;
    /**
     * Filled in onAttach, so netConnet needs the fragment to be attached before it builds the
     * request.
     */
    private String[] article_type;
    private ArrayList<BaseBean> list = new ArrayList<BaseBean>();//用来存储搜索到的首页的list集合
    /**
     * The adapter's list. Each fully parsed reply appends twelve entries, the header plus eleven
     * cards, without removing earlier ones.
     */
    private ArrayList<BaseBean> allDataList = new ArrayList<BaseBean>();//用来存放所有的数据
    /**
     * Guards against loading more than once. Only the first setUserVisibleHint(true) triggers
     * netConnet, so a page preloaded by the ViewPager stays idle until it is shown. A call before
     * the views exist waits: onCreateView repeats it.
     */
    private boolean canLoad = true;        //流氓标识符 解决viewpager预加载问题
    /**
     * Header articles, cleared at the start of each parse and refilled from reply indexes 0 to 4.
     */
    private ArrayList<InfoData> tabArr = new ArrayList<InfoData>();//存首页tab的list
    public StudyAbroadFragment() {
        LogOut.I("海外1");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Each value becomes one article_type entry of the request built in netConnet.
        article_type = context.getResources().getStringArray(R.array.abroad_type);//获取后台定义的国家类型参数
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_study_abroad, container, false);
        ScreenAdaptation.subViewAdaption((ViewGroup) view.findViewById(R.id.layout_main));
        initView(view);
        setUserVisibleHint(getUserVisibleHint());
        return view;
    }

    private void initView(View view) {
        listView = (ListView) view.findViewById(R.id.list_show);
        ll_empty = (LinearLayout) view.findViewById(R.id.ll_empty);
        ll_empty.setOnClickListener(mThis);
        // The adapter reads allDataList, so rows appear by appending to that list and calling
        // notifyDataSetChanged.
        adapter = new AboroadAdapter3(mContext, mActivity, allDataList);//实例化Adapter
        ll_empty.setVisibility(View.GONE);
        // ll_empty is shown whenever the list has no rows, and a tap on it resends the request
        // through onClick.
        listView.setEmptyView(ll_empty);
        listView.setAdapter(adapter);
    }

    @Override
    public void onStop() {
        super.onStop();
        LogOut.I(this + "onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogOut.I(this + "ondestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogOut.I(this + "onDetach");
        // The null check in netSucess depends on this, so a reply that arrives after detach leaves
        // the views alone.
        adapter = null;
        mThis = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogOut.I(this + "oncreate");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // listView != null shows that initView has built the views and the adapter.
        if (canLoad && isVisibleToUser && listView != null) {
            //加载数据的方法
            netConnet();
            // canLoad is never set back to true, so returning to this page does not trigger a
            // second request.
            canLoad = false;
        }
    }

    StringEntity stringEntity = null;

    private void netConnet() {
        JSONObject obj = null;
        JSONArray arr = new JSONArray();//创建JSON对像用来存放数据
        // One entry per abroad type. For example, types A and B give
        // [{"article_type":"A","article_count":"2"},{"article_type":"B","article_count":"2"}],
        // with the count sent as the string "2".
        for (int i = 0; i < article_type.length; i++) {
            obj = new JSONObject();
            try {
                obj.put("article_type", article_type[i]);
                obj.put("article_count", "2");
                arr.put(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            // Kept in the stringEntity field so onClick can resend the identical body.
            stringEntity = new StringEntity(arr.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        sendPost(mContext, indexUrl, stringEntity);
        // The dialog stays up until netSucess dismisses it.
        DialogProgress.showSingleProgress(mContext);
    }


    @Override
    public void netSucess(String result) {
        super.netSucess(result);
        DialogProgress.DismissDialogProgress();
        LogOut.I("海外1111", result);
        // Renames the reply's DATE(published_time) key to date before Gson reads it. The replace
        // covers every occurrence in the text, not only keys.
        result = result.contains("DATE(published_time)") ? result.replace("DATE(published_time)", "date") : result;
        //解析JSON数据
        try {
            tabArr.clear();
            //创建11个对像(对应下面的11个Item)
            StudyAbroadbean bean1 = new StudyAbroadbean();
            // Every card gets item_type 1 at creation, so all eleven are added below even when the
            // reply is too short to fill them. A card whose indexes are missing keeps only that
            // type.
            bean1.setItem_type(1);
            StudyAbroadbean bean2 = new StudyAbroadbean();
            bean2.setItem_type(1);

            StudyAbroadbean bean3 = new StudyAbroadbean();
            bean3.setItem_type(1);
            StudyAbroadbean bean4 = new StudyAbroadbean();
            bean4.setItem_type(1);
            StudyAbroadbean bean5 = new StudyAbroadbean();
            bean5.setItem_type(1);
            StudyAbroadbean bean6 = new StudyAbroadbean();
            bean6.setItem_type(1);
            StudyAbroadbean bean7 = new StudyAbroadbean();
            bean7.setItem_type(1);
            StudyAbroadbean bean8 = new StudyAbroadbean();
            bean8.setItem_type(1);
            StudyAbroadbean bean9 = new StudyAbroadbean();
            bean9.setItem_type(1);
            StudyAbroadbean bean10 = new StudyAbroadbean();
            bean10.setItem_type(1);
            StudyAbroadbean bean11 = new StudyAbroadbean();
            bean11.setItem_type(1);


            // Position alone decides where an article goes: 0 to 4 feed the header, 5 to 26 fill
            // the cards two at a time, and anything from 27 on is parsed but placed nowhere.
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Gson gson = new Gson();
                InfoData data = gson.fromJson(jsonObject.toString(), InfoData.class);
                if (i < 5) {//前面的图片
                    // For example, a reply of 7 elements gives a five-item header, a full 英国 card
                    // from indexes 5 and 6, and ten cards with no articles.
                    tabArr.add(data);
                } else {//下面的搜索结果
                    String title = data.getTitle();
                    String top_img = data.getTop_img();
                    String index_Video = data.getIndex_Video();
                    // This local article_type hides the String[] field of the same name for the
                    // rest of the loop body.
                    String article_type = data.getArticle_type();
                    data.setItem_type(1);
                    //区分集合 一条条的获取数据
                    switch (i) {
                        case 5:
                            // Labels are fixed in code, so the pair at 5 and 6 is shown as the 英国
                            // card whatever article_type it carries; the reply's order has to
                            // match these labels.
                            bean1.setCountry("英国");
                            bean1.setFirsttitle(title);
                            bean1.setFirsturl(top_img);
                            bean1.setFirsturlvideo(index_Video);
                            bean1.setArtictype(article_type);
                            break;
                        case 6:
                            bean1.setSecondtitle(title);
                            bean1.setSecondurl(top_img);
                            bean1.setSecondurlvideo(index_Video);
                            bean1.setArtictype(article_type);
                            break;
                        // The same two-slot pattern repeats for each following card, moving two
                        // indexes per card.
                        case 7:
                            bean2.setCountry("美国");
                            bean2.setFirsttitle(title);
                            bean2.setFirsturl(top_img);
                            bean2.setFirsturlvideo(index_Video);
                            bean2.setArtictype(article_type);
                            break;
                        case 8:
                            bean2.setSecondtitle(title);
                            bean2.setSecondurl(top_img);
                            bean2.setSecondurlvideo(index_Video);
                            bean2.setArtictype(article_type);
                            break;
                        case 9:
                            bean3.setCountry("加拿大");
                            bean3.setFirsttitle(title);
                            bean3.setFirsturl(top_img);
                            bean3.setFirsturlvideo(index_Video);
                            bean3.setArtictype(article_type);
                            break;
                        case 10:
                            bean3.setSecondtitle(title);
                            bean3.setSecondurl(top_img);
                            bean3.setSecondurlvideo(index_Video);
                            bean3.setArtictype(article_type);
                            break;

                        case 11:
                            bean4.setCountry("澳大利亚");
                            bean4.setFirsttitle(title);
                            bean4.setFirsturl(top_img);
                            bean4.setFirsturlvideo(index_Video);
                            bean4.setArtictype(article_type);
                            break;
                        case 12:
                            bean4.setSecondtitle(title);
                            bean4.setSecondurl(top_img);
                            bean4.setSecondurlvideo(index_Video);
                            bean4.setArtictype(article_type);
                            break;
                        case 13:
                            bean5.setCountry("新西兰");
                            bean5.setFirsttitle(title);
                            bean5.setFirsturl(top_img);
                            bean5.setFirsturlvideo(index_Video);
                            bean5.setArtictype(article_type);
                            break;
                        case 14:
                            bean5.setSecondtitle(title);
                            bean5.setSecondurl(top_img);
                            bean5.setSecondurlvideo(index_Video);
                            bean5.setArtictype(article_type);
                            break;
                        case 15:
                            bean6.setCountry("瑞士");
                            bean6.setFirsttitle(title);
                            bean6.setFirsturl(top_img);
                            bean6.setFirsturlvideo(index_Video);
                            bean6.setArtictype(article_type);
                            break;
                        case 16:
                            bean6.setSecondtitle(title);
                            bean6.setSecondurl(top_img);
                            bean6.setSecondurlvideo(index_Video);
                            bean6.setArtictype(article_type);
                            break;
                        case 17:
                            bean7.setCountry("新加坡");
                            bean7.setFirsttitle(title);
                            bean7.setFirsturl(top_img);
                            bean7.setFirsturlvideo(index_Video);
                            bean7.setArtictype(article_type);
                            break;
                        case 18:
                            bean7.setSecondtitle(title);
                            bean7.setSecondurl(top_img);
                            bean7.setSecondurlvideo(index_Video);
                            bean7.setArtictype(article_type);
                            break;
                        case 19:
                            bean8.setCountry("香港");
                            bean8.setFirsttitle(title);
                            bean8.setFirsturl(top_img);
                            bean8.setFirsturlvideo(index_Video);
                            bean8.setArtictype(article_type);
                            break;
                        case 20:
                            bean8.setSecondtitle(title);
                            bean8.setSecondurl(top_img);
                            bean8.setSecondurlvideo(index_Video);
                            bean8.setArtictype(article_type);
                            break;
                        // From bean9 on, the labels name subject groups rather than countries,
                        // with the same two-slot layout.
                        case 21:
                            bean9.setCountry("艺术 设计 表演");
                            bean9.setFirsttitle(title);
                            bean9.setFirsturl(top_img);
                            bean9.setFirsturlvideo(index_Video);
                            bean9.setArtictype(article_type);
                            break;
                        case 22:
                            bean9.setSecondtitle(title);
                            bean9.setSecondurl(top_img);
                            bean9.setSecondurlvideo(index_Video);
                            bean9.setArtictype(article_type);
                            break;
                        case 23:
                            bean10.setCountry("金融 政治 军事");
                            bean10.setFirsttitle(title);
                            bean10.setFirsturl(top_img);
                            bean10.setFirsturlvideo(index_Video);
                            bean10.setArtictype(article_type);
                            break;
                        case 24:
                            bean10.setSecondtitle(title);
                            bean10.setSecondurl(top_img);
                            bean10.setSecondurlvideo(index_Video);
                            bean10.setArtictype(article_type);
                            break;
                        case 25:
                            bean11.setCountry("生命 科技 运动");
                            bean11.setFirsttitle(title);
                            bean11.setFirsturl(top_img);
                            bean11.setFirsturlvideo(index_Video);
                            bean11.setArtictype(article_type);
                            break;
                        // Index 26 is the last one read, filling the second slot of bean11.
                        case 26:
                            bean11.setSecondtitle(title);
                            bean11.setSecondurl(top_img);
                            bean11.setSecondurlvideo(index_Video);
                            bean11.setArtictype(article_type);
                            break;
                    }
                }
            }
            // Reached only when the whole array parsed. A JSONException skips these adds, leaving
            // the list empty so the retry view appears; tabArr is cleared above, so the retry
            // starts its header afresh.
            HeadResult headResult = new HeadResult(0);
            headResult.setDatalist(tabArr);

            // After one reply, allDataList holds the header at position 0 and the cards bean1 to
            // bean11 at positions 1 to 11, in label order.
            allDataList.add(headResult);
            allDataList.add(bean1);
            allDataList.add(bean2);
            allDataList.add(bean3);
            allDataList.add(bean4);
            allDataList.add(bean5);
            allDataList.add(bean6);
            allDataList.add(bean7);
            allDataList.add(bean8);
            allDataList.add(bean9);
            allDataList.add(bean10);
            allDataList.add(bean11);

        } catch (JSONException e) {
            // A parse failure is only logged here; the adapter is still notified below.
            e.printStackTrace();
        }

        if (adapter != null) {//页面已关闭时不再刷新
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_empty://重新连接
                // Resends the body built by netConnet without rebuilding it, and netSucess closes
                // the dialog again.
                sendPost(mContext, indexUrl, stringEntity);
                DialogProgress.showSingleProgress(mContext);
                break;
        }
    }
}
