/*
 * Checks MainActivity's content tabs, the article-list screen and two list adapters against the
 * articles the test server serves. The helpers switch the main ViewPager to a tab and return that
 * tab's view, and they render every adapter row through getView and flatten it to its visible
 * texts. They also check that a tap started WebActivity with the title and an article-detail URL
 * built from the server's BASE. Tests wait on the main looper until network answers fill the
 * views. The one test that edits server.articles restarts the server afterwards, so later tests
 * see the full data again.
 */
package com.evlalor.chaowei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evlalor.chaowei.controller.adapter.AboroadAdapter3;
import com.evlalor.chaowei.controller.adapter.ShowInfoAdapter;
import com.evlalor.chaowei.controller.bean.HeadResult;
import com.evlalor.chaowei.controller.bean.InfoData;
import com.evlalor.chaowei.controller.beans.BaseBean;
import com.evlalor.chaowei.controller.beans.StudyAbroadbean;
import com.evlalor.chaowei.controller.fragment.StudyAbroadFragment;
import com.evlalor.chaowei.controller.page.MainActivity;
import com.evlalor.chaowei.controller.page.ShowInfoActivity;
import com.evlalor.chaowei.controller.page.WebActivity;
import com.evlalor.stub.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContentTest extends AppTestBase {

    /** MainActivity with the page at this index shown; returns that page's view. */
    private static View page(MainActivity main, int index) {
        ViewPager pager = main.findViewById(R.id.vp_main);
        // The pager is moved to the index first so that page is created before its view is read.
        pager.setCurrentItem(index);
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /** The rows of a list, built by its own adapter, as text. */
    private static List<List<String>> rows(ListView list) {
        List<List<String>> out = new ArrayList<>();
        // getView is called with no convertView, so each row is freshly built and texts() sees
        // only what the adapter sets for that position.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    private static void assertOpensArticle(MainActivity main, String title, String id) {
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(title, web.getStringExtra("title"));
        // The expected URL is BASE, then the detail path, then the article's tid, for example BASE
        // + "article/showArticleDetail.do?tid=t00013".
        assertEquals(StandInServer.BASE + "article/showArticleDetail.do?tid=" + id, web.getStringExtra("webviewUrl"));
    }

    @Test
    public void homeTabFillsCarouselAndTilesByArticleType() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = page(main, 0);
        // Once ralayout_11 shows a non-empty first text, the last tile is filled and the answer
        // has been applied.
        waitFor(() -> texts(home.findViewById(R.id.ralayout_11)).get(0).length() > 0);
        List<String> tiles = new ArrayList<>();
        // Tiles tv_1 to tv_11 are read in order, so the expected list fixes which title lands in
        // which tile.
        for (int id : new int[] {R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7,
                R.id.tv_8, R.id.tv_9, R.id.tv_10, R.id.tv_11}) {
            tiles.addAll(texts(home.findViewById(id)));
        }
        assertEquals(Arrays.asList("英国留学最新政策", "美国留学最新政策", "加拿大留学最新政策", "移民热点解读", "海外旅游推荐",
                "海外投资指南", "房产投资观察", "海外医疗体验", "体检套餐比较", "名医预约须知", "艺术留学作品集"), tiles);

        RadioGroup dots = home.findViewById(R.id.rg_drop);
        ViewPager carousel = home.findViewById(R.id.vp_top);
        // There are five dots for five carousel pages. Moving the carousel to page 3 checks dot 3
        // and unchecks dot 0, so the dots follow the pager.
        assertEquals(5, dots.getChildCount());
        assertEquals(5, carousel.getAdapter().getCount());
        assertTrue(((RadioButton) dots.getChildAt(0)).isChecked());
        carousel.setCurrentItem(3);
        assertTrue(((RadioButton) dots.getChildAt(3)).isChecked());
        assertFalse(((RadioButton) dots.getChildAt(0)).isChecked());

        // ralayout_7 holds the seventh title, 房产投资观察, so its tap opens that article, tid t00013.
        home.findViewById(R.id.ralayout_7).performClick();
        assertOpensArticle(main, "房产投资观察", "t00013");
        ((ViewGroup) carousel.getChildAt(0)).findViewById(R.id.iv_show).performClick();
        // The image on the first carousel page opens the first headline.
        assertOpensArticle(main, "首页头条 1", "t00001");
    }

    @Test
    public void homeTabLeavesATileEmptyWhenTheAnswerHasTooFewArticles() throws Exception {
        // Removing every article of type "11,19" leaves the answer one article short, so tv_8
        // stays empty.
        server.articles.removeIf(a -> a.get("article_type").equals("11,19"));
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            View home = page(main, 0);
            waitFor(() -> texts(home.findViewById(R.id.ralayout_11)).get(0).length() > 0);
            assertEquals("", ((TextView) home.findViewById(R.id.tv_8)).getText().toString());
            home.findViewById(R.id.ralayout_8).performClick();
            // A null next Intent means the empty tile's tap started nothing.
            assertEquals(null, shadowOf(main).getNextStartedActivity());
        } finally {
            // The server restarts in finally, so the removed articles come back for later tests
            // even when an assertion fails.
            server.stop();
            server = StandInServer.start();
        }
    }

    @Test
    public void studyAbroadTabFillsCountryRowsInOrder() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = page(main, 1).findViewById(R.id.list_show);
        // A count above zero means the answer has reached the adapter.
        waitFor(() -> list.getAdapter().getCount() > 0);
        List<List<String>> rows = rows(list);
        // There are 12 rows: a header row whose first five texts are the headlines, then 11
        // country rows.
        assertEquals(12, rows.size());
        assertEquals(Arrays.asList("留学头条 1", "留学头条 2", "留学头条 3", "留学头条 4", "留学头条 5"),
                rows.get(0).subList(0, 5));
        String[] countries = {"英国", "美国", "加拿大", "澳大利亚", "新西兰", "瑞士", "新加坡", "香港", "艺术 设计 表演",
                "金融 政治 军事", "生命 科技 运动"};
        for (int i = 0; i < countries.length; i++) {
            // Each country row shows the name plus two titles built from it, for example 英国,
            // 英国院校申请 and 英国留学生活.
            assertEquals(Arrays.asList(countries[i], countries[i] + "院校申请", countries[i] + "留学生活"), rows.get(i + 1));
        }

        View uk = list.getAdapter().getView(1, null, list);
        // imag1 opens the article-list screen for the row's type, "2" for the first country row,
        // while imag3 opens an article directly.
        uk.findViewById(R.id.imag1).performClick();
        Intent category = shadowOf(main).getNextStartedActivity();
        assertEquals(ShowInfoActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("2", category.getStringExtra("article_type"));
        uk.findViewById(R.id.imag3).performClick();
        assertOpensArticle(main, "英国留学生活", "t00029");

        // an answer that comes after the screen closed is dropped
        ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).setup();
        ViewPager pager = closed.get().findViewById(R.id.vp_main);
        StudyAbroadFragment abroad = (StudyAbroadFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        // The screen is destroyed before netSucess is called by hand with an empty array; with no
        // assertion after it, the test passes as long as nothing throws.
        closed.pause().stop().destroy();
        abroad.netSucess("[]");
    }

    @Test
    public void categoryTabPutsItsTopArticlesInTheCarouselAndTheRestInTheList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = page(main, 2).findViewById(R.id.list_show);
        waitFor(() -> list.getAdapter().getCount() > 0);
        List<List<String>> rows = rows(list);
        // The category tab shows a header row, whose first text is the pinned title and whose
        // second is empty, then one ordinary row with title and date.
        assertEquals(Arrays.asList(Arrays.asList("移民热点解读", ""), Arrays.asList("移民专题文章", "2016-04-13")), rows);

        // Row 1 is the first ordinary row after the header; tapping it opens that article.
        list.getAdapter().getView(1, null, list).performClick();
        assertOpensArticle(main, "移民专题文章", "t00018");
    }

    @Test
    public void articleListScreenShowsItsArticleType() {
        // The article_type extra "2" is the same value imag1 passes from the study-abroad list.
        ActivityController<ShowInfoActivity> first = Robolectric.buildActivity(ShowInfoActivity.class,
                new Intent().putExtra("article_type", "2")).setup();
        ListView list = first.get().findViewById(R.id.list_show);
        waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(Arrays.asList(Arrays.asList("英国院校申请", ""), Arrays.asList("英国留学最新政策", "2016-04-25"),
                Arrays.asList("英国留学生活", "2016-04-02")), rows(list));
        // The first screen is destroyed before the next is built, so the dialog check below can
        // only match the new screen.
        first.pause().stop().destroy();

        // the next screen gets its own progress dialog; a type with no pinned article has an empty carousel
        ShowInfoActivity next = Robolectric.buildActivity(ShowInfoActivity.class,
                new Intent().putExtra("article_type", "18")).setup().get();
        // The latest dialog's ContextWrapper wraps the new screen, so the dialog was made for it
        // and not left over from the destroyed one.
        assertSame(next, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
        ListView nextList = next.findViewById(R.id.list_show);
        waitFor(() -> nextList.getAdapter().getCount() > 0);
        // With no pinned article, row 1 holds the first listed article, here the home headline
        // with its date.
        assertEquals(Arrays.asList("首页头条 1", "2016-04-30"), rows(nextList).get(1));
    }

    private static InfoData article(String title) {
        // Only the title is set. item_type 1 is the value these tests use for ordinary rows, while
        // headers are built with HeadResult(0).
        InfoData data = new InfoData(null, null, null, title, null, null, null, null);
        data.setItem_type(1);
        return data;
    }

    private static StudyAbroadbean country(String name) {
        StudyAbroadbean bean = new StudyAbroadbean();
        bean.setItem_type(1);
        bean.setCountry(name);
        return bean;
    }

    @Test
    public void listsShowTheirNewRowsAfterTheDataChanges() {
        Context app = RuntimeEnvironment.getApplication();
        ListView parent = new ListView(app);
        HeadResult header = new HeadResult(0);
        header.setDatalist(new ArrayList<>(Arrays.asList(article("头条"))));
        ArrayList<BaseBean> articles = new ArrayList<>(Arrays.asList(header, article("旧文章")));
        ArrayList<BaseBean> countries = new ArrayList<>(Arrays.asList(header, country("英国")));
        ShowInfoAdapter infoAdapter = new ShowInfoAdapter(app, articles);
        AboroadAdapter3 abroadAdapter = new AboroadAdapter3(app, null, countries);
        // getCount and getView run once before the data changes, so anything the adapters set up
        // on first use already exists. The checks below then show that they read the changed list.
        infoAdapter.getCount();
        infoAdapter.getView(1, null, parent);
        abroadAdapter.getCount();
        abroadAdapter.getView(1, null, parent);

        // Row 1 is replaced and a row is appended, so each count must go from 2 to 3 and row 1
        // must show the new text.
        articles.set(1, article("新文章"));
        articles.add(article("又一篇"));
        infoAdapter.notifyDataSetChanged();
        countries.set(1, country("美国"));
        countries.add(country("加拿大"));
        abroadAdapter.notifyDataSetChanged();
        assertEquals(3, infoAdapter.getCount());
        assertEquals("新文章", texts(infoAdapter.getView(1, null, parent)).get(0));
        assertEquals("又一篇", texts(infoAdapter.getView(2, null, parent)).get(0));
        assertEquals(3, abroadAdapter.getCount());
        assertEquals("美国", texts(abroadAdapter.getView(1, null, parent)).get(0));
        assertEquals("加拿大", texts(abroadAdapter.getView(2, null, parent)).get(0));
    }

    @Test
    public void failedLoadShowsRetryViewWhoseTapLoadsAgain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The server is stopped after the screen is built but before tab 1 is shown, so that tab's
        // request fails.
        server.stop();
        View abroad = page(main, 1);
        View retry = abroad.findViewById(R.id.ll_empty);
        // This is the fixed text that ActivityHRBF.resultHandler reports for any answer that isn't
        // a success.
        waitFor(() -> "网络连接失败,请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // showFailure closed the progress dialog, so the latest dialog is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, retry.getVisibility());

        // The server is back before the retry tap, so the reload fills all 12 rows and hides the
        // retry view.
        server = StandInServer.start();
        retry.performClick();
        ListView list = abroad.findViewById(R.id.list_show);
        waitFor(() -> list.getAdapter().getCount() == 12);
        assertEquals(View.GONE, retry.getVisibility());
    }
}
