package com.elbelix.internetspeedindicator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceManager;

import app.history.UsageAdapter;
import app.usage.UsageRecord;

import b.b.b.b.a.d;
import b.b.b.b.a.e;
import b.b.b.b.a.u.j;
import b.b.b.b.e.a.fb;
import b.b.b.b.e.a.g5;
import b.b.b.b.e.a.il2;
import b.b.b.b.e.a.nl2;
import b.b.b.b.e.a.yl2;

import com.elbelix.internetspeedindicator.Service.IndicatorService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

/**
 * One row per day that the indicator has recorded, newest first. Unless ads are removed, a loaded
 * native ad becomes the first row.
 */
public class UsageHistoryActivity extends AppCompatActivity {
    public final List<Object> items = new ArrayList<>();
    public UsageAdapter usageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usage_history);

        SharedPreferences usage = getSharedPreferences(IndicatorService.USAGE_PREFS, MODE_PRIVATE);
        TreeSet<String> days = new TreeSet<>(Collections.reverseOrder());
        for (String key : usage.getAll().keySet()) {
            if (key.endsWith(IndicatorService.MOBILE)) {
                days.add(key.substring(0, key.length() - IndicatorService.MOBILE.length()));
            }
        }
        for (String day : days) {
            double mobileUsage = usage.getLong(day + IndicatorService.MOBILE, 0) / (1024.0 * 1024);
            double wifiUsage = usage.getLong(day + IndicatorService.WIFI, 0) / (1024.0 * 1024);
            items.add(new UsageRecord(day, mobileUsage, wifiUsage));
        }

        usageAdapter = new UsageAdapter(this, items);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(usageAdapter);

        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(R.string.pref_remove_ads_key), false)) {
            loadNativeAd();
        }
    }

    // Loads one native ad and puts it into the list as its first row
    public void loadNativeAd() {
        try {
            yl2 loaderBuilder = new il2(nl2.j.b_4, this, getString(R.string.admob_native_id), new fb()).b(this, false);
            loaderBuilder.w1(new g5(new j.a_2() {
                @Override
                public void a(j nativeAd) {
                    items.add(0, nativeAd);
                    usageAdapter.notifyItemInserted(0);
                }
            }));
            new d(this, loaderBuilder.L3()).a(new e.a_2().a());
        } catch (RemoteException ex) {
            b.b.b.b.b.l.d.p2("Failed to build AdLoader.", ex);
        }
    }
}
