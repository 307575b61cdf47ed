/*
 * FrameLayout subclass that adds no behavior; it declares only the constructor used by layout
 * inflation.
 */
package com.evlalor.chaowei.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 轮播图容器
 */
public class SlideShowViewNormal extends FrameLayout {

    public SlideShowViewNormal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
