/*
 * Rebuilds the history from the usage preferences each time the activity is created. It collects
 * the day prefixes of the mobile keys, turns each day's byte counts into a UsageRecord in
 * megabytes, and hands the list to UsageAdapter. The adapter shares the same list, so a later ad
 * only needs inserting plus a notify.
 */
package com.elbelix.internetspeedindicator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import app.history.UsageAdapter;
import app.usage.UsageRecord;

import com.elbelix.internetspeedindicator.Service.IndicatorService;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

// One row per day that the indicator recorded, newest first; unless ads are removed, a native ad first
public class UsageHistoryActivity extends AppCompatActivity {
    /**
     * Holds UsageRecord rows and, once loaded, one native ad object at index 0, which is why the
     * element type is Object.
     */
    public final List<Object> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usage_history);

        SharedPreferences usage = getSharedPreferences(IndicatorService.USAGE_PREFS, MODE_PRIVATE);
        // Reverse string order means newest first, because every key starts with a yyyy-MM-dd day.
        // The set also drops duplicate days.
        TreeSet<String> days = new TreeSet<>(Collections.reverseOrder());
        for (String key : usage.getAll().keySet()) {
            // Only mobile keys define days, so a day stored with only a Wi-Fi key would not be
            // listed.
            if (key.endsWith(IndicatorService.MOBILE)) days.add(key.substring(0, key.length() - IndicatorService.MOBILE.length()));
        }
        for (String day : days) {
            // Dividing by 1048576 turns bytes into MB, and a missing key reads as 0.
            items.add(new UsageRecord(day, usage.getLong(day + IndicatorService.MOBILE, 0) / 1048576.0, usage.getLong(day + IndicatorService.WIFI, 0) / 1048576.0));
        }
        UsageAdapter usageAdapter = new UsageAdapter(this, items);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(usageAdapter);

        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(R.string.pref_remove_ads_key), false)) return;
        // The ad arrives after the rows are already shown, so notifyItemInserted(0) shifts them
        // down without rebinding the whole list.
        new AdLoader.Builder(this, getString(R.string.admob_native_id)).forUnifiedNativeAd(nativeAd -> {
            items.add(0, nativeAd);
            usageAdapter.notifyItemInserted(0);
        }).build().loadAd(new AdRequest.Builder().build());
    }
}
