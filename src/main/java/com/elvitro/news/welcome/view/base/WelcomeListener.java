/*
 * Callbacks a welcome view implements for loading state, errors, and raw or cached string data
 * from loads.
 */
package com.elvitro.news.welcome.view.base;

public interface WelcomeListener {


    /*****************************
     * Load Data Call Back
     *****************************/
    void showLoading();

    void hideLoading();

    void showError(String msg);

    void onData(String data);

    void onCached(String data);

    void onError2();

    void onComplete2();



}
