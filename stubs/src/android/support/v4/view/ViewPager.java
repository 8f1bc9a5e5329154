// Stand-in for android.support.v4.view.ViewPager (Android support library v4, 2016): the platform's
// com.android.internal.widget.ViewPager (the same pager) plus the page change listeners of support 23, one set
// with setOnPageChangeListener and any number added with addOnPageChangeListener, all told of each change.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;

public class ViewPager extends com.android.internal.widget.ViewPager {

    private OnPageChangeListener onPageChangeListener;
    private final ArrayList<OnPageChangeListener> onPageChangeListeners = new ArrayList<>();

    public ViewPager(Context context) {
        super(context);
        super.setOnPageChangeListener(new Dispatcher());
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnPageChangeListener(new Dispatcher());
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        onPageChangeListener = listener;
    }

    /**
     * Listeners added here stay for the pager's whole life, since this stub has neither
     * removeOnPageChangeListener nor clearOnPageChangeListeners, which the support class has from
     * version 23.
     */
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        onPageChangeListeners.add(listener);
    }

    public interface OnPageChangeListener extends com.android.internal.widget.ViewPager.OnPageChangeListener {
    }

    private class Dispatcher implements com.android.internal.widget.ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
            for (int i = 0; i < onPageChangeListeners.size(); i++) {
                onPageChangeListeners.get(i).onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageSelected(position);
            }
            for (int i = 0; i < onPageChangeListeners.size(); i++) {
                onPageChangeListeners.get(i).onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageScrollStateChanged(state);
            }
            for (int i = 0; i < onPageChangeListeners.size(); i++) {
                onPageChangeListeners.get(i).onPageScrollStateChanged(state);
            }
        }
    }
}
