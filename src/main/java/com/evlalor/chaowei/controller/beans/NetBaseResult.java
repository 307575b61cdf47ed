/*
 * Pairs a request's result code with its raw text. Both stay unset, NetCode at 0 and ResultData at
 * null, until the setters run.
 */
package com.evlalor.chaowei.controller.beans;

public class NetBaseResult {

    /**
     * 是网络get的原始结果值
     */
    private String ResultData;
    /**
     * 代表网络get的结果
     */
    private int NetCode ;

    public int getNetCode() {
        return NetCode;
    }

    public void setNetCode(int netCode) {
        NetCode = netCode;
    }

    public String getResultData() {
        return ResultData;
    }

    public void setResultData(String resultData) {
        ResultData = resultData;
    }
}
