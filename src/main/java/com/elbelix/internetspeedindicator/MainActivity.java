/*
 * Entry screen reached from the splash. It loads the default preferences, preloads an
 * interstitial, wires the history and settings buttons, and then either asks for the overlay
 * permission or starts the speed overlay service. The interstitialAd field is public because
 * MainAdListener reads it to request the next ad.
 */
package com.elbelix.internetspeedindicator;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;

import app.history.HistoryClickListener;
import app.history.HistoryHost;
import app.permission.PermissionDialogFragment;

import com.elbelix.internetspeedindicator.Service.IndicatorService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

// Main screen: usage history and settings; asks for the overlay permission, or starts the indicator
public class MainActivity extends AppCompatActivity {
    public SharedPreferences prefs;
    public InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
        // The ad is loaded here rather than on a click, so one can already be loaded when a button
        // is pressed.
        interstitialAd.loadAd(new AdRequest.Builder().build());

        findViewById(R.id.btnUsageHistory).setOnClickListener(new HistoryClickListener(new HistoryHost(this)));
        findViewById(R.id.btnSettings).setOnClickListener(view -> startActivity(new Intent(this, SettingsActivity.class)));

        // Without this permission the service could not add its window, so the dialog comes first.
        // IndicatorService.start also repeats the permission check itself.
        if (!Settings.canDrawOverlays(this)) {
            new PermissionDialogFragment().show(getSupportFragmentManager(), "permission");
        } else {
            IndicatorService.start(this);
        }
    }
}
