/*
 * Runs on each received broadcast: start on boot stays off unless startOnBoot was set, and
 * IndicatorService.start still applies its own enabled and overlay checks.
 */
package com.elbelix.internetspeedindicator.Service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

// Starts the speed indicator after boot when start on boot is chosen in the settings
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("startOnBoot", false)) {
            IndicatorService.start(context);
        }
    }
}
