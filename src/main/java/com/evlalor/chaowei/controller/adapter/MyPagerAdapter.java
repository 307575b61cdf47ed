/*
 * Supplies the pages of the carousel: each InfoData in the list becomes one inflated page showing
 * its title and image, and tapping the image starts WebActivity with that item's Index_Video value
 * as the page address and its title as the heading. Every page made by instantiateItem is also
 * kept in viewarr, which destroyItem reads to take a page out of the container.
 */
package com.evlalor.chaowei.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlalor.chaowei.R;
import com.evlalor.chaowei.controller.bean.InfoData;
import com.evlalor.chaowei.controller.page.WebActivity;
import com.evlalor.chaowei.tool.global.ScreenAdaptation;
import com.evlalor.chaowei.tool.global.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MyPagerAdapter extends PagerAdapter {
    private ArrayList<InfoData> list;
    private Context mContext;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    /**
     * Grows by one view on each instantiateItem call, in creation order.
     */
    private ArrayList<View> viewarr = new ArrayList<View>();

    public MyPagerAdapter(ArrayList<InfoData> list, Context context) {
        this.list = list;
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page View itself as the key object, so a page matches its
        // key only by identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated with no parent so the view is not attached yet; it is added to the container
        // below, once its content is set.
        View view = inflater.inflate(R.layout.item_vp_tab, null);
        RelativeLayout layout_main = (RelativeLayout) view.findViewById(R.id.layout_main);
        ScreenAdaptation.subViewAdaption(layout_main);
        ImageView iv_show = (ImageView) view.findViewById(R.id.iv_show);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);

        String title = list.get(position).getTitle();
        // When StringUtil.isNull accepts the title or image address, the view keeps its inflated
        // content instead of being overwritten.
        if (!StringUtil.isNull(title)) {
            tv_title.setText(title);
        }
        String imgurl = list.get(position).getIndex_Img_Ver();
        if (!StringUtil.isNull(imgurl)) {
            imageLoader.displayImage(imgurl, iv_show);
        }
        // position is final, so the listener looks the item up by this page's position at tap
        // time.
        iv_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gointent(list.get(position).getIndex_Video(), list.get(position).getTitle());

            }
        });
        viewarr.add(view);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(viewarr.get(position));
    }

    /**
     * Starts WebActivity with the address under the extra "webviewUrl" and the heading under
     * "title".
     */
    public void gointent(final String urlstr, final String title) {
        Intent intent = new Intent(mContext, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("webviewUrl", urlstr);
        mContext.startActivity(intent);
    }
}
