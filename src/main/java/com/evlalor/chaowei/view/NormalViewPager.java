/*
 * ViewPager subclass that adds no behavior; it declares only the constructor used by layout
 * inflation.
 */
package com.evlalor.chaowei.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 轮播图用的ViewPager
 */
public class NormalViewPager extends ViewPager {

    public NormalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
