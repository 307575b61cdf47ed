/*
 * Holds the base server URLs; SendRequest puts URL_PRODUCE or URL_TEST in front of each endpoint
 * path, depending on StaticData.isProduce.
 */
package com.evlalor.hrbflibrary.base.global;

public class CoreData {

    public static final String URL_TEST_LOCAL = "http://192.168.8.90:8080/CHAOWEI/";

    public static final String URL_TEST = "http://192.168.8.4:8088/CHAOWEI/";

    public static final String URL_PRODUCE = "http://app.service.example:8088/CHAOWEI/";
}
