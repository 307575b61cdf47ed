/*
 * Runs each POST on a new background thread, logs the request and response, and delivers the
 * ResultByteBase to the caller's Handler as a message with what set to 1. The body is decoded into
 * resultData only on HTTP 200 with body bytes, and each DATE(published_time) in it is rewritten to
 * date. Otherwise resultData keeps whatever NetConnectCoreHelper set.
 */
package com.evlalor.hrbflibrary.core.net.netconnet;

import android.os.Handler;
import android.os.Message;

import com.evlalor.hrbflibrary.base.pub.tools.LogOut;
import com.evlalor.hrbflibrary.core.net.beans.result.ResultByteBase;

import java.net.HttpURLConnection;

/**
 * 与服务器连接的支撑文件类，封装方法，进行网络请求的核心处理
 */

public class NetConnectSupport {


    public static void sendPost(final Handler handler, final String url, final String param,final String tag) {

       new Thread(new Runnable() {
           @Override
           public void run() {
               LogOut.I("<------------------------网络请求开始,标识:"+tag+"-------------------------->");
               LogOut.I("<-----------------------------发送------------------------------->");
               LogOut.I("发送的地址:"+url);
               LogOut.I("发送的参数:"+param);
               LogOut.I("发送的标识:"+tag);
               LogOut.I("<-----------------------------收到------------------------------->");
               // Blocking network call, made here on the worker thread rather than on the caller's
               // thread.
               ResultByteBase resultByteBase = NetConnectCoreHelper.sendPostRequest(url,param,tag);
               int code = resultByteBase.getRequestCode();
               LogOut.I("收到的code:"+code);
               if(code==HttpURLConnection.HTTP_OK && resultByteBase.getResultByte()!=null){
                   // Decodes the bytes with the platform's default charset.
                   String res = new String(resultByteBase.getResultByte());
                   LogOut.I("收到的原内容:",res);
                   String method = "DATE(published_time)";
                   if(res.contains(method)){
                       res = res.replace(method,"date");
                       LogOut.I("原内容中有DATE(published_time),将其替换成date后:",res);
                   }
                   resultByteBase.setResultData(res);
               }
               LogOut.I("<------------------------网络请求结束,标识:"+tag+"-------------------------->");
               //发送消息
               Message message = new Message();
               message.obj = resultByteBase;
               message.what = 1;
               // The handler processes the message on its own looper thread, and handler must not
               // be null.
               handler.sendMessage(message);
           }
       }).start();
    }
}
