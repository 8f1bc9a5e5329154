/*
 * Presenter contract: register a LoadListener, start loading, and call release to drop the
 * listener.
 */
package com.elvitro.news.digital.epaperhistory.service;

import com.elvitro.news.digital.epaperhistory.callback.LoadListener;

//MVP的 P
public interface PaperPresenter<T> {

    void loadPapers();

    void setListener(LoadListener<T> listener);

    void release();
}
