/*
 * Callback a presenter uses to report loading state, a result or an error.
 */
package com.elvitro.news.digital.epaperhistory.callback;

//MVP模式 加载中,成功,失败 回调接口
public interface LoadListener<T> {

    void onSuccess(T response);

    void onError(Throwable error);

    void onLoading(boolean state);
}
