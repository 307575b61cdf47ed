/*
 * Stand-in for the Umeng share SDK's platform list (the SDK can't be had here): the ones the app names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE
}
