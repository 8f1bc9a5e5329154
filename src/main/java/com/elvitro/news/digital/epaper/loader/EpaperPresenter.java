/*
 * Presenter contract: attach a view, load a column's layout into it, then detach.
 */
package com.elvitro.news.digital.epaper.loader;

import com.elvitro.news.digital.epaper.callback.EpaperView;

public interface EpaperPresenter<T> {

    void loadLayout(int columnId, String columnName);

    void setView(EpaperView<T> view);

    void detach();
}
