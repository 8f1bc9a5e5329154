/*
 * Fragment base that shows or hides an error layout found inside rootView; subclasses must set
 * rootView before calling showError or bindListeners.
 */
package com.elvitro.news.digital;

import android.view.View;
import android.widget.LinearLayout;

import com.elvitro.news.R;

public class EpaperBaseFragment extends BaseFragment {

    public LinearLayout errorLayout = null;
    public View rootView;
    public View errorView;

    public void showError() {
        errorLayout = (LinearLayout) rootView.findViewById(R.id.layout_error);
        if (errorLayout != null)
            errorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the error layout and keeps it as errorView.
     */
    public void bindListeners() {
        showError();
        errorView = errorLayout;
    }

    /**
     * Does nothing until showError has found the layout.
     */
    public void hideError() {
        if (errorLayout != null)
            errorLayout.setVisibility(View.GONE);
    }
}
