// Stand-in for android.support.v7.app.ActionBarDrawerToggle (Android support library appcompat-v7, 2016): the
// DrawerListener that ties a DrawerLayout to the toolbar. The animated drawer indicator is not drawn here: the
// app turns it off and gives the toolbar its own icon and click listener.
package android.support.v7.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar,
                                 int openDrawerContentDescRes, int closeDrawerContentDescRes) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
    }

    @Override
    public void onDrawerClosed(View drawerView) {
    }

    public void setDrawerIndicatorEnabled(boolean enable) {
    }

    public void syncState() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
        syncState();
    }
}
