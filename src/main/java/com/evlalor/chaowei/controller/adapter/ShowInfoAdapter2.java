/*
 * Builds the same two kinds of rows as ShowInfoAdapter from a BaseBean list, a carousel for an
 * item of type 0 and a news row for any other, but keeps no row cache: getView builds or refills a
 * view on every call. News rows reuse the recycled convertView through a ViewHolder stored as its
 * tag, while a carousel row is inflated anew each time it is shown. The shared ImageLoader is used
 * as it is, since this class never calls a configuring method on it.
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
import com.evlalor.chaowei.tool.global.ScreenAdaptation;
import com.evlalor.chaowei.view.NormalViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ShowInfoAdapter2 extends BaseAdapter {


    private ArrayList<BaseBean> infoList;
    private Context mContext;
    private LayoutInflater inflater;
    // 顶部轮播图切换当前ViewPager位置
    private NormalViewPager viewPager;
    private RadioButton[] arrRadioButton;
    // 轮播图页码指示按钮组
    private RadioGroup rg_drop;
    private ImageLoader imageLoader;


    public ShowInfoAdapter2(Context context, ArrayList<BaseBean> infoList) {
        this.infoList = infoList;
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
    }


    @Override
    public int getItemViewType(int position) {
        // 0 selects the carousel row; getViewTypeCount of 2 means the list expects every type to
        // be 0 or 1.
        return infoList.get(position).getItem_type();
    }
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
		// A null list counts as empty, giving no rows.
		return infoList == null ? 0 : infoList.size();
    }

    @Override
    public Object getItem(int position) {
        return infoList.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        int itemtype = getItemViewType(position);
        // The carousel ignores convertView and inflates a fresh row, so its pager and buttons are
        // rebuilt every time the row comes back into view.
        if(itemtype==0){
            HeadResult headResult = (HeadResult) infoList.get(position);
            convertView = inflater.inflate(R.layout.item_list_viewpager, parent, false);
            ScreenAdaptation.subViewAdaption((ViewGroup) convertView.findViewById(R.id.layout_main));
            ArrayList<InfoData> infoArr = headResult.getDatalist();
            // These fields feed initTab and are overwritten by each carousel row that gets built.
            viewPager = (NormalViewPager) convertView.findViewById(R.id.vp_top);
            rg_drop = (RadioGroup) convertView.findViewById(R.id.rg_drop);
            initTab(convertView, infoArr);
        }else {
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_list_info, parent, false);
                ScreenAdaptation.subViewAdaption((ViewGroup) convertView.findViewById(R.id.layout_main));
                holder.layout = (LinearLayout) convertView.findViewById(R.id.layout_main);
                holder.imag_show = (ImageView) convertView.findViewById(R.id.image_show);
                holder.text_title = (TextView) convertView.findViewById(R.id.text_title);
                holder.text_date = (TextView) convertView.findViewById(R.id.text_data);
                // The holder travels with the view so a recycled row skips the findViewById calls.
                convertView.setTag(holder);
            } else {
                // With two view types the list recycles a view only into a row of the same type,
                // so a news-row convertView here carries the holder set above.
                holder = (ViewHolder) convertView.getTag();
            }

            // Filled on every call, whether the view is new or recycled, so a reused row never
            // shows its former item.
            final InfoData bean = (InfoData) infoList.get(position);
            holder.text_title.setText(bean.getTitle());
            holder.text_date.setText(bean.getDate());
            imageLoader.displayImage(bean.getTop_img(), holder.imag_show);
            // A new listener replaces the old one on each bind; bean is final, so the tap opens
            // the item bound now.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gointent(bean.getIndex_Video(), bean.getTitle());
                }
            });

        }
        return convertView;
    }

    /**
     * 进行TAB适配，初始化数据
     */
    private void initTab(View view, ArrayList<InfoData> infoArr) {
        arrRadioButton = new RadioButton[infoArr.size()];
        for (int i = 0; i < infoArr.size(); i++) {
            // Buttons are added in page order so button i matches page i.
            RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.tab_top_radiobutton, rg_drop, false);
            arrRadioButton[i] = radioButton;
            rg_drop.addView(radioButton);
        }
        arrRadioButton[0].setChecked(true);
        ScreenAdaptation.subViewAdaption(rg_drop);
        viewPager.setAdapter(new MyPagerAdapter(infoArr, mContext));
        viewPager.setCurrentItem(0);
        // Keeping as many offscreen pages as there are items holds every page alive once made.
        viewPager.setOffscreenPageLimit(infoArr.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checking a child of the RadioGroup unchecks the previous one, so the indicator
                // follows the page.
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
}
