/*
 * Walks the app screen by screen. Each loop builds the activity named by the current intent
 * through its whole lifecycle and advances the main looper so that delayed posts fire. It then
 * prints the visible text of the window and of any showing dialogs, and takes the next activity
 * that screen started. The walk ends when a screen starts none.
 */
package com.elbelix.internetspeedindicator;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

// The start (README), not a test: launches the launcher activity under Robolectric, lets the
// splash's 2100 ms pass, follows each started activity and prints its name and texts, a dialog's too.
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.elbelix.internetspeedindicator");
        while (intent != null) {
            // The started class must exist on the classpath, and asSubclass fails at once if it is
            // not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
            System.out.println("== " + type.getSimpleName());
            print(activity.getWindow().getDecorView());
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // The shown-dialogs list can still hold dismissed dialogs, so only those still
                // showing are printed.
                if (dialog.isShowing()) print(dialog.getWindow().getDecorView());
            }
            intent = Shadows.shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void print(View view) {
        // The walk is depth-first. isShown also requires every ancestor to be visible, so text
        // under a hidden parent is skipped.
        if (view instanceof TextView && view.isShown()) System.out.println("   " + ((TextView) view).getText());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
