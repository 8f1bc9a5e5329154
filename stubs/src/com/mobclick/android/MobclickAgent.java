// Stand-in for the Umeng analytics SDK com.mobclick.android.MobclickAgent: nothing is recorded.
package com.mobclick.android;

import android.content.Context;

public class MobclickAgent {

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }
}
