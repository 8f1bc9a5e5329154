/*
 * Base class for the reader's activities. On creation it stores the activity and application
 * context and looks up the shared ReaderApplication. If that application's night-mode flag is set,
 * it lays a translucent black full-screen mask over the window. The mask is a plain View added
 * directly to the WindowManager rather than to the layout, so it covers all content while letting
 * touches and focus through.
 */
package com.elvitro.news;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 新闻阅读器 - 基类
 *
 */
public abstract class BaseActivity extends Activity {
	private String logTag = "BaseActivity";
	protected Activity activity;
    protected Context appContext;
    protected Context context;
	protected ReaderApplication app = null;
	protected final int depth = 4;
	protected LinearLayout contentLayout = null;
	protected ArrayList<HashMap<String, String>> itemList = new ArrayList<HashMap<String, String>>();
	protected int pageIndex = 0;
	protected int pageCount = 0;
	protected int lastPosition = 0;
	protected int state = 0;
	protected View nightMaskView;
	private WindowManager windowManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        appContext=this.getApplicationContext();
        activity=this;

		// The cast needs the manifest to declare ReaderApplication as the application class;
		// otherwise it throws ClassCastException.
		if (app == null) {
			app = (ReaderApplication) this.getApplication();
		}

        nightMaskView=new View(this);
        nightMaskView.setId(R.id.view_nightmode_mask);
        // 半透明黑色遮罩
        nightMaskView.setBackgroundColor(0x80000000);
        // Whether to show the mask is decided once per activity, here in onCreate.
        if (app.isNightMode){

            showNightMask();
        }else {
            hideNightMask();
        }
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}
	private void showNightMask(){
        windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // NOT_TOUCHABLE and NOT_FOCUSABLE let taps and key input reach the activity beneath, and
        // TRANSLUCENT keeps the mask's alpha.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.BOTTOM;
        params.y = 10;
        // addView throws if the view is already attached, so the error is only logged.
        try {
            windowManager.addView(nightMaskView, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void hideNightMask(){

        windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // 尝试把要删除的View移除掉
        try {
            // removeView throws when the mask is not attached, so the exception is ignored and
            // hiding does nothing when no mask is showing.
            windowManager.removeView(nightMaskView);
        } catch (Exception e) {
        }
    }
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        // Dropping the self-reference keeps the field from holding a destroyed activity.
        activity = null;
    }
}
