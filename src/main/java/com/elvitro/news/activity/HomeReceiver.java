/*
 * Listens for the system close-dialogs broadcast. When the reason is "homekey", it schedules a
 * one-shot timer task that, two minutes later, posts a message to timeoutHandler, which cancels
 * the timer, finishes the activity and exits the process. onReceive casts its context to Activity,
 * so the receiver must be registered from an Activity. Other reasons are only logged or ignored,
 * and any exception cancels and drops both the timer and the task.
 */
package com.elvitro.news.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.galvovex.mobile.common.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 用户通过Home手动杀死进程的监听
 */
public class HomeReceiver extends BroadcastReceiver {
    private Context context;
    private Activity activity;
    private String logTag = "HomeReceiver";
    private Timer timer = new Timer();
    /**
     * Prevents the same TimerTask from being scheduled twice, which Timer rejects with an
     * exception; nothing resets it.
     */
    private boolean killScheduled = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        activity = (Activity) context;
        String action = intent.getAction();
        try {
            if (StringUtils.isBlank(action)) {//action为空
                return;
            }
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                Log.i(logTag, "reason===" + reason);
                if (StringUtils.isBlank(reason)) {//reason 为空
                    return;
                }
                if (reason.equals("homekey")) {//如果按的是home键
                    // 两分钟后结束进程
                    if (!killScheduled) {
                        // 1000 * 60 * 2 = 120000 ms, two minutes.
                        timer.schedule(killTask, 1000 * 60 * 2);
                        killScheduled = true;
                    }
                } else if (reason.equals("recentapps")) {
                    Log.i(logTag, "recentapps===reason===" + reason);
                } else if (reason.equals("lock")) {
                }
            }
        } catch (Exception e) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (killTask != null) {
                killTask.cancel();
                killTask = null;
            }
            e.printStackTrace();

        }

    }

    /**
     * Bound to the thread that builds the receiver, so the finish and exit run on that thread's
     * looper rather than on the timer thread.
     */
    Handler timeoutHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Log.i(logTag, "timer杀掉进程");
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                if (killTask != null) {
                    killTask.cancel();
                    killTask = null;
                }
                activity.finish();
                System.exit(0);// 结束应用程序进程
            }
        }
    };
    TimerTask killTask = new TimerTask() {

        @Override
        public void run() {
            Message msg = new Message();
            msg.what = 1;
            timeoutHandler.sendMessage(msg);
        }
    };
}
