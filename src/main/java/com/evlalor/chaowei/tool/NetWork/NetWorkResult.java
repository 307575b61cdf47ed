package com.evlalor.chaowei.tool.NetWork;

/**
 * 网络返回结果
 * 
 */
public interface NetWorkResult {
	/**
	 * 网络返回成功
	 * @param result
	 */
	public void netSucess(String result);
	
	/**
	 * 网络返回失败
	 * @param msg
	 */
	public void netFail(String msg);

}
