// Stand-in for android.support.v7.app.ActionBar (Android support library appcompat-v7, 2016): hands on to the
// platform's android.app.ActionBar.
package android.support.v7.app;

public class ActionBar {

    final android.app.ActionBar actionBar;

    ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void setHomeButtonEnabled(boolean enabled) {
        actionBar.setHomeButtonEnabled(enabled);
    }
}
