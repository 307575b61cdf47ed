/*
 * Subclasses WBShareCallBackActivity from the socialize library, adding no members of its own.
 */
package com.evlalor.chaowei.umshare;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
