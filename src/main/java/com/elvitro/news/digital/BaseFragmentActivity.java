/*
 * Base activity that, on creation, stores the application context, the activity itself and the
 * application object. It also builds a translucent view tagged with the night-mode mask id and
 * sets a slide-left transition. It declares an item list plus paging and retry counters for
 * subclasses to use.
 */
package com.elvitro.news.digital;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.elvitro.news.R;
import com.elvitro.news.ReaderApplication;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("NewApi")
public abstract class BaseFragmentActivity extends FragmentActivity {

    protected Context context;
    protected Activity activity;

    protected ReaderApplication application = null;

    protected final int maxItems = 4;
    private View maskView;
    protected LinearLayout errorLayout = null;

    protected ArrayList<HashMap<String, String>> items = new ArrayList<>();
    protected int pageNumber = 0;
    protected int pageCount = 0;
    protected int offset = 0;

    protected int retryCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        activity = this;
        if (application == null) {
            application = (ReaderApplication) getApplication();
        }
        // The mask is only created and styled here; this method does not add it to any layout.
        maskView = maskView = new View(this);
        maskView.setId(R.id.view_nightmode_mask);
        // ARGB 0x80000000 is black with alpha 0x80, which is 128 of 255, or about half opacity.
        maskView.setBackgroundColor(0x80000000);
        // Runs after super.onCreate, so the slide-left animations replace the default transition
        // for this activity's entry.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
