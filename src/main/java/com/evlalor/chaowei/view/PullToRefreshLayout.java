/*
 * RelativeLayout subclass that adds no behavior; it declares only the constructor used by layout
 * inflation.
 */
package com.evlalor.chaowei.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 下拉刷新布局
 */
public class PullToRefreshLayout extends RelativeLayout {

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
