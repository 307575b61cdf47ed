/*
 * Stand-in for the Umeng share SDK's image (the SDK can't be had here): an app resource to share.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final Context context;
    private final int resId;

    public UMImage(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }

    @Override
    public String toString() {
        return context.getResources().getResourceEntryName(resId);
    }
}
