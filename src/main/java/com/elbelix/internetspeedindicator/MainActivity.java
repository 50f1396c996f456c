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

import b.b.b.b.a.e;
import b.b.b.b.a.k;

// Main screen: usage history and settings; asks for the overlay permission, or starts the indicator
public class MainActivity extends AppCompatActivity {
    public SharedPreferences prefs;
    public k interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        interstitialAd = new k(this);
        interstitialAd.d(getString(R.string.admob_interstitial_id));
        interstitialAd.b(new e.a_2().a());

        findViewById(R.id.btnUsageHistory).setOnClickListener(new HistoryClickListener(new HistoryHost(this)));
        findViewById(R.id.btnSettings).setOnClickListener(view -> startActivity(new Intent(this, SettingsActivity.class)));

        if (!Settings.canDrawOverlays(this)) {
            new PermissionDialogFragment().show(getSupportFragmentManager(), "permission");
        } else {
            b.b.b.b.b.l.d.U(this);
        }
    }
}
