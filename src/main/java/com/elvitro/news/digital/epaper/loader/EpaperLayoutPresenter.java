/*
 * Fetches the e-paper issue data through DigitalDataService and passes it to an attached
 * EpaperView, tagged with the requested column id. The view first gets setLoading(true), then
 * setLoading(false) and onLayoutLoaded with the response, or with null on failure. After detach,
 * the callbacks skip the view but still store a successful response.
 */
package com.elvitro.news.digital.epaper.loader;

import com.elvitro.news.digital.epaperapi.DataCallback;
import com.elvitro.news.digital.epaperapi.DigitalDataService;
import com.elvitro.news.digital.epaper.callback.EpaperView;
import com.elvitro.news.digital.epaperhistory.bean.EPaperResponse;

public class EpaperLayoutPresenter implements EpaperPresenter {
    private EpaperView view;
    /**
     * The last successful response; it is package-private and is set even when no view is
     * attached.
     */
    EPaperResponse response;
    private String columnName;
    private int columnId;

    @Override
    public void loadLayout(final int columnId, final String columnName) {
        // The callbacks read this field rather than the parameter. If loadLayout is called again
        // before the first request finishes, both results report the newer column id.
        this.columnId = columnId;
        this.columnName = columnName;

        // The request itself takes only the callback; the column id serves only to tag the result
        // handed to the view.
        DigitalDataService.getInstance().loadEpapers( new DataCallback() {
            @Override
            public void onFail(Object o) {
                handleFailure((EPaperResponse) o);
            }

            @Override
            public void onSuccess(Object o) {
                handleSuccess((EPaperResponse) o);
            }

            @Override
            public void onStart() {
                if(view != null) {
                    view.setLoading(true);
                }
            }

            public void handleSuccess(EPaperResponse s) {
                response = s;
                if(view != null) {
                    view.setLoading(false);
                    view.onLayoutLoaded(s,EpaperLayoutPresenter.this.columnId);
                }
            }

            public void handleFailure(EPaperResponse response) {
                if(view != null) {
                    view.setLoading(false);
                    // A null response tells the view that loading failed.
                    view.onLayoutLoaded(null,EpaperLayoutPresenter.this.columnId);
                }
            }
        });
    }

    @Override
    public void setView(EpaperView view) {
        this.view = view;
    }

    @Override
    public void detach() {
        view = null;
    }
}
