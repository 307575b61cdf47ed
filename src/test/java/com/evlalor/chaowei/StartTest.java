package com.evlalor.chaowei;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.evlalor.chaowei.controller.page.MainActivity;
import com.evlalor.chaowei.controller.page.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    @Test
    public void splashOpensMainActivityWithSevenTabs() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        waitFor(start::isFinishing);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(Arrays.asList("首页", "留学", "移民", "旅游", "投资", "医疗", "艺术"),
                texts(main.findViewById(R.id.ll_container)));
        assertEquals(7, ((ViewPager) main.findViewById(R.id.vp_main)).getAdapter().getCount());
        waitFor(() -> texts(main.findViewById(R.id.ralayout_11)).get(0).length() > 0);
        System.out.println(texts(main.findViewById(R.id.vp_main)));
    }
}
