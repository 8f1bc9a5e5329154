// Stand-in for android.support.v4.widget.DrawerLayout (Android support library v4, 2016): a FrameLayout whose
// children with a start/end layout_gravity are drawers, hidden while closed and shown over the content while
// open; opening and closing happen at once (no sliding) and are told to the DrawerListener.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    private DrawerListener listener;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int gravity = ((FrameLayout.LayoutParams) child.getLayoutParams()).gravity;
            if (gravity != LayoutParams.UNSPECIFIED_GRAVITY
                    && (Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & (Gravity.LEFT | Gravity.RIGHT)) != 0) {
                child.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setDrawerShadow(int resId, int gravity) {
        // the drawer casts no shadow here
    }

    public void setDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }

    public boolean isDrawerOpen(View drawer) {
        return drawer.getVisibility() == View.VISIBLE;
    }

    public void openDrawer(View drawerView) {
        if (!isDrawerOpen(drawerView)) {
            drawerView.setVisibility(View.VISIBLE);
            drawerView.bringToFront();
            if (listener != null) {
                listener.onDrawerOpened(drawerView);
            }
        }
    }

    public void closeDrawer(View drawerView) {
        if (isDrawerOpen(drawerView)) {
            drawerView.setVisibility(View.INVISIBLE);
            if (listener != null) {
                listener.onDrawerClosed(drawerView);
            }
        }
    }

    public interface DrawerListener {
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }
}
