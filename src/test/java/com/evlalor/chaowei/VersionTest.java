package com.evlalor.chaowei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evlalor.chaowei.controller.base.UpdataService;
import com.evlalor.chaowei.controller.page.MainActivity;
import com.evlalor.chaowei.controller.page.StartActivity;
import com.evlalor.chaowei.test.MyTestActivity2;
import com.evlalor.chaowei.tool.NetWork.Httphelpter;
import com.evlalor.chaowei.view.UpdataDialog;
import com.evlalor.chaowei.controller.beans.NetBaseResult;
import com.evlalor.hrbflibrary.base.global.NetStaticData;
import com.evlalor.hrbflibrary.core.busi.NetBuild;
import com.evlalor.hrbflibrary.core.net.beans.result.ResultByteBase;
import com.evlalor.stub.StandInServer;

import org.apache.http.entity.StringEntity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class VersionTest extends AppTestBase {

    @After
    public void sameVersionAgain() {
        server.versionIndex = "1.0.1";
        server.forceUpdate = "0";
    }

    /** Taps the splash and waits for the version answer to be handled. */
    private static StartActivity tapSplash() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.layout_main).performClick();
        waitFor(() -> !(ShadowDialog.getLatestDialog() == null || ShadowDialog.getLatestDialog().isShowing())
                || ShadowDialog.getLatestDialog() instanceof UpdataDialog);
        return start;
    }

    private static void assertOpensMain(StartActivity start) {
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sameVersionGoesToMain() {
        StartActivity start = tapSplash();
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdataDialog);
        assertOpensMain(start);
    }

    @Test
    public void withoutNetworkTheTapOnlyToasts() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.layout_main).performClick();
        assertEquals("网络未连接,请连接网络之后,再点击图片", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void newVersionDownloadsWithProgressThenOffersTheInstall() {
        server.versionIndex = "1.0.2";
        StartActivity start = tapSplash();
        UpdataDialog dialog = (UpdataDialog) ShadowDialog.getLatestDialog();
        dialog.btn_comfirm.performClick();
        assertFalse(dialog.btn_comfirm.isEnabled());
        Intent download = shadowOf(start).getNextStartedService();
        assertEquals(StandInServer.BASE + "download/app.apk", download.getStringExtra("urlIndex"));
        Robolectric.buildIntentService(UpdataService.class, download).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager nm = (NotificationManager) start.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.pb_show)).getProgress());
        assertEquals("下载完成,点击安装", ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
        assertTrue(dialog.btn_comfirm.isEnabled());

        dialog.btn_comfirm.performClick();
        Intent install = shadowOf(start).getNextStartedActivity();
        while (!Intent.ACTION_VIEW.equals(install.getAction())) {
            install = shadowOf(start).getNextStartedActivity();
        }
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(100000, new File(install.getData().getPath()).length());
    }

    @Test
    public void failedDownloadLetsTheUserTryAgain() {
        server.versionIndex = "1.0.2";
        StartActivity start = tapSplash();
        UpdataDialog dialog = (UpdataDialog) ShadowDialog.getLatestDialog();
        dialog.btn_comfirm.performClick();
        Intent download = shadowOf(start).getNextStartedService().putExtra("urlIndex", StandInServer.BASE + "download/none.apk");
        Robolectric.buildIntentService(UpdataService.class, download).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("下载失败,请重试", ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
        assertTrue(dialog.btn_comfirm.isEnabled());
    }

    @Test
    public void forcedUpdateHasNoCancel() {
        server.versionIndex = "1.0.2";
        server.forceUpdate = "1";
        tapSplash();
        assertEquals(View.GONE, ((UpdataDialog) ShadowDialog.getLatestDialog()).btn_cancle.getVisibility());
    }

    @Test
    public void cancelOfAnOfferedUpdateGoesToMain() {
        server.versionIndex = "1.0.2";
        StartActivity start = tapSplash();
        UpdataDialog dialog = (UpdataDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.btn_cancle.getVisibility());
        dialog.btn_cancle.performClick();
        assertOpensMain(start);
    }

    @Test
    public void libraryCallHandsTheAnswerToTheScreen() {
        AtomicReference<ResultByteBase> answer = new AtomicReference<>();
        NetBuild.checkVerson(new Handler(Looper.getMainLooper(), msg -> {
            answer.set((ResultByteBase) msg.obj);
            return true;
        }));
        waitFor(() -> answer.get() != null);
        assertEquals(200, answer.get().getRequestCode());
        assertTrue(answer.get().getResultData(), answer.get().getResultData().contains("\"version_index\":\"1.0.1\""));

        MyTestActivity2 screen = Robolectric.buildActivity(MyTestActivity2.class).setup().get();
        View button = new View(screen);
        button.setId(R.id.btn_test);
        screen.onClick(button);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitFor(() -> !progress.isShowing());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void libraryCallFailureIsToldToTheUser() throws Exception {
        server.stop();
        try {
            MyTestActivity2 screen = Robolectric.buildActivity(MyTestActivity2.class).setup().get();
            View button = new View(screen);
            button.setId(R.id.btn_test);
            screen.onClick(button);
            waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());

            // an answer whose body breaks off is a failure too
            int toasts = ShadowToast.shownToastCount();
            try (ServerSocket cut = new ServerSocket(StandInServer.PORT, 0, InetAddress.getByName("127.0.0.1"))) {
                new Thread(() -> {
                    try (Socket s = cut.accept()) {
                        s.getInputStream().read(new byte[8192]);
                        s.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n5\r\n[{\"a\"\r\n".getBytes());
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                }).start();
                screen.onClick(button);
                waitFor(() -> ShadowToast.shownToastCount() > toasts);
            }
            assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        } finally {
            server = StandInServer.start();
        }
    }

    private static Handler keep(AtomicReference<Object> answer) {
        return new Handler(Looper.getMainLooper(), msg -> {
            answer.set(msg.obj);
            return true;
        });
    }

    @Test
    public void requestsSentAtOnceKeepTheirOwnAnswers() throws Exception {
        AtomicReference<Object> version = new AtomicReference<>(), articles = new AtomicReference<>();
        NetBuild.checkVerson(keep(version));
        NetBuild.getNormalPost(keep(articles), NetStaticData.INFO_ARTICLE_STUDYABROAD, "{\"typeId\":\"13\"}");
        waitFor(() -> version.get() != null && articles.get() != null);
        assertEquals(NetStaticData.FUN_CHECK_VERSON, ((ResultByteBase) version.get()).getTag());
        assertTrue(((ResultByteBase) articles.get()).getResultData().contains("移民专题文章"));

        version.set(null);
        articles.set(null);
        Httphelpter.sendPost(RuntimeEnvironment.getApplication(), StandInServer.BASE + NetStaticData.FUN_CHECK_VERSON,
                new StringEntity(""), keep(version));
        Httphelpter.sendPost(RuntimeEnvironment.getApplication(), StandInServer.BASE + NetStaticData.INFO_ARTICLE_STUDYABROAD,
                new StringEntity("{\"typeId\":\"13\"}"), keep(articles));
        waitFor(() -> version.get() != null && articles.get() != null);
        assertTrue(((NetBaseResult) version.get()).getResultData().contains("version_index"));
        assertTrue(((NetBaseResult) articles.get()).getResultData().contains("移民专题文章"));
    }
}
