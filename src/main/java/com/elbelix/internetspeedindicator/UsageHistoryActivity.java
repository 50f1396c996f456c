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

// One row per day that the indicator recorded, newest first; unless ads are removed, a native ad first
public class UsageHistoryActivity extends AppCompatActivity {
    public final List<Object> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usage_history);

        SharedPreferences usage = getSharedPreferences(IndicatorService.USAGE_PREFS, MODE_PRIVATE);
        TreeSet<String> days = new TreeSet<>(Collections.reverseOrder());
        for (String key : usage.getAll().keySet()) {
            if (key.endsWith(IndicatorService.MOBILE)) days.add(key.substring(0, key.length() - IndicatorService.MOBILE.length()));
        }
        for (String day : days) {
            items.add(new UsageRecord(day, usage.getLong(day + IndicatorService.MOBILE, 0) / 1048576.0, usage.getLong(day + IndicatorService.WIFI, 0) / 1048576.0));
        }
        UsageAdapter usageAdapter = new UsageAdapter(this, items);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(usageAdapter);

        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(R.string.pref_remove_ads_key), false)) return;
        try {
            yl2 loaderBuilder = new il2(nl2.j.b_4, this, getString(R.string.admob_native_id), new fb()).b(this, false);
            loaderBuilder.w1(new g5(nativeAd -> {
                items.add(0, nativeAd);
                usageAdapter.notifyItemInserted(0);
            }));
            new d(this, loaderBuilder.L3()).a(new e.a_2().a());
        } catch (RemoteException ex) {
            b.b.b.b.b.l.d.p2("Failed to build AdLoader.", ex);
        }
    }
}
