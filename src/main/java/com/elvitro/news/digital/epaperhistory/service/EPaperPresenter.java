/*
 * Fetches the paper list through DigitalDataService and passes the outcome to the registered
 * LoadListener. The callback's onStart turns loading on; success or failure turns it off and then
 * delivers the response or a new Throwable. The last successful response, or null after a failure,
 * is kept for getResponse. Each listener call is guarded by a null check, so a callback arriving
 * after release only updates the stored response.
 */
package com.elvitro.news.digital.epaperhistory.service;

import com.elvitro.news.digital.epaperapi.DataCallback;
import com.elvitro.news.digital.epaperapi.DigitalDataService;
import com.elvitro.news.digital.epaperhistory.bean.EPaperResponse;
import com.elvitro.news.digital.epaperhistory.callback.LoadListener;

public class EPaperPresenter implements PaperPresenter<EPaperResponse> {

    private LoadListener<EPaperResponse> listener;
    private EPaperResponse response;

    @Override
    public void loadPapers() {
        DigitalDataService.getInstance().loadEpapers(new DataCallback() {
            @Override
            public void onStart() {
                if (listener != null)
                    listener.onLoading(true);
            }

            @Override
            public void onSuccess(Object data) {
                // The service hands back an untyped object, which must be an EPaperResponse here.
                handleSuccess((EPaperResponse) data);
            }

            @Override
            public void onFail(Object data) { // error
                handleError((EPaperResponse) data);
            }

            void handleSuccess(EPaperResponse response) {
                if (listener != null) {
                    listener.onLoading(false);
                    listener.onSuccess(response);
                }
                setResponse(response);
            }

            void handleError(EPaperResponse response) {
                if (listener != null) {
                    listener.onLoading(false);
                    listener.onError(new Throwable());
                }
                // A failure clears any earlier response, so getResponse returns null afterwards.
                setResponse(null);
            }
        });
    }

    @Override
    public void setListener(LoadListener<EPaperResponse> listener) {
        this.listener = listener;
    }

    @Override
    public void release() {
        // Only the listener is dropped; a callback that still arrives stores its result in
        // response.
        listener = null;
    }

    public void setResponse(EPaperResponse response) {
        this.response = response;
    }

    public EPaperResponse getResponse() {
        return response;
    }
}
