/*
 * A test screen with two buttons that each start a share through the socialize library's
 * ShareAction. One button shares text, a title, the app-icon image and a target link to
 * SHARE_MEDIA.QQ. The other shares text, the link and the image to SHARE_MEDIA.QZONE. onCreate
 * inflates the layout and then calls initView, which points both buttons at this activity's
 * onClick; onClick picks the share by view id. Both shares report back through the single
 * umShareListener, and netSucess only dismisses the shared progress dialog.
 */
package com.evlalor.chaowei.test;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.evlalor.chaowei.R;
import com.evlalor.chaowei.controller.base.ActivityHRBF;
import com.evlalor.chaowei.view.DialogProgress;
import com.evlalor.hrbflibrary.base.pub.tools.LogOut;
import com.evlalor.hrbflibrary.core.net.beans.result.ResultByteBase;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class MyTestActivity extends ActivityHRBF implements View.OnClickListener {

    /**
     * 友盟生成的图片
     */
    UMImage image = new UMImage(mThis,R.mipmap.icon);
    /**
     * Target link passed to withTargetUrl by both share actions.
     */
    private String url_test = "http://app.service.example:8088/CHAOWEI/article/showArticleDetail.do?tid=t00048";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_my_test);
        // Must run after setContentView, because findViewById searches the inflated layout and
        // would otherwise find neither button.
        initView();
    }

    private void initView(){
        Button btn_test = (Button) findViewById(R.id.btn_test);
        btn_test.setOnClickListener(this);

        Button btn_test2 = (Button) findViewById(R.id.btn_test2);
        btn_test2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from views other than the two buttons match no case and do nothing.
        switch (v.getId()){
            case R.id.btn_test:{
                LogOut.I("qq分享点击了");
                new ShareAction(mThis).setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(umShareListener)
                        .withText("友盟分享qq测试")
                        .withMedia(image)
                        .withTargetUrl(url_test)
                        .withTitle("qq分享title")
                        .share();
            }break;
            case R.id.btn_test2:{
                LogOut.I("qq空间分享点击了");
                // The QZONE share sets no title, only text, link and image.
                new ShareAction(this).setPlatform(SHARE_MEDIA.QZONE)

                        .setCallback(umShareListener)
                        .withText("测试")
                        .withTargetUrl(url_test)
                        .withMedia(image)
                        .share();
            }break;
        }
    }

    @Override
    public void netSucess(ResultByteBase result) {
        DialogProgress.DismissDialogProgress();
    }

    /**
     * Receives the outcome of both share actions, and every branch only logs, so the user sees
     * nothing on success, error or cancel.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            LogOut.I("友盟成功");

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            LogOut.I("友盟error");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            LogOut.I("友盟取消");
        }
    };
}
