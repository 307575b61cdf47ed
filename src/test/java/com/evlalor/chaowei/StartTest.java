/*
 * Covers the launch path and a few simple screens. The splash finishes into MainActivity with
 * seven tabs, tab selection follows the pager, and pressing back twice exits. WebActivity shows
 * the extras it was given, and the share buttons reach the SDK. Sharing is checked through text
 * printed to System.out, which is captured by swapping the stream during the taps.
 */
package com.evlalor.chaowei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalor.chaowei.controller.page.MainActivity;
import com.evlalor.chaowei.controller.page.StartActivity;
import com.evlalor.chaowei.controller.page.WebActivity;
import com.evlalor.chaowei.test.MyTestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    @Test
    public void splashOpensMainActivityWithSevenTabs() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The splash finishes on its own; waitFor idles the main looper until it does, and then
        // the Intent it started is checked.
        waitFor(start::isFinishing);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // MainActivity is built from the splash's own Intent, so any extras it carries are used.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(Arrays.asList("首页", "留学", "移民", "旅游", "投资", "医疗", "艺术"),
                texts(main.findViewById(R.id.ll_container)));
        assertEquals(7, ((ViewPager) main.findViewById(R.id.vp_main)).getAdapter().getCount());
    }

    @Test
    public void tabsFollowThePagerAndBackTwiceExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout tabs = main.findViewById(R.id.ll_container);
        ViewPager pager = main.findViewById(R.id.vp_main);
        // The selected tab's view is disabled, so a disabled child marks the current tab.
        assertFalse(tabs.getChildAt(0).isEnabled());

        // Clicking tab 3 moves the pager, and setting the pager to 5 moves the selection, so the
        // link works in both directions.
        tabs.getChildAt(3).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertFalse(tabs.getChildAt(3).isEnabled());
        assertTrue(tabs.getChildAt(0).isEnabled());

        pager.setCurrentItem(5);
        assertFalse(tabs.getChildAt(5).isEnabled());
        assertTrue(tabs.getChildAt(3).isEnabled());

        // The first back press only shows the hint toast and keeps the screen; the second, sent
        // right after it, finishes the screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void webActivityShowsTitleAndLoadsUrl() {
        String url = server.BASE + "article/showArticleDetail.do?tid=t00001";
        Intent intent = new Intent().putExtra("title", "首页头条 1").putExtra("webviewUrl", url);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("首页头条 1", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        // Only the last URL handed to the WebView is checked, so the page itself is never fetched.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.wv_show)).getLastLoadedUrl());
    }

    @Test
    public void shareButtonsReachTheSdkWithTheirPlatform() {
        MyTestActivity share = Robolectric.buildActivity(MyTestActivity.class).setup().get();
        // System.out is swapped only around the two taps and restored in finally, so a failing tap
        // can't leave the stream replaced.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            share.findViewById(R.id.btn_test).performClick();
            share.findViewById(R.id.btn_test2).performClick();
        } finally {
            System.setOut(out);
        }
        String shared = printed.toString();
        // The whole captured output is the failure message, so a failure shows what was actually
        // printed.
        assertTrue(shared, shared.contains("share to QQ from MyTestActivity: text=友盟分享qq测试, title=qq分享title"));
        assertTrue(shared, shared.contains("share to QZONE from MyTestActivity: text=测试"));
        assertTrue(shared, shared.contains("image=icon"));
    }
}
