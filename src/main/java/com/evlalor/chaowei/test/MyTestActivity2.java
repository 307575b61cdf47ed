/*
 * A test screen that inflates R.layout.fragment_head. When a view with id btn_test is clicked, it
 * shows the single progress dialog and sends the version check through netHandler; netSucess
 * dismisses that dialog again.
 */
package com.evlalor.chaowei.test;

import android.os.Bundle;
import android.view.View;

import com.evlalor.chaowei.R;
import com.evlalor.chaowei.controller.base.ActivityHRBF;
import com.evlalor.chaowei.view.DialogProgress;
import com.evlalor.hrbflibrary.core.busi.NetBuild;
import com.evlalor.hrbflibrary.core.net.beans.result.ResultByteBase;

public class MyTestActivity2 extends ActivityHRBF implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            setContentView(R.layout.fragment_head);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // No break follows, but this is the last case, so nothing else runs after it.
            case R.id.btn_test:{
                DialogProgress.showSingleProgress(mThis);
                NetBuild.checkVerson(netHandler);
            }
        }
    }

    @Override
    public void netSucess(ResultByteBase result) {
        DialogProgress.DismissDialogProgress();
    }
}
