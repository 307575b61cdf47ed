/*
 * Logging methods with empty bodies, so every call outputs nothing.
 */
package com.evlalor.chaowei.tool.global;

public class LogOut {
	
	public static void I(String flag, String msg) {
	}
	public static void I(String msg) {
	}
	public static void E(String msg) {
	}
}
