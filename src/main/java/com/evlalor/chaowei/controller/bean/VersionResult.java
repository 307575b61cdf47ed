/*
 * Read-only holder for a version answer: three String fields with getters, and no setters or
 * constructor that assign them.
 */
package com.evlalor.chaowei.controller.bean;

/**
 * 版本接口的返回
 */
public class VersionResult {
    private String version_index;
    private String download_url;
    private String force_update;

    public String getVersion_index() {
        return version_index;
    }

    public String getDownload_url() {
        return download_url;
    }

    public String getForce_update() {
        return force_update;
    }
}
