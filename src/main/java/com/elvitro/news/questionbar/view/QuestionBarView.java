/*
 * Marker type that inherits every WelcomeListener callback and adds none.
 */
package com.elvitro.news.questionbar.view;

import com.elvitro.news.welcome.view.base.WelcomeListener;

public interface QuestionBarView extends WelcomeListener {

}
