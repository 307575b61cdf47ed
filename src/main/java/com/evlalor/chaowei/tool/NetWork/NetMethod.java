package com.evlalor.chaowei.tool.NetWork;

/**
 * 网络发送方法
 * 
 */
public class NetMethod {
	/**
	 * 网络返回成功
	 */
	public static final int NETWORK_RESULT_SUCESS = 1;
	
	/**
	 * 网络返回失败
	 */
	public static final int NETWORK_RESULT_FAIL = 2;

}
