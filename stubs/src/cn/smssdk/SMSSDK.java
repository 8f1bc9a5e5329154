// Stand-in for SMSSDK (Mob) cn.smssdk.SMSSDK: no SMS is sent; the code made for a phone is written to the log
// (tag "SMSSDK") and a submitted code is checked against it. Results go to the registered EventHandlers.
package cn.smssdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class SMSSDK {
    private static final String TAG = "SMSSDK";
    private static final int EVENT_GET_VERIFICATION_CODE = 2;
    private static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    private static final int RESULT_COMPLETE = -1;
    private static final int RESULT_ERROR = 0;

    private static final ArrayList<EventHandler> handlers = new ArrayList<EventHandler>();
    /** The last code sent, per country + phone. */
    private static final HashMap<String, String> sentCodes = new HashMap<String, String>();
    private static final Random random = new Random();

    public static void initSDK(Context context, String appkey, String appSecret) {
    }

    public static synchronized void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static synchronized void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    /** "Sends" a 4-digit code; the data reported is false: no smart verification. */
    public static void getVerificationCode(String country, String phone) {
        String code = String.valueOf(1000 + random.nextInt(9000));
        synchronized (SMSSDK.class) {
            sentCodes.put(country + phone, code);
        }
        Log.i(TAG, "verification code for " + country + " " + phone + ": " + code);
        afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, false);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        String sent;
        synchronized (SMSSDK.class) {
            sent = sentCodes.get(country + phone);
        }
        if (sent != null && sent.equals(code)) {
            afterEvent(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, null);
        } else {
            afterEvent(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Throwable("wrong verification code"));
        }
    }

    private static void afterEvent(int event, int result, Object data) {
        EventHandler[] current;
        synchronized (SMSSDK.class) {
            current = handlers.toArray(new EventHandler[handlers.size()]);
        }
        for (EventHandler handler : current) {
            handler.afterEvent(event, result, data);
        }
    }
}
