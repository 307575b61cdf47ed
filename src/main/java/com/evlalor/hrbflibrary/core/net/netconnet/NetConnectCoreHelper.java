/*
 * Performs one blocking HTTP POST with a JSON content type and packs the outcome into a
 * ResultByteBase tagged with the request name. The parameter string is written as the body, and
 * then the status and the whole response body are read through IOHelper. The method returns early
 * once body bytes are read; exceptions or a null body fall through to the fallback text.
 */
package com.evlalor.hrbflibrary.core.net.netconnet;

import com.evlalor.hrbflibrary.base.pub.tools.StringUtil;
import com.evlalor.hrbflibrary.core.net.beans.result.ResultByteBase;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class NetConnectCoreHelper {

    /**
     * 链接超时上限，为20s
     */
    private static final int TIME_LIMIT = 20000;

    public static ResultByteBase sendPostRequest(String url, String params, String tag) {

        //返回的数据结果,每次请求各有一个
        ResultByteBase resultByteBase =new ResultByteBase();
        resultByteBase.setTag(tag);

        HttpURLConnection httpConn = null;
        BufferedOutputStream bos = null;
        BufferedInputStream bis = null;
        try {
            URL urlAdress = new URL(url);

            httpConn = (HttpURLConnection) urlAdress.openConnection();
            //设置输入输出，如果没有post请求参数的话，改为false，get相反
            httpConn.setDoInput(true);
            httpConn.setDoOutput(true);
            //设置请求模式
            httpConn.setRequestMethod("POST");
            //设置链接超时时间
            httpConn.setConnectTimeout(TIME_LIMIT);
            //设置读写超时
            httpConn.setReadTimeout(TIME_LIMIT);
            //设置不用缓存
            httpConn.setUseCaches(false);
            //设置连接头
            httpConn.setRequestProperty("Content-Type","application/json");
            //开始链接
            httpConn.connect();
            // Writes a body only when StringUtil.isNull rejects params; getBytes with no argument
            // uses the platform's default charset.
            if(!StringUtil.isNull(params)){
                byte[] writebytes = params.getBytes();
                bos = new BufferedOutputStream(httpConn.getOutputStream());
                bos.write(writebytes);
                bos.flush();
            }
            // getInputStream throws IOException for error statuses such as 404, which lands in the
            // catch after the code has already been stored.
            int responCode = httpConn.getResponseCode();
            resultByteBase.setRequestCode(responCode);
            bis = new BufferedInputStream(httpConn.getInputStream());
            byte[] resultByte = IOHelper.streamToByte(bis);
            resultByteBase.setResultByte(resultByte);
            if (resultByte != null) {
                return resultByteBase;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
                if (bis != null) {
                    bis.close();
                }
                // Streams are closed before disconnecting, and this cleanup also runs on the early
                // return above.
                httpConn.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        //请求出现异常时的默认结果
        resultByteBase.setResultData("暂无数据");
        // Reached on exceptions or when IOHelper returned null. The response code stays 0 if no
        // status was read, so callers never see this case as HTTP 200.
        return resultByteBase;

    }


}
