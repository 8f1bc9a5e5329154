// Stand-in for android.support.v4.view.PagerAdapter (Android support library v4, 2016): the platform keeps the
// same class as com.android.internal.widget.PagerAdapter (with the old View forms of instantiateItem,
// destroyItem, startUpdate and finishUpdate still called by the ViewGroup forms), so this hands all on to it.
package android.support.v4.view;

public abstract class PagerAdapter extends com.android.internal.widget.PagerAdapter {
}
