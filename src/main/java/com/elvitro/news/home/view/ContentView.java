/*
 * Receives one result string, plus the inherited WelcomeListener callbacks.
 */
package com.elvitro.news.home.view;

import com.elvitro.news.welcome.view.base.WelcomeListener;

public interface ContentView extends WelcomeListener {

    void showContent(String result);

}
