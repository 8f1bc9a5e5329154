// Stand-in for android.support.v4.view.GravityCompat (Android support library v4, 2016).
package android.support.v4.view;

import android.view.Gravity;

public class GravityCompat {

    public static final int START = Gravity.START;
}
