/*
 * Supplies a ListView with two kinds of rows from one BaseBean list: a type-0 header holding a
 * paged carousel with one radio button per page, and type-1 rows showing a country with a local
 * picture and two remote images. Before fetching the shared ImageLoader, the constructor
 * configures it through initImageLoader. getView branches on the item type: headers are inflated
 * anew and filled by initTab, while normal rows reuse convertView through ViewHolder. Image clicks
 * open article details through goActivity or a web page through gointent.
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
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;

/**
 * 留学
 */
public class AboroadAdapter4 extends BaseAdapter {
    /**
     * These point to the pager and radio group of the header built most recently; initTab reads
     * them, so getView sets both first.
     */
    private NormalViewPager viewPager;
    private RadioGroup rg_drop;
    private Activity mActivity;
    /**
     * Holds the buttons of the last built header, one per page, in page order.
     */
    private RadioButton[] arrRadioButton;
    private LayoutInflater inflater;
    private Context mContext;
    private ImageLoader imageLoader;
    private ArrayList<BaseBean> infoList;
    /**
     * A normal row at position p uses arrpic[p - 1], so position 1 shows abroadpic0 and position
     * 11 shows abroadpic10; only positions 1 to 11 have a picture.
     */
    private int[] arrpic={R.mipmap.abroadpic0,R.mipmap.abroadpic1,R.mipmap.abroadpic2,R.mipmap.abroadpic3,R.mipmap.abroadpic4,R.mipmap.abroadpic5,
            R.mipmap.abroadpic6,R.mipmap.abroadpic7,R.mipmap.abroadpic8,R.mipmap.abroadpic9,R.mipmap.abroadpic10};


    public AboroadAdapter4(Context mContext,Activity mActivitys,ArrayList<BaseBean > infoList) {
        this.infoList = infoList;
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        // The loader's configuration has to be in place before getInstance is used for
        // displayImage, so this call comes first.
        initImageLoader(mContext);
        imageLoader=ImageLoader.getInstance();
        this.mActivity= mActivitys;
    }

    @Override
    public int getItemViewType(int position) {

        // The type comes from the bean and must be 0 or 1 to fit getViewTypeCount; getView reads 0
        // as a HeadResult header and any other value as a StudyAbroadbean row.
        return infoList.get(position).getItem_type();
    }


    @Override
        public int getViewTypeCount(){
            return 2;
        }




        @Override
        public int getCount() {
            // A null list counts as empty, so the list shows no rows.
            return infoList == null ? 0 : infoList.size();
        }

