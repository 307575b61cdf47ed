/*
 * Builds the home screen: a horizontal row of tab titles above a ViewPager of seven child pages,
 * with the two kept in step. onCreateView runs initTabs and then initViewPager. A tab click sets
 * the pager page from the tab's index tag, and each page change calls setCurrentTab, which marks
 * that tab and scrolls the row to center it. Tab i and page i are matched by position only, so the
 * tab_name titles must be listed in the same order as the pages built here.
 */
package com.evlalor.chaowei.controller.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalor.chaowei.R;
import com.evlalor.chaowei.controller.adapter.MainVpAdapter;
import com.evlalor.chaowei.controller.base.FragmentHRBF;
import com.evlalor.chaowei.tool.global.ScreenAdaptation;

import java.util.ArrayList;

public class HomePagerFragment extends FragmentHRBF {
	private ViewPager vp_main;//ViewPager实例化
	/**
	 * Pages in pager order: 0 is HeadFragment, 1 is StudyAbroadFragment, 2 to 6 are
	 * NormalFragments. The field outlives the view, so initViewPager clears it before refilling.
	 */
	private ArrayList<Fragment> listFragment = new ArrayList<Fragment>();
    /**
     * One TextView per tab title, with index i matching pager page i; filled by initTagTitle and
     * read by setCurrentTab.
     */
    private TextView[] arrTextView;
    private HorizontalScrollView hsv_tab;
    private LinearLayout ll_container;
    private HomePagerFragment mThis = this;
	public HomePagerFragment() {
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home, container, false);
		// Tabs are built before the pager exists. This is fine because their click listeners read
		// vp_main only when tapped, after initViewPager has set it.
		initTabs(view);
		initViewPager(view);
		return view;
	}


	//*********************************************以下为实现导航栏的代码************************************
    private void initTabs(View view) {
        
        hsv_tab = (HorizontalScrollView) view.findViewById(R.id.hsv_tab);
        ll_container = (LinearLayout) view.findViewById(R.id.ll_container);
        initTagTitle();
       
	}

    /**
     * @功能描述 : 初始化标题栏
     */
    private void initTagTitle() {
        
        LayoutInflater inflater = LayoutInflater.from(mContext);
        String[] arrTabTitle = mContext.getResources().getStringArray(R.array.tab_name);
        arrTextView = new TextView[arrTabTitle.length];
        for (int i = 0; i < arrTabTitle.length; i++) {
            View view = inflater.inflate(R.layout.tab_top_textview, ll_container, false);
            TextView text = (TextView) view;
            text.setText("" + arrTabTitle[i]);
            text.setEnabled(true);
            // The tag holds the tab index, and the click listener reads it back as the page
            // number, so tab i opens page i.
            text.setTag(i);
            arrTextView[i] = text;
            ll_container.addView(text);
            text.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    vp_main.setCurrentItem((Integer)v.getTag());
                }
            });
        }
        ScreenAdaptation.subViewAdaption(ll_container);
        // Tab 0 is marked by hand because setCurrentItem(0) in initViewPager runs before the
        // page-change listener is added, so it never reaches setCurrentTab.
        arrTextView[0].setEnabled(false);
        
    }

	//*************************************************************************************************


	/**
	 * 功能描述: 初始化组件,ViewPager等,并设置监听事件
	 */

	private void initViewPager(View view)
	{
		vp_main = (ViewPager) view.findViewById(R.id.vp_main);//实例化ViewPager
		// Without the clear, a second onCreateView would append seven more pages to the same list,
		// giving the adapter fourteen.
		listFragment.clear();//视图重建时重新装入七个页面
		HeadFragment headFrag = new HeadFragment();//实例化首页Fragment
		listFragment.add(headFrag);
		StudyAbroadFragment abroadFrag = new StudyAbroadFragment();//实例化出国留学Fragment
		listFragment.add(abroadFrag);
		//实例化其他类型的五个Fragment
		String[] typearr = getResources().getStringArray(R.array.typeid);
		// The typeid array must hold at least five entries. Entry i becomes the typeid argument of
		// page i+2, which NormalFragment reads in onCreateView.
		for (int i = 0; i < 5; i++) {
			NormalFragment normalFrag = new NormalFragment();
			Bundle bundle=new Bundle();
			bundle.putString("typeid", typearr[i]);
			normalFrag.setArguments(bundle);
			listFragment.add(normalFrag);
		}
		/*
		 *把所有被ViewPager管理的页面都存在 ArrayList中,并放入适配器中
		 */
		vp_main.setAdapter(new MainVpAdapter( getChildFragmentManager(), listFragment));//初始化  传入七个Fragment
		// With seven pages and a limit of 5, showing page 0 also keeps pages 1 to 5 created. Those
		// preloaded pages fetch only once they become visible, through their canLoad checks.
		vp_main.setOffscreenPageLimit(5);// 设置最大的预加载值为5
		vp_main.setCurrentItem(0);//设置起始显示页面
		vp_main.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
                // Runs for swipes and for tab clicks alike, since a click only changes the current
                // item.
                setCurrentTab(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

	}
    
    /**
     * @功能描述 : 选中对应的标题并将其滚动到屏幕中间
     * @参数 : @param position 
     */
    private void setCurrentTab(int position) {
       
        // Every tab is re-enabled first so that only the chosen tab ends up disabled, which is how
        // the selected state is marked.
        for(int i=0;i<arrTextView.length;i++){
            arrTextView[i].setEnabled(true);
        }
        arrTextView[position].setEnabled(false);
        //相对于屏幕得到屏幕的宽 
        int winWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        // width is the left margin that centers the tab. For example, a 1080 px screen and a 200
        // px tab at left 900 give (1080-200)/2 = 440 and a scroll of 900-440 = 460, putting the
        // tab's left edge 440 px into a full-width row.
        int width = (winWidth-arrTextView[position].getWidth())/2;
        int offsetX = arrTextView[position].getLeft()-width;
        hsv_tab.smoothScrollTo(offsetX, 0);
       
    }


}
