/*
 * View callback driven by a presenter: a loading flag, then the result with its column id.
 */
package com.elvitro.news.digital.epaper.callback;

public interface EpaperView<T> {

    void onLayoutLoaded(T response, int columnId);

    void setLoading(boolean b);
}
