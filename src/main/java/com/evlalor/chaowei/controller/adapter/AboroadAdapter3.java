/*
 * Supplies a ListView with two kinds of rows: a type-0 header with a paged carousel and matching
 * radio buttons, and type-1 rows showing a country, a local picture and two remote images. Each
 * position's view is built once and kept in viewArr. getCount sizes that array, getView fills it
 * lazily, and notifyDataSetChanged marks it stale, so those three calls must keep that order of
 * use. Header building goes through initTab, and image clicks open either article details
 * (goActivity) or a web page (gointent).
 */
package com.evlalor.chaowei.controller.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evlalor.chaowei.R;
import com.evlalor.chaowei.controller.bean.HeadResult;
import com.evlalor.chaowei.controller.bean.InfoData;
import com.evlalor.chaowei.controller.beans.BaseBean;
import com.evlalor.chaowei.controller.beans.StudyAbroadbean;
import com.evlalor.chaowei.controller.page.ShowInfoActivity;
import com.evlalor.chaowei.controller.page.WebActivity;
import com.evlalor.chaowei.tool.global.LogOut;
import com.evlalor.chaowei.tool.global.ScreenAdaptation;
import com.evlalor.chaowei.view.NormalViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 留学
 */
public class AboroadAdapter3 extends BaseAdapter {
    /**
     * These point to the pager and radio group of the last header built; getView sets them just
     * before initTab, which reads them.
     */
    private NormalViewPager viewPager;
    private RadioGroup rg_drop;
    private Activity mActivity;
    /**
     * Buttons of the last built header, indexed by page, so the page listener can check the
     * matching button.
     */
    private RadioButton[] arrRadioButton;
    private LayoutInflater inflater;
    private Context mContext;
    private ImageLoader imageLoader;
    private ArrayList<BaseBean> infoList;
    /**
     * This holds one built view per position, kept until the data changes. It is sized in
     * getCount.
     */
    private View[] viewArr;
    /**
     * A normal row at position p shows arrpic[p - 1], so position 1 gets abroadpic0 and position
     * 11 gets abroadpic10; only positions 1 to 11 have a picture.
     */
    private int[] arrpic={R.mipmap.abroadpic0,R.mipmap.abroadpic1,R.mipmap.abroadpic2,R.mipmap.abroadpic3,R.mipmap.abroadpic4,R.mipmap.abroadpic5,
            R.mipmap.abroadpic6,R.mipmap.abroadpic7,R.mipmap.abroadpic8,R.mipmap.abroadpic9,R.mipmap.abroadpic10};
    private int i=0;
    /**
     * This stays true until getCount sees a non-empty list, and again after each
     * notifyDataSetChanged, so viewArr is made anew with the new length.
     */
    private boolean isnew=true;

    /**
     * This is the only place isnew is reset, so any change to infoList must be followed by this
     * call; otherwise viewArr keeps its old length and its old views.
     */
    @Override
    public void notifyDataSetChanged() {
        isnew = true;//数据变了,缓存的视图作废
        super.notifyDataSetChanged();
    }


    public AboroadAdapter3(Context mContext,Activity mActivitys,ArrayList<BaseBean > infoList) {
        this.infoList = infoList;
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        imageLoader=ImageLoader.getInstance();
        this.mActivity= mActivitys;
    }

    @Override
    public int getItemViewType(int position) {

        // The bean supplies the type, which must be 0 or 1 because getViewTypeCount returns 2;
        // getView casts type 0 to HeadResult and any other type to StudyAbroadbean.
        return infoList.get(position).getItem_type();
    }


    @Override
        public int getViewTypeCount(){
            return 2;
        }




