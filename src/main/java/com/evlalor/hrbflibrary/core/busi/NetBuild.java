package com.evlalor.hrbflibrary.core.busi;

import android.os.Handler;

import com.evlalor.hrbflibrary.base.global.NetStaticData;

/**
 * 网络请求的核心文件
 */

public class NetBuild {

    /**
     * app版本确认
     * @param handler 封装handler中的netconnectresult
     */
    public static void checkVerson(Handler handler){
        //接口地址
        String functionName = NetStaticData.FUN_CHECK_VERSON;
        //确定数据没有参数
        String parms = "";
        //发送请求
        SendRequest.sendNormal(handler,functionName,parms);
    }

    /**
     * 获取首页数据
     * @param handler 封装好的netconnectsresult
     * @param lang 语言
     */
    public static void getHeadIndex(Handler handler,String lang){
        //接口地址
        String functionName = NetStaticData.INFO_ARTICLE_INDEX;
        //设置参数
        String parms = lang;
        //发送请求
        SendRequest.sendNormal(handler,functionName,parms);

    }

    /**
     * 发送普通的post请求
     * @param handler
     * @param url 请求的地址，正在产线上的地址拼接上
     * @param parms 请求的参数
     */
    public static void getNormalPost(Handler handler,String url,String parms){
        SendRequest.sendNormal(handler,url,parms);
    }
}
