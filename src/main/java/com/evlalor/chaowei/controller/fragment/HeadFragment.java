/*
 * Shows a home screen of articles: a pager of featured items with one radio button per page, and
 * eleven fixed tiles that each show an image and a title. On the first call that finds the
 * fragment visible with its views built, netConnet posts a JSON array of type and count pairs
 * taken from two string resources and opens a progress dialog. netSucess parses the answer into
 * InfoData objects, sorts them into lists by article_type, and then builds the pager tabs and
 * fills the tiles. onClick shares these lists and opens WebActivity for the item a tile shows.
 */
package com.evlalor.chaowei.controller.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evlalor.chaowei.R;
import com.evlalor.chaowei.controller.adapter.MyPagerAdapter;
import com.evlalor.chaowei.controller.base.FragmentHRBF;
import com.evlalor.chaowei.controller.bean.InfoData;
import com.evlalor.chaowei.controller.page.WebActivity;
import com.evlalor.chaowei.tool.global.LogOut;
import com.evlalor.chaowei.tool.global.ScreenAdaptation;
import com.evlalor.chaowei.tool.global.StringUtil;
import com.evlalor.chaowei.view.DialogProgress;
import com.evlalor.chaowei.view.NormalViewPager;
import com.evlalor.chaowei.view.PullToRefreshLayout;
import com.evlalor.chaowei.view.customview.SlideShowViewNormal;
import com.evlalor.hrbflibrary.base.global.CoreData;
import com.evlalor.hrbflibrary.base.global.NetStaticData;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeadFragment extends FragmentHRBF implements View.OnClickListener {

    private HeadFragment mThis = this;
    private Context mContext;
    //资讯请求网络
    private String indexUrl = CoreData.URL_PRODUCE + NetStaticData.INFO_ARTICLE_INDEX;
    private int requestCode = 1;
    //避免两次初始化
    private boolean canLoad = true;

    /**
     * Filled in onAttach. netConnet pairs the two arrays by index, so article_count needs at least
     * as many entries as article_type, or the loop reads past its end.
     */
    private String[] article_type;
    private String[] article_count;

    private NormalViewPager vp_top;
    private RadioGroup rg_drop;
    private RadioButton[] arrRadioButton;
    private SlideShowViewNormal ssv_top;
    private PullToRefreshLayout pullRefresh;
    private ImageLoader imageLoader;
    private ArrayList<RelativeLayout> relayoutarr = new ArrayList<>();

    /**
     * Filled only in netSucess and never cleared here. vpArr feeds the pager, and the next six
     * lists feed the tiles in initContext and the clicks in onClick.
     */
    private ArrayList<InfoData> vpArr = new ArrayList<>();
    private ArrayList<InfoData> overSeasArr = new ArrayList<>();
    private ArrayList<InfoData> immigrantArr = new ArrayList<>();
    private ArrayList<InfoData> tourismArr = new ArrayList<>();
    private ArrayList<InfoData> inventArr = new ArrayList<>();
    private ArrayList<InfoData> medicalArr = new ArrayList<>();
    private ArrayList<InfoData> artArr = new ArrayList<>();
    private ArrayList<InfoData> ContextArr = new ArrayList<>();

    /**
     * Views for the eleven tiles, numbered to match ralayout_1 to ralayout_11: tile n shows its
     * image in iv_n and its title in tv_n.
     */
    private ImageView iv_1, iv_2, iv_3, iv_4, iv_5, iv_6, iv_7, iv_8, iv_9, iv_10, iv_11;
    private ArrayList<ImageView> imgArr = new ArrayList<>();
    private TextView tv_1, tv_2, tv_3, tv_4, tv_5, tv_6, tv_7, tv_8, tv_9, tv_10, tv_11;
    private ArrayList<TextView> tvArr = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        mContext = context;
        super.onAttach(context);
        // netConnet runs only after onCreateView has set vp_top, and Android calls onCreateView
        // after onAttach, so these arrays are loaded by then.
        article_type = context.getResources().getStringArray(R.array.head_type);
        article_count = context.getResources().getStringArray(R.array.head_count);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_head, container, false);
        ScreenAdaptation.subViewAdaption((ViewGroup) view.findViewById(R.id.layout_main));
        mContext = getContext();
        imageLoader = ImageLoader.getInstance();
        initView(view);
        // This call must stay after initView, because the check it triggers proceeds only once
        // vp_top is set.
        setUserVisibleHint(getUserVisibleHint());
        return view;
    }

    /**
     * Looks up the pager, its radio group, the slide show view and the eleven tiles. Every tile
     * layout sends its clicks to onClick, which tells them apart by view id.
     */
    private void initView(View view) {
        vp_top = (NormalViewPager) view.findViewById(R.id.vp_top);
        rg_drop = (RadioGroup) view.findViewById(R.id.rg_drop);
        ssv_top = (SlideShowViewNormal) view.findViewById(R.id.ssv_top);

        RelativeLayout ralayout_1 = (RelativeLayout) view.findViewById(R.id.ralayout_1);
        RelativeLayout ralayout_2 = (RelativeLayout) view.findViewById(R.id.ralayout_2);
        RelativeLayout ralayout_3 = (RelativeLayout) view.findViewById(R.id.ralayout_3);
        RelativeLayout ralayout_4 = (RelativeLayout) view.findViewById(R.id.ralayout_4);
        RelativeLayout ralayout_5 = (RelativeLayout) view.findViewById(R.id.ralayout_5);
        RelativeLayout ralayout_6 = (RelativeLayout) view.findViewById(R.id.ralayout_6);
        RelativeLayout ralayout_7 = (RelativeLayout) view.findViewById(R.id.ralayout_7);
        RelativeLayout ralayout_8 = (RelativeLayout) view.findViewById(R.id.ralayout_8);
        RelativeLayout ralayout_9 = (RelativeLayout) view.findViewById(R.id.ralayout_9);
        RelativeLayout ralayout_10 = (RelativeLayout) view.findViewById(R.id.ralayout_10);
        RelativeLayout ralayout_11 = (RelativeLayout) view.findViewById(R.id.ralayout_11);
        ralayout_1.setOnClickListener(this);
        ralayout_2.setOnClickListener(this);
        ralayout_3.setOnClickListener(this);
        ralayout_4.setOnClickListener(this);
        ralayout_5.setOnClickListener(this);
        ralayout_6.setOnClickListener(this);
        ralayout_7.setOnClickListener(this);
        ralayout_8.setOnClickListener(this);
        ralayout_9.setOnClickListener(this);
        ralayout_10.setOnClickListener(this);
        ralayout_11.setOnClickListener(this);

        iv_1 = (ImageView) view.findViewById(R.id.iv_1);
        iv_2 = (ImageView) view.findViewById(R.id.iv_2);
        iv_3 = (ImageView) view.findViewById(R.id.iv_3);
        iv_4 = (ImageView) view.findViewById(R.id.iv_4);
        iv_5 = (ImageView) view.findViewById(R.id.iv_5);

        iv_6 = (ImageView) view.findViewById(R.id.iv_6);
        iv_7 = (ImageView) view.findViewById(R.id.iv_7);
        iv_8 = (ImageView) view.findViewById(R.id.iv_8);
        iv_9 = (ImageView) view.findViewById(R.id.iv_9);
        iv_10 = (ImageView) view.findViewById(R.id.iv_10);
        iv_11 = (ImageView) view.findViewById(R.id.iv_11);

        tv_1 = (TextView) view.findViewById(R.id.tv_1);
        tv_2 = (TextView) view.findViewById(R.id.tv_2);
        tv_3 = (TextView) view.findViewById(R.id.tv_3);
        tv_4 = (TextView) view.findViewById(R.id.tv_4);
        tv_5 = (TextView) view.findViewById(R.id.tv_5);

        tv_6 = (TextView) view.findViewById(R.id.tv_6);
        tv_7 = (TextView) view.findViewById(R.id.tv_7);
        tv_8 = (TextView) view.findViewById(R.id.tv_8);
        tv_9 = (TextView) view.findViewById(R.id.tv_9);
        tv_10 = (TextView) view.findViewById(R.id.tv_10);
        tv_11 = (TextView) view.findViewById(R.id.tv_11);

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
        System.gc();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogOut.I(this + "oncreate");
    }

    private void dataProcess(String object) {
        // Wraps the text in braces and only logs it; the result is not kept.
        String dataString = "{" + object + "}";
        LogOut.I(dataString);


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogOut.I("调用vis1");
        // canLoad turns false only after a visible call has sent the request, and it is never
        // reset here, so each instance loads once. An invisible call leaves it true. A call before
        // the views exist waits: onCreateView repeats it once they do.
        if (canLoad && vp_top != null) {
            LogOut.I("调用vis2");
            if (isVisibleToUser) {
                LogOut.I("调用vis3");

                //发送网络请求
                netConnet();
                //设置缓加载模式
                canLoad = false;

            }

        }
    }

    /**
     * Sends one request covering every section. Index i yields an object holding article_type[i]
     * and article_count[i], so with article_type 18 and article_count 5 at index 0, the first
     * array element carries those two values.
     */
    private void netConnet() {

        JSONArray arr = new JSONArray();
        JSONObject obj;
        for (int i = 0; i < article_type.length; i++) {
            obj = new JSONObject();
            try {
                obj.put("article_type", article_type[i]);
                obj.put("article_count", article_count[i]);
                arr.put(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        StringEntity entity = null;

        try {
            // The whole array is sent as a single text body.
            entity = new StringEntity(arr.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        sendPost(mContext, indexUrl, entity);
        // The dialog opens after the request is handed off, and netSucess closes it as its first
        // step.
        DialogProgress.showSingleProgress(mContext);
    }

    /**
     * Expects the answer to be a JSON array of article objects. The text is fixed up, parsed item
     * by item and sorted into lists, and only after that are views built.
     */
    @Override
    public void netSucess(String result) {
        DialogProgress.DismissDialogProgress();
        // Renames the key DATE(published_time) to date in the raw text before parsing, so that
        // Gson, which matches keys to field names, can fill each InfoData's date. replace changes
        // every occurrence, including any inside article text.
        if (result.contains("DATE(published_time)")) {
            result = result.replace("DATE(published_time)", "date");
        }
        LogOut.I("替换后", result);
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(result);
            LogOut.I("解析长度" + jsonArray.length());
            // Gson converts each element from its own JSON text. The lists keep the order of the
            // answer, and that order sets the order of pages and tiles.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Gson gson = new Gson();
                InfoData infoData = gson.fromJson(jsonObject.toString(), InfoData.class);
                LogOut.I("jjj" + infoData.getIndex_Video());
                String article_type = infoData.getArticle_type();
                // article_type carries one or more numbers joined by commas, and sorting compares
                // the whole string. 18 goes to the pager; 2,19, 3,19, 4,19 and 8,19 all go to
                // overSeasArr; 13,19, 9,19, 10,19, 11,19 and 12,19 each get their own list. Any
                // other value, such as 19 alone, is dropped.
                if (StringUtil.isEqual(article_type, "18")) {
                    vpArr.add(infoData);
                } else if (StringUtil.isEqual(article_type, "2,19") ||
                        StringUtil.isEqual(article_type, "3,19") ||
                        StringUtil.isEqual(article_type, "4,19") ||
                        StringUtil.isEqual(article_type, "8,19")) {
                    overSeasArr.add(infoData);
                } else if (StringUtil.isEqual(article_type, "13,19")) {

                    immigrantArr.add(infoData);
                } else if (StringUtil.isEqual(article_type, "9,19")) {
                    tourismArr.add(infoData);
                } else if (StringUtil.isEqual(article_type, "10,19")) {
                    inventArr.add(infoData);
                } else if (StringUtil.isEqual(article_type, "11,19")) {
                    medicalArr.add(infoData);
                } else if (StringUtil.isEqual(article_type, "12,19")) {
                    artArr.add(infoData);
                }


            }
        } catch (JSONException e) {
            // Items parsed before the bad element stay in their lists, but no views are built
            // because this returns early.
            e.printStackTrace();
            netFail("数据加载失败,请稍后再试");
            return;
        }

        // Tabs and tiles are built only when at least one pager item arrived, so an answer without
        // type 18 leaves every tile empty as well. This check also keeps arrRadioButton[0] in
        // initTab in range.
        if (vpArr.size() > 0) {
            initTab();
            initContext();
        }

    }

    /**
     * Reads fixed positions: overSeasArr and medicalArr fill 3 tiles, inventArr 2, and
     * immigrantArr, tourismArr and artArr 1 each; a tile whose item is missing stays empty.
     * Tiles 3, 6, 7 and 8 show Index_Img_Ver, and the rest show top_img.
     */
    private void initContext() {
        // Each tile reads the same list and index that onClick uses for it, so changing a position
        // here means changing it there too.
        imageLoader.displayImage(item(overSeasArr, 0).getTop_img(), iv_1);
        tv_1.setText(item(overSeasArr, 0).getTitle());

        imageLoader.displayImage(item(overSeasArr, 1).getTop_img(), iv_2);
        tv_2.setText(item(overSeasArr, 1).getTitle());

        imageLoader.displayImage(item(overSeasArr, 2).getIndex_Img_Ver(), iv_3);
        tv_3.setText(item(overSeasArr, 2).getTitle());

        imageLoader.displayImage(item(immigrantArr, 0).getTop_img(), iv_4);
        tv_4.setText(item(immigrantArr, 0).getTitle());

        imageLoader.displayImage(item(tourismArr, 0).getTop_img(), iv_5);
        tv_5.setText(item(tourismArr, 0).getTitle());

        imageLoader.displayImage(item(inventArr, 0).getIndex_Img_Ver(), iv_6);
        tv_6.setText(item(inventArr, 0).getTitle());

        imageLoader.displayImage(item(inventArr, 1).getIndex_Img_Ver(), iv_7);
        tv_7.setText(item(inventArr, 1).getTitle());

        imageLoader.displayImage(item(medicalArr, 0).getIndex_Img_Ver(), iv_8);
        tv_8.setText(item(medicalArr, 0).getTitle());

        imageLoader.displayImage(item(medicalArr, 1).getTop_img(), iv_9);
        tv_9.setText(item(medicalArr, 1).getTitle());

        imageLoader.displayImage(item(medicalArr, 2).getTop_img(), iv_10);
        tv_10.setText(item(medicalArr, 2).getTitle());

        imageLoader.displayImage(item(artArr, 0).getTop_img(), iv_11);
        tv_11.setText(item(artArr, 0).getTitle());


    }

    /**
     * The item at this position, or an empty one when the answer held fewer.
     */
    private InfoData item(ArrayList<InfoData> arr, int i) {
        // Returns a fresh empty InfoData rather than null, so the getter calls in initContext and
        // onClick do not fail when a list is short. For example, with two overSeas items, tile 3
        // asks for index 2 and gets the empty one.
        return i < arr.size() ? arr.get(i) : new InfoData(null, null, null, null, null, null, null, null);
    }

    /**
     * Adds one radio button per pager item to rg_drop and checks the first. Only the pager drives
     * the buttons: the page listener checks the button for the selected page, and no listener here
     * turns a button press into a page change.
     */
    private void initTab() {
        arrRadioButton = new RadioButton[vpArr.size()];
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (int i = 0; i < vpArr.size(); i++) {
            RadioButton radioButton = (RadioButton) inflater.inflate(
                    R.layout.tab_top_radiobutton, rg_drop, false);
            arrRadioButton[i] = radioButton;
            rg_drop.addView(radioButton);
        }
        arrRadioButton[0].setChecked(true);
        LogOut.I("个数1", "" + vpArr.size());
        ScreenAdaptation.subViewAdaption(rg_drop);

        vp_top.setAdapter(new MyPagerAdapter(vpArr, mContext));
        vp_top.setCurrentItem(0);
        // A limit equal to the item count keeps every page alive once it has been built, so
        // swiping back never rebuilds one.
        vp_top.setOffscreenPageLimit(vpArr.size());
        vp_top.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // arrRadioButton has one entry per vpArr item, the same list the adapter was
                // given.
                arrRadioButton[position].setChecked(true);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Maps each tile id to the same list and index that initContext used for that tile, and opens
     * that item's Index_Video with its title. Ids other than the eleven tiles are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ralayout_1:
                gointent(item(overSeasArr, 0).getIndex_Video(),item(overSeasArr, 0).getTitle());
                break;
            case R.id.ralayout_2:
                gointent(item(overSeasArr, 1).getIndex_Video(),item(overSeasArr, 1).getTitle());
                break;
            case R.id.ralayout_3:
                gointent(item(overSeasArr, 2).getIndex_Video(),item(overSeasArr, 2).getTitle());
                break;
            case R.id.ralayout_4:
                gointent(item(immigrantArr, 0).getIndex_Video(),item(immigrantArr, 0).getTitle());
                break;
            case R.id.ralayout_5:
                gointent(item(tourismArr, 0).getIndex_Video(),item(tourismArr, 0).getTitle());
                break;
            case R.id.ralayout_6:
                gointent(item(inventArr, 0).getIndex_Video(),item(inventArr, 0).getTitle());
                break;
            case R.id.ralayout_7:
                gointent(item(inventArr, 1).getIndex_Video(),item(inventArr, 1).getTitle());
                break;
            case R.id.ralayout_8:
                gointent(item(medicalArr, 0).getIndex_Video(),item(medicalArr, 0).getTitle());
                break;
            case R.id.ralayout_9:
                gointent(item(medicalArr, 1).getIndex_Video(),item(medicalArr, 1).getTitle());
                break;
            case R.id.ralayout_10:
                gointent(item(medicalArr, 2).getIndex_Video(),item(medicalArr, 2).getTitle());
                break;
            case R.id.ralayout_11:
                gointent(item(artArr, 0).getIndex_Video(),item(artArr, 0).getTitle());
                break;
            default:
                break;
        }
    }

    /**
     * Opens WebActivity with the URL under webviewUrl and the title under title. It starts the
     * activity through mContext, so the fragment has to be attached.
     */
    public void gointent(String urlstr,String title) {
        if (urlstr == null) return;//该位置还没有文章
        Intent intent = new Intent(mContext, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("webviewUrl", urlstr);
        mContext.startActivity(intent);
    }
}
