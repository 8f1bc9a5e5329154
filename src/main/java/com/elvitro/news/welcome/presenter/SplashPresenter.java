/*
 * Adds the splash-loading entry point to the base presenter.
 */
package com.elvitro.news.welcome.presenter;

public interface SplashPresenter extends BasePresenter {
    public void loadSplash();
}
