// Stand-in for Mob's com.mob.tools.utils.UIHandler: hands a message to a callback on the main thread.
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class UIHandler {

    public static boolean sendMessage(Message msg, Handler.Callback callback) {
        return sendMessageDelayed(msg, 0, callback);
    }

    public static boolean sendMessageDelayed(final Message msg, long delayMillis, final Handler.Callback callback) {
        return new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.handleMessage(msg);
            }
        }, delayMillis);
    }
}
