/*
 * An Application subclass that, on startup, stores itself in a static field for global access and
 * sets up the Universal Image Loader singleton once for the whole process. It also keeps a list of
 * activities that callers register with addActivity and remove with finishActivity. getInstance
 * returns null until onCreate has run.
 */
package com.evlalor.chaowei.controller.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.evlalor.chaowei.tool.global.StringUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.List;

public class HRBFApplication extends Application {

    private List<Activity> activityList=new ArrayList<>();
    private static HRBFApplication mApp;
    private Context mContext;
    @Override
    public void onCreate() {
        super.onCreate();
        // The static field is set before the image loader is configured, so code reached from
        // initialization can already use getInstance.
        mApp = this;
        mContext=mApp.getApplicationContext();
        initImageLoader(mContext);
    }
    /**
     * 获取applicatoin对象
     */
    public static HRBFApplication getInstance() {
        return mApp;
    }
    /**
     * 将该activity加入管理器
     */
    public void addActivity(Activity activity){
        // The list keeps strong references, so an activity stays reachable until finishActivity
        // removes it.
        activityList.add(activity);
    }
    /**
     * 从管理器中移除指定类名的activity
     */
    public void finishActivity(String activity_name){
        int activitySize=activityList.size();
        // The scan runs from the newest entry back and stops at the first match. Only the most
        // recently added activity of that class is removed, and it is only dropped from the list,
        // not finished.
        for(int i=activitySize-1;i>=0;i--){
            if(StringUtil.isEqual(activity_name,activityList.get(i).getClass().getName())){
                activityList.remove(i);
                return;
            }
        }
    }
    public static void initImageLoader(Context context) {
        // Disc cache file names are MD5 hashes of the image URIs. LIFO means the newest queued
        // requests load first. The memory cache keeps one size per image.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }
}
