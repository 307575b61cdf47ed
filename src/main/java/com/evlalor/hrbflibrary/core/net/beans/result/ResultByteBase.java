/*
 * Carries one request's outcome: its tag, the HTTP response code, the raw bytes and the decoded
 * text. NetConnectCoreHelper fills in the tag, code and bytes. NetConnectSupport sets resultData
 * from the bytes on HTTP 200, and the helper sets a fallback text when the request fails.
 */
package com.evlalor.hrbflibrary.core.net.beans.result;

public class ResultByteBase {
    /**
     * 返回的数据为byte[]类型，在此处进行转换
     */
    private byte[] resultByte;

    /**
     * 返回的编码
     */
    private int requestCode;


    /**
     * 此条请求的命令
     */
    private String tag;


    private String resultData;

    public byte[] getResultByte() {
        return resultByte;
    }

    public void setResultByte(byte[] resultByte) {
        this.resultByte = resultByte;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getResultData() {
        return resultData;
    }

    public void setResultData(String resultData) {
        this.resultData = resultData;
    }
}
