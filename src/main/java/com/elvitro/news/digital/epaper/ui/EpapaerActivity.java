/*
 * Activity whose own work is only to inflate R.layout.activity_epaper, after
 * BaseFragmentActivity's onCreate has run.
 */
package com.elvitro.news.digital.epaper.ui;

import android.os.Bundle;

import com.elvitro.news.R;
import com.elvitro.news.digital.BaseFragmentActivity;

public class EpapaerActivity extends BaseFragmentActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_epaper);

    }
}
