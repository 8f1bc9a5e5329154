/*
 * Fragment that implements BaseFragment's visibility, setup and argument hooks and the
 * QuestionBarView callbacks, every one with an empty body, so it keeps no state and ignores every
 * notification it receives.
 */
package com.elvitro.news.questionbar.ui;

import android.os.Bundle;

import com.elvitro.news.base.BaseFragment;
import com.elvitro.news.questionbar.view.QuestionBarView;

public class QuestionBarHomeFragment extends BaseFragment  implements QuestionBarView{


    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected int getLayoutId() {
        // Layout id 0 is handed to BaseFragment; what is shown then depends entirely on how
        // BaseFragment treats that value.
        return 0;
    }

    @Override
    public void showLoading() {
    }
    @Override
    public void onCached(String str) {

    }
    @Override
    public void onError2() {
    }
    @Override
    public void onComplete2() {
    }

    @Override
    public void onData(String publishAPI) {
    }

    @Override
    protected void readArguments(Bundle savedInstanceState) {

    }
}
