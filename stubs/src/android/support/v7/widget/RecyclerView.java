// Stand-in for android.support.v7.widget.RecyclerView (Android support library recyclerview-v7, 2016): the
// platform's com.android.internal.widget.RecyclerView, with its Adapter and ViewHolder.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RecyclerView extends com.android.internal.widget.RecyclerView {

    /**
     * Only the inflation constructor is given; the support class also has RecyclerView(Context)
     * and a three-argument form with a default style attribute.
     */
    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static abstract class Adapter<VH extends ViewHolder> extends com.android.internal.widget.RecyclerView.Adapter<VH> {
    }

    public static abstract class ViewHolder extends com.android.internal.widget.RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
