/*
 * Declares the single setup call that every presenter must provide.
 */
package com.elvitro.news.welcome.presenter;

public interface BasePresenter {
    public void initialize();
}
