/*
 * Builds the full request URL and hands it to NetConnectSupport. The endpoint name is also passed
 * as the request tag, so results can be told apart when they come back.
 */
package com.evlalor.hrbflibrary.core.busi;

import android.os.Handler;

import com.evlalor.hrbflibrary.core.net.netconnet.NetConnectSupport;

import static com.evlalor.hrbflibrary.base.global.CoreData.URL_PRODUCE;
import static com.evlalor.hrbflibrary.base.global.CoreData.URL_TEST;
import static com.evlalor.hrbflibrary.base.global.StaticData.isProduce;

/**
 *
 * 处理请求头，进行请求的拼接，并将请求的分类放到NEtconnectSupport中，在此方法中仅仅进行固定的传输操作
 */

public class SendRequest {


    public static void sendtest(Handler handler,String parms,String name){


    }

    /**
     * 发送普通的post请求
     * @param handler
     * @param parms
     */
    public static void sendNormal(Handler handler,String name,String parms){

        String sendUrl="";
        // isProduce is a final true constant, so as shown every request goes to URL_PRODUCE
        // followed by the name.
        if(isProduce){
            sendUrl = URL_PRODUCE + name;
        }else{
            sendUrl = URL_TEST + name;
        }

        NetConnectSupport.sendPost(handler,sendUrl, parms,name);
    }
}
