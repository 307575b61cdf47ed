/*
 * Fragment counterpart of ActivityHRBF. sendPost uses the same resultHandler wiring, so answers
 * reach netSucess or netFail. By default netFail closes the progress dialog and shows a toast
 * using the Context saved in onAttach.
 */
package com.evlalor.chaowei.controller.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.evlalor.chaowei.tool.NetWork.Httphelpter;
import com.evlalor.chaowei.tool.NetWork.NetWorkResult;

import org.apache.http.entity.StringEntity;

/**
 * Fragment基类:发送请求,并把结果交给netSucess/netFail
 */
public class FragmentHRBF extends Fragment implements NetWorkResult {

    protected Context mContext;
    protected Activity mActivity;
    private Handler handler = ActivityHRBF.resultHandler(this);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    public void sendPost(Context context, String url, StringEntity entity) {
        Httphelpter.sendPost(context, url, entity, handler);
    }

    @Override
    public void netSucess(String result) {
    }

    @Override
    public void netFail(String msg) {
        // mContext is assigned only in onAttach, so this default expects failures to arrive while
        // the fragment is attached.
        ActivityHRBF.showFailure(mContext, msg);
    }
}
