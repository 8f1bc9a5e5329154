/*
 * Adds to WelcomeListener one callback that turns a refreshing indicator on or off.
 */
package com.elvitro.news.comment.view;

import com.elvitro.news.welcome.view.base.WelcomeListener;

public interface LoadingView extends WelcomeListener{

	void setRefreshing(boolean b);

}
