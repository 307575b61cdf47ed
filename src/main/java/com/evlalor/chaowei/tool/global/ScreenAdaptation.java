/*
 * Scales a view tree laid out for a 1080-pixel-wide reference screen to the current display.
 * initDisplayMetrics reads the display once into static fields, and screenAdaptation and
 * screenAdaptationList call it lazily. subViewAdaption then walks the tree, scaling each child's
 * size, margins and padding through resetwidthAndHeight, and scaling its text size. Every
 * conversion reads the shared static ratios, so these must be set before any adaption runs.
 * screenDestory walks a tree to drop backgrounds and images, and two helpers measure the status
 * and bottom bars.
 */
package com.evlalor.chaowei.tool.global;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ScreenAdaptation {

	/**
	 * Reference height in pixels; the height below the status bar is divided by it to get
	 * Vertical_Height.
	 */
	public static final float REFER_PX_HEIGHT = 1870;

	/**
	 * Reference width; the display width divided by it is the scale for every size, e.g. 540 /
	 * 1080 = 0.5.
	 */
	public static final float REFER_PX_WIDTH = 1080;

	public static final float REFER_PX_TOP = 50;

	/**
	 * Null until initDisplayMetrics runs; the lazy entry points test it to decide whether to
	 * initialise.
	 */
	public static DisplayMetrics dm = null;

	/**
	 * Scale used for both horizontal and vertical conversions; it is set equal to
	 * Horizontal_Width, so vertical values also follow the width ratio.
	 */
	public static float Display_Scal;

	public static float Horizontal_Width;

	public static float Vertical_Height;

	public static float Top_px;
	
	public static double SIZE_FONT_SCAL; 
	

	/**
	 * Until this runs the static ratios hold 0.
	 */
	public static void initDisplayMetrics(Activity c) {
		
		dm = new DisplayMetrics();
		c.getWindowManager().getDefaultDisplay().getMetrics(dm);

		Top_px = getStatusBarHeight(c);

		Horizontal_Width = dm.widthPixels / REFER_PX_WIDTH;
		// Example: 1920 px tall with a 75 px status bar gives (1920 - 75) / 1870 ≈ 0.987.
		Vertical_Height = (dm.heightPixels - Top_px) / REFER_PX_HEIGHT;

		LogOut.I("density------->" + dm.density);
		LogOut.I("width------->" + dm.widthPixels);
		LogOut.I("height------->" + dm.heightPixels);

		SIZE_FONT_SCAL = Horizontal_Width;

		Display_Scal = Horizontal_Width;

		LogOut.I("SIZE_FONT_SCAL------->" + SIZE_FONT_SCAL);
		LogOut.I("Display_Scal------->" + Display_Scal);

	}
	
	/**
	 * Scales a reference font size by the width ratio and truncates, e.g. 42 at 0.5 gives 21.
	 */
	public static int getSizeFont(int size) {
		return (int) (size * SIZE_FONT_SCAL);
	}

	/**
	 * The group passed in keeps its own size; only its descendants are scaled.
	 */
	public static void screenAdaptationList(Activity c, ViewGroup viewgroup) {
		if (dm == null) {
			initDisplayMetrics(c);
		}
		if (dm.widthPixels == REFER_PX_WIDTH
				&& dm.heightPixels == REFER_PX_HEIGHT) {
		}

		subViewAdaption(viewgroup);
	}

	/**
	 * The id must name a ViewGroup in the activity's content, or the cast or the walk fails.
	 */
	public static void screenAdaptation(Activity c, int parentlayoutid) {
		if (dm == null) {
			initDisplayMetrics(c);
		}
		if (dm.widthPixels == REFER_PX_WIDTH
				&& dm.heightPixels == REFER_PX_HEIGHT) {
		}
		ViewGroup vg = (ViewGroup) c.findViewById(parentlayoutid);
		subViewAdaption(vg);
	}

	/**
	 * Walks vg's children depth-first, scaling each child and recursing into groups; vg itself is
	 * not resized. Each call multiplies the current values, so running it twice over one tree
	 * scales twice.
	 */
	public static void subViewAdaption(ViewGroup vg) {
		int max = vg.getChildCount();
		for (int i = 0; i < max; i++) {
			View view = vg.getChildAt(i);
			// A null child ends the walk for this group and skips any later siblings.
			if (view == null) {
				break;
			}
			resetwidthAndHeight(view);

			if (isViewGroup(view)) {
				subViewAdaption((ViewGroup) view);
			} else {
				if (view instanceof TextView || view instanceof Button
						|| view instanceof EditText) {
					// getTextSize returns pixels, so the size is set back in pixels.
					// Button and EditText are TextView subclasses.
					float size = ((TextView) view).getTextSize();
					// Example: 42 px at a 0.5 scale becomes 21 px; fractions are dropped.
					int nowSize = (int) (size * SIZE_FONT_SCAL);
					((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, nowSize);
				}
			}
		}
	}

	/**
	 * Scales one view's size, margins and padding in place. Its LayoutParams must be
	 * MarginLayoutParams or the cast throws; width, left and right go through the horizontal
	 * conversion, and height, top and bottom go through the vertical one.
	 */
	public static void resetwidthAndHeight(View view) {
		ViewGroup.MarginLayoutParams prms = (ViewGroup.MarginLayoutParams) view
				.getLayoutParams();
		log(prms, view.getId());
		/* 获取到各种绝对值 */
		prms.height = getloacVerticalpx(prms.height);
		prms.width = getloacHorizontalpx(prms.width);
		prms.leftMargin = getloacHorizontalpx(prms.leftMargin);
		prms.rightMargin = getloacHorizontalpx(prms.rightMargin);
		prms.topMargin = getloacVerticalpx(prms.topMargin);
		prms.bottomMargin = getloacVerticalpx(prms.bottomMargin);
		int left = getloacHorizontalpx(view.getPaddingLeft());
		int top = getloacVerticalpx(view.getPaddingTop());
		int right = getloacHorizontalpx(view.getPaddingRight());
		int bottom = getloacVerticalpx(view.getPaddingBottom());

		// Setting the params back requests a layout pass, so the new values take effect.
		view.setLayoutParams(prms);
		view.setPadding(left, top, right, bottom);
		log(prms, view.getId());

	}

	/**
	 * MATCH_PARENT, FILL_PARENT and WRAP_CONTENT are negative markers and pass through unchanged;
	 * any other value is multiplied by Display_Scal and truncated.
	 */
	public static int getloacVerticalpx(int height) {
		int newHeight;
		if (height == ViewGroup.LayoutParams.FILL_PARENT
				|| height == ViewGroup.LayoutParams.WRAP_CONTENT
				|| height == ViewGroup.LayoutParams.MATCH_PARENT) {
			newHeight = height;
		} else {
			newHeight = (int) (height * Display_Scal);
			// A positive value that truncates to 0 stays at 1 pixel, e.g. 1 * 0.5 = 0.5 becomes 1;
			// 0 stays 0.
			if (height > 0 && newHeight == 0 ) {
				newHeight = 1;
			}
		}

		return newHeight;
	}

	/**
	 * Same rule for horizontal values, e.g. a 30 px margin at 0.5 becomes 15.
	 */
	public static int getloacHorizontalpx(int width) {
		int newWidth;
		if (width == ViewGroup.LayoutParams.FILL_PARENT
				|| width == ViewGroup.LayoutParams.WRAP_CONTENT
				|| width == ViewGroup.LayoutParams.MATCH_PARENT) {
			newWidth = width;
		} else {
			newWidth = (int) (width * Display_Scal);
			if (width > 0 && newWidth == 0) {
				newWidth = 1;
			}
		}

		return newWidth;
	}

	public static boolean isViewGroup(View view) {
		return view instanceof LinearLayout || view instanceof RelativeLayout
				|| view instanceof FrameLayout || view instanceof ViewGroup;
	}

	public static void log(ViewGroup.MarginLayoutParams prms, int id) {
	}

	public static DisplayMetrics getDisplayMetrics() {
		return dm;
	}

	/**
	 * Clears backgrounds and images across the layout with this id, then requests garbage
	 * collection.
	 */
	public static void screenDestory(Activity c, int parentlayoutid) {

		if (dm == null) {
			initDisplayMetrics(c);
		}
		ViewGroup vg = (ViewGroup) c.findViewById(parentlayoutid);
		vg.setBackgroundDrawable(null);
		destoryDrwable(vg);
		System.gc();
	}

	/**
	 * Does nothing at all while dm is still null.
	 */
	public static void screenDestory(View view, int id) {
		if (dm != null) {
			ViewGroup vg = (ViewGroup) view.findViewById(id);

			vg.setBackgroundDrawable(null);
			destoryDrwable(vg);
			System.gc();
		}
	}

	/**
	 * A null vg is ignored. Each drawable's callback is cleared before its background is dropped,
	 * which detaches the drawable from its view.
	 */
	public static void destoryDrwable(ViewGroup vg) {
		if (vg != null) {
			if (vg.getBackground() != null) {
				vg.getBackground().setCallback(null);
			}
			vg.setBackgroundDrawable(null);
			int max = vg.getChildCount();
			for (int i = 0; i < max; i++) {
				View view = vg.getChildAt(i);
				if (view == null) {
					LogOut.E("--------> the view can't find in this layout!");
					break;
				}
				destoryBitmap(view);

				if (isViewGroup(view)) {
					destoryDrwable((ViewGroup) view);
				}

			}
		}
	}

	@SuppressWarnings("deprecation")
	private static void destoryBitmap(View view) {

		if (view instanceof ImageView) {
			view.destroyDrawingCache();
			((ImageView) view).setImageBitmap(null);
		}
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		view.setBackgroundDrawable(null);

	}

	/**
	 * Reads the status bar resource id reflectively from the platform's internal dimension class
	 * and resolves it to pixels. Any failure is printed and 0 is returned, and Vertical_Height
	 * then uses the full height.
	 */
	public static int getStatusBarHeight(Context context) {
		int statusBarHeight = 0;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(x);

		} catch (Exception e1) {

			e1.printStackTrace();
		}

		return statusBarHeight;
	}

	@SuppressWarnings({ "unchecked", "rawtypes", "unused" })
	public static int getBottomBarHeight(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Class c;
		int height = 0;
		try {
			c = Class.forName("android.view.Display");
			Method method = c.getMethod("getRealHeight");
			// Real height minus reported height, e.g. 1920 - 1794 = 126 pixels; any reflective
			// failure leaves 0.
			height = (Integer) method.invoke(display) - display.getHeight();
		} catch (ClassNotFoundException e) {

			e.printStackTrace();
		} catch (NoSuchMethodException e) {

			e.printStackTrace();
		} catch (IllegalArgumentException e) {

			e.printStackTrace();
		} catch (IllegalAccessException e) {

			e.printStackTrace();
		} catch (InvocationTargetException e) {

			e.printStackTrace();
		}
		return height;
	}

}