        @Override
        public int getCount() {
            if(infoList!=null){
                // viewArr is created on the first count with at least one item, not in the
                // constructor, and again on the first count after the data changed.
                if(isnew){
                    int size =infoList.size();
                    LogOut.I("进行曲1");
                    // With an empty list, viewArr keeps its previous array and isnew stays true,
                    // but no row is requested because the count is 0.
                    if(size>0){
                        isnew=false;
                        viewArr= new View[size];
                        LogOut.I("进行曲2");
                    }
                }
                // The count is always read from the live list, so it must match viewArr's length,
                // as set at the last refresh.
                return infoList.size();
            }else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return infoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids shift when items are inserted or removed.
            return position;
        }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This relies on getCount having run first, which the list does before asking for rows.
        // convertView is ignored and each position is built once until the data changes.
        View v = viewArr[position];
        // A cache hit skips all binding, so text, images and listeners remain as they were when
        // the view was first built.
        if(v==null){
            int itemtype = getItemViewType(position);
            // Type 0 builds the header, and any other type builds a normal row.
            if(itemtype==0){
                HeadResult headResult= (HeadResult)infoList.get(position);
                v = inflater.inflate(R.layout.item_list_viewpager, parent,false);
                ScreenAdaptation.subViewAdaption((ViewGroup) v.findViewById(R.id.layout_main));
                ArrayList<InfoData> infoArr = headResult.getDatalist();
                viewPager = (NormalViewPager) v.findViewById(R.id.vp_top);
                rg_drop = (RadioGroup) v.findViewById(R.id.rg_drop);
                // viewPager and rg_drop were just taken from v, and initTab fills them.
                initTab(v,infoArr);
            }else{
                // Views here are never recycled, so child views go into final locals for the
                // listeners instead of a holder.
                v = inflater.inflate(R.layout.item_list_abroad, parent,false);
                ScreenAdaptation.subViewAdaption((ViewGroup) v.findViewById(R.id.layout_main));
                final TextView textV_title= (TextView) v.findViewById(R.id.textV_title);
                final TextView textV_title2= (TextView) v.findViewById(R.id.textView2);
                final TextView textV_titl3= (TextView) v.findViewById(R.id.textView3);
                final ImageView imageV_1= (ImageView) v.findViewById(R.id.imag1);
                final ImageView imageV_2= (ImageView) v.findViewById(R.id.imag2);
                final ImageView imageV_3= (ImageView) v.findViewById(R.id.imag3);
                final StudyAbroadbean bean = (StudyAbroadbean)infoList.get(position);
                textV_title.setText(bean.getCountry());
                LogOut.I("当前position1"+(position));
                textV_title2.setText(bean.getFirsttitle());
                textV_titl3.setText(bean.getSecondtitle());
                // Position 3, for example, shows arrpic[2], which is abroadpic2.
                imageV_1.setImageResource(arrpic[position-1]);
                // The listeners capture the bean at build time; a change of infoList rebuilds the
                // view.
                imageV_1.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        goActivity(bean.getArtictype().toString());
                    }});

                // The remote images load asynchronously through the shared ImageLoader; since the
                // view is cached, each URL is requested once per build.
                imageLoader.displayImage(bean.getFirsturl(),imageV_2);
                imageLoader.displayImage(bean.getSecondurl(),imageV_3);
                LogOut.I("iii加载"+(position));
                imageV_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gointent(bean.getFirsturlvideo().toString(),bean.getFirsttitle());
                    }
                });
                imageV_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gointent(bean.getSecondurlvideo().toString(),bean.getSecondtitle());
                    }
                });
            }
            // Until the data changes, every call for this position returns this same view.
            viewArr[position]=v;
        }
        return v;
    }

    private void initTab(View view,ArrayList<InfoData> infoArr) {
        // There is one radio button per entry; with no entry none is checked.
        arrRadioButton = new RadioButton[infoArr.size()];
        for (int i = 0; i < infoArr.size(); i++) {
            RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.tab_top_radiobutton, rg_drop, false);
            arrRadioButton[i] = radioButton;
            rg_drop.addView(radioButton);
        }
        ScreenAdaptation.subViewAdaption(rg_drop);
        // This guard lets a header with no pages be built without touching the buttons.
        if (arrRadioButton.length > 0) arrRadioButton[0].setChecked(true);
        viewPager.setAdapter(new MyPagerAdapter(infoArr,mContext));
        viewPager.setCurrentItem(0);
        // With the limit equal to the page count, every page stays built once created.
        viewPager.setOffscreenPageLimit(infoArr.size());
        // Only swipes update the buttons; the radio group has no listener here, so tapping a
        // button does not change the page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The listener reads the arrRadioButton field when the event fires, so once a
                // newer header is built it checks that header's buttons.
                arrRadioButton[position].setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }



    /**
     * 启动Web页面
     * @param urlstr
     * @param title
     */

    public void gointent(String urlstr , String title){
        // The title and URL are passed as extras under the keys "title" and "webviewUrl".
        Intent intent = new Intent(mContext, WebActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("webviewUrl", urlstr);
        mContext.startActivity(intent);
    }


    /**
     *跳转详细
     */

    public void goActivity(String article_type){
        // The detail screen gets the article type under the key "article_type".
        Intent intent = new Intent(mContext, ShowInfoActivity.class);
        intent.putExtra("article_type", article_type);
        mContext.startActivity(intent);

    }


        class ViewHolder {
            private TextView textV_title,textV_title2,textV_titl3;
            private ImageView imageV_1,imageV_2,imageV_3;
        }

}
