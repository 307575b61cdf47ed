/*
 * Stand-in for the Umeng share SDK's image (the SDK can't be had here): an app resource to share.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String name;

    public UMImage(Context context, int resId) {
        name = context.getResources().getResourceEntryName(resId);
    }

    @Override
    public String toString() {
        return name;
    }
}
