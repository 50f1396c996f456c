/*
 * A holder that MainActivity builds around itself and hands to HistoryClickListener.
 */
package app.history;

import android.app.Activity;

// The activity that the usage history button belongs to
public class HistoryHost {

    public final Activity activity;

    public HistoryHost(Activity activity) {
        this.activity = activity;
    }
}
