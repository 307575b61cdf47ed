/*
 * Application subclass that publishes itself through a static field for getInstance and keeps a
 * list of activities added through addActivity.
 */
package com.evlalor.hrbflibrary.base.pub.control;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.evlalor.hrbflibrary.base.pub.tools.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class HRBFApplication extends Application {

    public Context mContext;
    public static HRBFApplication mApp;
    public List<Activity> activityList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this line has run, getInstance returns null.
        mApp=this;
        mContext = mApp.getApplicationContext();
    }
    public static HRBFApplication getInstance() {
        return mApp;
    }
    public void addActivity(Activity activity) {
        activityList.add(activity);
    }
    /**
     * 关闭
     */
    public void finishActivity(String activityName) {
        int size=activityList.size();
        // Scans from the end, so the newest activity with a matching class name is removed. The
        // break stops after one removal, and the activity is only dropped from the list; finish is
        // never called on it.
        for (int i = size-1; i >=0; i--) {
            if(StringUtil.isEqual(activityName,activityList.get(i).getClass().getName())){
                activityList.remove(i);
                break;
            }
        }
    }
}
