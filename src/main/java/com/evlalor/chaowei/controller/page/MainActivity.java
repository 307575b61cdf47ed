/*
 * Builds the home screen: a row of tab labels from the tab_name string array inside a horizontal
 * scroll strip, and a ViewPager holding a HeadFragment, a StudyAbroadFragment and five
 * NormalFragments. Each NormalFragment gets one typeid entry as an argument. Tapping a label sets
 * the pager page; page changes call setCurrentTab, which disables the chosen label to mark it and
 * scrolls the strip to centre it. Tab index and page index must therefore line up one to one. The
 * back key needs two presses within two seconds to finish the activity.
 */
package com.evlalor.chaowei.controller.page;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalor.chaowei.R;
import com.evlalor.chaowei.controller.adapter.MainVpAdapter;
import com.evlalor.chaowei.controller.base.FragmentActivityHRBF;
import com.evlalor.chaowei.controller.fragment.HeadFragment;
import com.evlalor.chaowei.controller.fragment.NormalFragment;
import com.evlalor.chaowei.controller.fragment.StudyAbroadFragment;
import com.evlalor.chaowei.tool.global.ScreenAdaptation;
import com.evlalor.chaowei.tool.global.SingleToast;
import com.evlalor.chaowei.view.DialogProgress;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends FragmentActivityHRBF {
	private MainActivity mThis = MainActivity.this;
	private ViewPager vp_main;
	private HorizontalScrollView hsv_tab;
	private LinearLayout ll_container;
	
	/**
	 * List order is page order; index i here is the page opened by the tab tagged i.
	 */
	private ArrayList<Fragment> listFragment = new ArrayList<Fragment>();
	private TextView[] arrTextView;
	/**
	 * True only during the two-second window after the first back press.
	 */
	private boolean isExit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main, R.id.layout_main);
		initView();
		// Tab click listeners read vp_main, which is assigned only in initViewPager; they work
		// because clicks can only arrive after both calls finish.
		initViewPager();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		listFragment = null;
		// The progress dialog is a shared instance, so it is closed here rather than left tied to
		// this activity.
		DialogProgress.closeDialog();
		mThis = null;
		System.gc();
	}

	private void initView() {
		hsv_tab = (HorizontalScrollView) this.findViewById(R.id.hsv_tab);
		ll_container = (LinearLayout) this.findViewById(R.id.ll_container);
		initTagTitle();
	}

	private void initTagTitle() {
		LayoutInflater inflater = LayoutInflater.from(mThis);
		String[] arrTabTitle = mThis.getResources().getStringArray(
				R.array.tab_name);
		arrTextView = new TextView[arrTabTitle.length];
		for (int i = 0; i < arrTextView.length; i++) {
			// Inflating against ll_container with attachToRoot false gives the view the
			// container's layout params without adding it; it is added explicitly below.
			View view = inflater.inflate(R.layout.tab_top_textview,
					ll_container, false);
			ScreenAdaptation.resetwidthAndHeight(view);
			TextView textView = (TextView) view;
			textView.setText(arrTabTitle[i] + "");
			// Enabled means "not selected"; the selected tab is the one disabled.
			textView.setEnabled(true);
			// The index is stored as an Integer tag and unboxed in the click listener to pick the
			// page.
			textView.setTag(i);
			arrTextView[i] = textView;
			ll_container.addView(textView);
			textView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					vp_main.setCurrentItem((int) v.getTag());
				}
			});
		}

		// Marks tab 0 as selected to match setCurrentItem(0); an empty tab_name array would throw
		// here.
		arrTextView[0].setEnabled(false);
	}

	private void initViewPager() {
		vp_main = (ViewPager) this.findViewById(R.id.vp_main);

		HeadFragment headFrag = new HeadFragment();
		listFragment.add(headFrag);

		StudyAbroadFragment abroadFrag = new StudyAbroadFragment();
		listFragment.add(abroadFrag);

		String[] typearr = getResources().getStringArray(R.array.typeid);

		// Needs at least five typeid entries or this throws ArrayIndexOutOfBoundsException; the
		// pager ends up with seven pages.
		for (int i = 0; i < 5; i++) {
			NormalFragment normalFrag = new NormalFragment();
			Bundle bundle = new Bundle();
			bundle.putString("typeid", typearr[i]);
			normalFrag.setArguments(bundle);
			listFragment.add(normalFrag);
		}

		vp_main.setAdapter(new MainVpAdapter(getSupportFragmentManager(),
				listFragment));
		// With seven pages, a limit of six keeps every fragment alive whichever page is showing.
		vp_main.setOffscreenPageLimit(6);
		// Set before the listener is added, so onPageSelected does not fire for the initial page;
		// tab 0 was already marked.
		vp_main.setCurrentItem(0);
		vp_main.addOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setCurrentTab(position);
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
	 * 设置tab的title重点
	 * 
	 * @param position
	 *            tab下标
	 */
	private void setCurrentTab(int position) {
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		for (int i = 0; i < arrTextView.length; i++) {
			arrTextView[i].setEnabled(true);
		}
		arrTextView[position].setEnabled(false);
		// Example: screen 1080 px, tab 200 px wide → centerSpace 440; a tab whose left is 900
		// gives offset 460, placing its left edge 440 px from the screen edge so it sits centred.
		// Out-of-range offsets are clamped by smoothScrollTo.
		int centerSpace = (screenWidth - arrTextView[position].getWidth()) / 2;
		int offset = (arrTextView[position].getLeft() - centerSpace);
		hsv_tab.smoothScrollTo(offset, 0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bool = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			exitBy2Click();
			// The back key is always consumed here, so the default back handling never runs.
			bool = true;
			break;
		default:
			bool = super.onKeyDown(keyCode, event);
		}
		return bool;
	}

	/**
	 * 双击退出函数
	 */
	public void exitBy2Click() {
		if (isExit == false) {
			isExit = true;
			SingleToast.showShortToast(mThis, "再按一次退出程序");
			Timer tExit = new Timer();
			// The flag is reset on the Timer's background thread 2000 ms after the first press.
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false;
				}
			}, 2000);
		} else {
			// Reached only on a second press while the flag is still set.
			finish();
			
		}
	}
}
