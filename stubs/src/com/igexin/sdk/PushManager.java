// Stand-in for the GeTui push SDK com.igexin.sdk.PushManager: no push service is started.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context) {
    }

    public void turnOnPush(Context context) {
    }

    public void turnOffPush(Context context) {
    }

    public void stopService(Context context) {
    }
}
