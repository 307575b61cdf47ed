package com.evlalor.hrbflibrary.core.net.netconnet;

import com.evlalor.hrbflibrary.core.net.beans.result.ResultByteBase;

/**
 * netconnet的请求结果数据接口
 */

public interface NetWorkResult {
    /**
     * 当无异常时的网络请求结果的返回
     * @param baseResult
     */
    void netSucess(ResultByteBase baseResult);

    /**
     * 网络请求出现异常的处理方法，不进行动作，在baseActivity中进行处理
     * @param baseResult
     */
    void netFail(ResultByteBase baseResult);
}