        @Override
        public Object getItem(int position) {
            return infoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids shift when items are inserted or removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LogOut.I("iii"+"position"+position+((convertView==null)));
            int itemtype = getItemViewType(position);
        LogOut.I("iiiitemtype",""+itemtype);
            // Header rows ignore convertView and inflate a fresh layout every time, so initTab
            // adds its buttons and pager adapter to a new view each call.
            if(itemtype==0){
                HeadResult headResult= (HeadResult)infoList.get(position);
            convertView = inflater.inflate(R.layout.item_list_viewpager, parent,false);
            ScreenAdaptation.subViewAdaption((ViewGroup) convertView.findViewById(R.id.layout_main));
            ArrayList<InfoData> infoArr = headResult.getDatalist();
            viewPager = (NormalViewPager) convertView.findViewById(R.id.vp_top);
            rg_drop = (RadioGroup) convertView.findViewById(R.id.rg_drop);
            // viewPager and rg_drop were just taken from this view for initTab to fill.
            initTab(convertView,infoArr);
            }else{
                ViewHolder mHolfer;
                // Only type-1 views return here for reuse, because the list recycles per type; the
                // tag keeps the ViewHolder so lookups run once per inflated row.
                if(convertView==null){
                    mHolfer=new ViewHolder();
                    convertView = inflater.inflate(R.layout.item_list_abroad, parent,false);
                    ScreenAdaptation.subViewAdaption((ViewGroup) convertView.findViewById(R.id.layout_main));
                    mHolfer.textV_title= (TextView) convertView.findViewById(R.id.textV_title);
                    mHolfer.textV_title2= (TextView) convertView.findViewById(R.id.textView2);
                    mHolfer.textV_titl3= (TextView) convertView.findViewById(R.id.textView3);
                    mHolfer.imageV_1= (ImageView) convertView.findViewById(R.id.imag1);
                    mHolfer.imageV_2= (ImageView) convertView.findViewById(R.id.imag2);
                    mHolfer.imageV_3= (ImageView) convertView.findViewById(R.id.imag3);
                    convertView.setTag(mHolfer);
                }else {
                    mHolfer=(ViewHolder)convertView.getTag();
                }
                // The binding below runs on every call, so a recycled view shows this position's
                // bean and gets listeners that capture it.
                final StudyAbroadbean bean = (StudyAbroadbean)infoList.get(position);
                mHolfer.textV_title.setText(bean.getCountry());
                LogOut.I("当前position1"+(position));
                mHolfer.textV_title2.setText(bean.getFirsttitle());
                mHolfer.textV_titl3.setText(bean.getSecondtitle());
                mHolfer.imageV_1.setImageResource(arrpic[position-1]);
                mHolfer.imageV_1.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        goActivity(bean.getArtictype().toString());
                    }});

                // The remote images load asynchronously into the holder's views.
                imageLoader.displayImage(bean.getFirsturl(),mHolfer.imageV_2);
                imageLoader.displayImage(bean.getSecondurl(),mHolfer.imageV_3);
                LogOut.I("iii加载"+(position));
                mHolfer.imageV_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gointent(bean.getFirsturlvideo().toString(),bean.getFirsttitle());
                    }
                });
                mHolfer.imageV_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gointent(bean.getSecondurlvideo().toString(),bean.getSecondtitle());
                    }
                });
            }
            return convertView;
        }

    private void initTab(View view,ArrayList<InfoData> infoArr) {
        // There is one radio button per page, indexed the same as the pager.
        arrRadioButton = new RadioButton[infoArr.size()];
        for (int i = 0; i < infoArr.size(); i++) {
            RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.tab_top_radiobutton, rg_drop, false);
            arrRadioButton[i] = radioButton;
            rg_drop.addView(radioButton);
        }
        ScreenAdaptation.subViewAdaption(rg_drop);
        // Page 0 is shown first, so its button starts checked; this needs at least one entry in
        // infoArr.
        arrRadioButton[0].setChecked(true);
        viewPager.setAdapter(new MyPagerAdapter(infoArr,mContext));
        viewPager.setCurrentItem(0);
        // With the limit equal to the page count, every page stays built once created.
        viewPager.setOffscreenPageLimit(infoArr.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This reads the arrRadioButton field when the event fires, so after a newer
                // header is built it checks that header's buttons.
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
        // The title and URL travel as extras under the keys "title" and "webviewUrl".
        Intent intent = new Intent(mContext, WebActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("webviewUrl", urlstr);
        mContext.startActivity(intent);
    }


    /**
     *跳转详细
     */

    public void goActivity(String article_type){
        // The detail screen receives the article type under the key "article_type".
        Intent intent = new Intent(mContext, ShowInfoActivity.class);
        intent.putExtra("article_type", article_type);
        mContext.startActivity(intent);

    }


        /**
         * Caches the six child views of a normal row so a recycled view is rebound without
         * lookups.
         */
        class ViewHolder {
            private TextView textV_title,textV_title2,textV_titl3;
            private ImageView imageV_1,imageV_2,imageV_3;
        }

    /**
     * This is static and sets up the process-wide ImageLoader singleton; the library keeps the
     * first configuration it receives, so calling it again from later constructors does not
     * replace that configuration.
     */
    public static void initImageLoader(Context context) {

        // Loads run at normal thread priority, and the memory cache holds only one size per image.
        // Disc cache files are named by the MD5 of the image URI. LIFO ordering serves the most
        // recently requested image first, which suits rows that scroll in after earlier requests.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);

    }
}
