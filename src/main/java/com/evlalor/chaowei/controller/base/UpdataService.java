/*
 * An IntentService that downloads an APK from the URL in the intent's "urlIndex" extra to a fixed
 * file in the public Downloads directory. Progress is shown in one notification and broadcast with
 * action "com.evlalor.chaowei.MyReceiver". Each chunk sends state "updata" with a percentage. The
 * end sends "over" or "fail", along with filePath. Intents are handled one at a time on the
 * service's worker thread.
 */
package com.evlalor.chaowei.controller.base;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;

import com.evlalor.chaowei.R;
import com.evlalor.chaowei.tool.global.LogOut;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UpdataService extends IntentService {

    private static final int NOTIFICATION_ID = 0;
    /**
     * This default is replaced by the intent extra at the start of every request.
     */
    private String downloadUrl ="http://pkg.fir.im/bc56b42aabc5ce8a8568a29cf40e7ef5c0728871.apk?attname=HuRunChaoWei_v1.0.0_04.apk_1.0.apk&e=1460015059&token=YOUR_DOWNLOAD_TOKEN";
    private String fileName = "HuRunChaoWei.apk";
    private String filePath;

    public UpdataService() {
        super("");
        // The fixed file name means each download overwrites the previous one.
        filePath= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                + File.separator + fileName;
        LogOut.I("ggdsfsaf");
    }

    public UpdataService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The URL comes only from the extra. The field's initial value is not used as a fallback.
        downloadUrl=intent.getStringExtra("urlIndex");
        NotificationManager nm= (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        final NotificationCompat.Builder builder=new NotificationCompat.Builder(this);
        builder.setSmallIcon(R.mipmap.icon_small);
        builder.setContentTitle("正在下载...");
        builder.setContentText("已下载0%");
        builder.setAutoCancel(true);
        // The notification is posted at 0% before connecting, so the user sees it even if the
        // connection then fails.
        nm.notify(NOTIFICATION_ID,builder.build());
        URL url;
        HttpURLConnection httpConn;
        float currentLength = 0;
        // Starts at 1 and is overwritten by getContentLength, which returns -1 when the server
        // sends no length.
        float totalLength = 1;
        BufferedInputStream inputStream = null;
        BufferedOutputStream bos = null;
        boolean finished = false;//整个文件是否下载完
        try {
             // The file is opened, and truncated, before the request is made. A failed or non-200
             // request can therefore leave an empty or partial file at filePath.
             bos = new BufferedOutputStream(new FileOutputStream(new File(filePath)));
             url = new URL(downloadUrl);
             httpConn = (HttpURLConnection) url.openConnection();
             httpConn.setRequestMethod("GET");
             httpConn.setDoInput(true);
             httpConn.setDoOutput(false);
             httpConn.connect();
            // Any status other than 200 skips the loop and leaves finished false, which reports
            // "fail".
            if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                totalLength = httpConn.getContentLength();
                inputStream = new BufferedInputStream(httpConn.getInputStream());
                byte[] tmpByte = new byte[1024 * 8];
                int len;
                while ((len = inputStream.read(tmpByte)) != -1) {
                    currentLength += len;
                    bos.write(tmpByte, 0, len);
                    bos.flush();
                    // Float division, for example 409600 of 1638400 bytes gives 0.25 × 100 = 25.
                    // An unknown length (-1) or a zero length shows 0 throughout.
                    final int progress= totalLength > 0 ? (int) ((currentLength / totalLength) * 100) : 0;
                    builder.setProgress(100, progress, false);
                    builder.setContentText("已下载"+progress+"%");
                    Bundle bundle=new Bundle();
                    bundle.putString("state","updata");
                    bundle.putInt("progress",progress);
                    // One broadcast and one notification update go out per 8 KB chunk read.
                    sendBroad(bundle);
                    nm.notify(NOTIFICATION_ID, builder.build());
                }
                // Set only after the stream reaches end of data. Any IOException mid-transfer
                // leaves it false.
                finished = true;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally{
            if(inputStream!=null){
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(bos!=null){
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        // The same notification ID replaces the progress notification with the final result.
        builder.setContentTitle(finished ? "下载完毕!点击安装" : "下载失败");
        builder.setContentText(finished ? "已经下载100%" : "请重试");
        nm.notify(NOTIFICATION_ID,builder.build());
        Bundle bundle=new Bundle();
        bundle.putString("state",finished ? "over" : "fail");
        // filePath is sent even on failure, so receivers must check state before using the file.
        bundle.putString("filePath",filePath);
        sendBroad(bundle);
    }
    /**
     * An implicit broadcast: any receiver registered for this action string gets the bundle's
     * extras.
     */
    public void sendBroad(Bundle bundle){
        Intent intent_broad=new Intent();
        intent_broad.setAction("com.evlalor.chaowei.MyReceiver");
        intent_broad.putExtras(bundle);
        sendBroadcast(intent_broad);


    }
}
