/*
 * Feeds a list with two kinds of rows from one BaseBean list: an item of type 0 is read as a
 * HeadResult and turned into a swipeable carousel with a row of page buttons, and any other item
 * is read as an InfoData and shown as a news row with image, title and date. getCount sizes the
 * row cache viewArr whenever isnew is set, and getView fills one slot of it per position on first
 * use, so getCount must run before getView, as ListView does. The constructor also configures the
 * shared ImageLoader through initImageLoader. Tapping a news row or a carousel image opens
 * WebActivity with the item's Index_Video value and title.
 */
package com.evlalor.chaowei.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evlalor.chaowei.R;
import com.evlalor.chaowei.controller.bean.HeadResult;
import com.evlalor.chaowei.controller.bean.InfoData;
import com.evlalor.chaowei.controller.beans.BaseBean;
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
 * List adapter in which an item of type 0 (a HeadResult) becomes a carousel row and every other
 * item is an InfoData news row. Each row is built once and then cached by position until the
 * data changes.
 */
public class ShowInfoAdapter extends BaseAdapter {


    private ArrayList<BaseBean> infoList;
    private Context mContext;
    private LayoutInflater inflater;
    // 顶部轮播图切换当前ViewPager位置
    private NormalViewPager viewPager;
    /**
     * One button per carousel page, indexed like the pages; the page listener checks the button at
     * the selected index. Replaced by each carousel row that gets built.
     */
    private RadioButton[] arrRadioButton;
    // 轮播图页码指示按钮组
    private RadioGroup rg_drop;
    private ImageLoader imageLoader;
    /**
     * Stays true until getCount sees a non-empty list, and again after each notifyDataSetChanged.
     * The view cache is sized, empty, at that moment.
     */
    private boolean isnew = true;
    // 按位置缓存的条目视图，数据变化后取数量时按当时的条目数重新创建
    private View[] viewArr;

    /**
     * Sets isnew before the base call so the next getCount, which the list makes after the change,
     * builds a fresh empty cache of the new size.
     */
    @Override
    public void notifyDataSetChanged() {
        isnew = true;//数据变了,缓存的视图作废
        super.notifyDataSetChanged();
    }


    public ShowInfoAdapter(Context context, ArrayList<BaseBean> infoList) {
        this.infoList = infoList;
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        // Runs on every construction, so each new adapter configures the process-wide ImageLoader
        // again.
        initImageLoader(context);
    }


    @Override
    public int getItemViewType(int position) {
        // The item type picks the layout, 0 for the carousel; with getViewTypeCount at 2 the list
        // expects every type to be 0 or 1.
        return infoList.get(position).getItem_type();
    }
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        // Example: a list of 5 while isnew is set gives a new array of 5 empty slots and clears
        // isnew, and later calls just return 5. An empty list leaves isnew set and the cache
        // untouched and returns 0; a null list also returns 0.
        int i = 0;
        if (infoList != null) {
            if (isnew) {
                int size = infoList.size();
                LogOut.I("进行曲1");
                if (size > 0) {
                    isnew = false;
                    // getView indexes this array by position; a change of the data makes it anew
                    // with the new size.
                    viewArr = new View[size];
                    LogOut.I("进行曲2");
                }
            }
            i = infoList.size();
        }
        return i;
    }

    @Override
    public Object getItem(int position) {
        return infoList.get(position);
    }
    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled convertView is ignored and a cached row is returned as is, until the data
        // changes.
        convertView = viewArr[position];
        if (convertView == null) {
            // Reached only the first time a position is shown after the cache was made.
            int itemtype = getItemViewType(position);
            if (itemtype == 0) {
                HeadResult headResult = (HeadResult) infoList.get(position);
                convertView = inflater.inflate(R.layout.item_list_viewpager, parent, false);
                ScreenAdaptation.subViewAdaption((ViewGroup) convertView.findViewById(R.id.layout_main));
                ArrayList<InfoData> infoArr = headResult.getDatalist();
                // viewPager and rg_drop are fields that initTab reads, so they are set before the
                // call and always point to the latest carousel row built.
                viewPager = (NormalViewPager) convertView.findViewById(R.id.vp_top);
                rg_drop = (RadioGroup) convertView.findViewById(R.id.rg_drop);
                initTab(convertView, infoArr);

            } else {
                // The holder only gathers the views while this row is filled; it is not stored on
                // the view because a cached row is never refilled.
                ViewHolder holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_list_info, parent,
                        false);
                ScreenAdaptation.subViewAdaption((ViewGroup) convertView.findViewById(R.id.layout_main));
                holder.layout = (LinearLayout) convertView.findViewById(R.id.layout_main);
                holder.imag_show = (ImageView) convertView.findViewById(R.id.image_show);
                holder.text_title = (TextView) convertView.findViewById(R.id.text_title);
                holder.text_date = (TextView) convertView.findViewById(R.id.text_data);
                final InfoData bean = (InfoData) infoList.get(position);
                holder.text_title.setText(bean.getTitle());
                holder.text_date.setText(bean.getDate());
                imageLoader.displayImage(bean.getTop_img(), holder.imag_show);
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // bean is final and captured, so the tap opens the item this row was built
                        // for.
                        gointent(bean.getIndex_Video(), bean.getTitle());
                    }
                });
            }
            // Storing the row makes every later getView for this position return it without
            // inflating again.
            viewArr[position] = convertView;
        }
        return convertView;
    }

    /**
     * 进行TAB适配，初始化数据
     */
    private void initTab(View view, ArrayList<InfoData> infoArr) {
        // With no pinned article the carousel stays empty and no button is checked.
        arrRadioButton = new RadioButton[infoArr.size()];
        // Buttons are inflated with rg_drop as parent only for layout params, then added in page
        // order, so button i matches page i.
        for (int i = 0; i < infoArr.size(); i++) {
            RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.tab_top_radiobutton, rg_drop, false);
            arrRadioButton[i] = radioButton;
            rg_drop.addView(radioButton);
        }
        if (arrRadioButton.length > 0) arrRadioButton[0].setChecked(true);
        ScreenAdaptation.subViewAdaption(rg_drop);
        // The pager gets its own adapter over the same InfoData list, so page i shows infoArr item
        // i.
        viewPager.setAdapter(new MyPagerAdapter(infoArr, mContext));
        viewPager.setCurrentItem(0);
        // A limit equal to the page count keeps every carousel page alive once made; with 4 pages,
        // all 4 stay loaded whichever one is shown.
        viewPager.setOffscreenPageLimit(infoArr.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checking a child of the RadioGroup unchecks the one checked before, so the
                // indicator follows the swipe.
                arrRadioButton[position].setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    class ViewHolder {
        private LinearLayout layout;
        private ImageView imag_show;
        private TextView text_title;
        private TextView text_date;

    }

    /**
     * Starts WebActivity with the address under the extra "webviewUrl" and the heading under
     * "title".
     */
    public void gointent(final String urlstr, final String title) {
        Intent intent = new Intent(mContext, WebActivity.class);
        intent.putExtra("webviewUrl", urlstr);
        intent.putExtra("title", title);
        mContext.startActivity(intent);

    }

    /**
     * Settings for the shared loader: normal thread priority, one decoded size per image kept in
     * memory, disk cache files named by the MD5 of the address, newest requests served first
     * (LIFO), and debug logging.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        // init applies to the process-wide singleton that every adapter here reaches through
        // getInstance.
        ImageLoader.getInstance().init(config);
    }
}
