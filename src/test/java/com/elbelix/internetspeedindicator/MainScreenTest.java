package com.elbelix.internetspeedindicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.permission.PermissionDialogFragment;
import app.usage.UsageRecord;

import b.b.b.b.a.u.j;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private static final long MB = 1024 * 1024;
    private final Context context = RuntimeEnvironment.getApplication();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String nextStarted(Activity activity) {
        android.content.Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private void setAdsRemoved(boolean removed) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(context.getString(R.string.pref_remove_ads_key), removed).commit();
    }

    @Test
    public void splashOpensMainAfter2100msAndFinishes() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertNull(nextStarted(splash));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), nextStarted(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void permissionDialogAllowOpensSettingsAfterTheInterstitial() {
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        idle();
        PermissionDialogFragment dialog = (PermissionDialogFragment) main.getSupportFragmentManager().findFragmentByTag("permission");
        assertTrue(dialog.getDialog().isShowing());
        assertTrue(dialog.interstitialAd.a());

        dialog.getDialog().findViewById(R.id.btnAllow).performClick();
        assertNull(nextStarted(main));
        idle();
        assertEquals(SettingsActivity.class.getName(), nextStarted(main));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("permission"));
    }

    @Test
    public void historyButtonOpensHistoryDirectlyWithAdsRemovedElseAfterTheInterstitial() {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("permission"));
        View historyButton = main.findViewById(R.id.btnUsageHistory);

        setAdsRemoved(true);
        historyButton.performClick();
        assertEquals(UsageHistoryActivity.class.getName(), nextStarted(main));
        assertTrue(main.interstitialAd.a());

        setAdsRemoved(false);
        historyButton.performClick();
        assertNull(nextStarted(main));
        idle();
        assertEquals(UsageHistoryActivity.class.getName(), nextStarted(main));
        assertTrue(main.interstitialAd.a());
    }

    @Test
    public void historyListsStoredDaysNewestFirstWithAnAdRowUnlessAdsRemoved() {
        context.getSharedPreferences("usage", Context.MODE_PRIVATE).edit()
                .putLong("2026-12-01_mobile", (long) (300.7 * MB)).putLong("2026-12-01_wifi", 1536 * MB)
                .putLong("2026-12-03_mobile", 0).putLong("2026-12-03_wifi", 0)
                .putString("limitNotifiedDay", "2026-12-01").commit();

        UsageHistoryActivity history = Robolectric.setupActivity(UsageHistoryActivity.class);
        idle();
        assertEquals(3, history.items.size());
        assertTrue(history.items.get(0) instanceof j);
        RecyclerView list = history.findViewById(R.id.recyclerView);
        assertEquals("Ad", ((TextView) list.findViewHolderForAdapterPosition(0).itemView).getText().toString());

        View emptyDay = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("2026-12-03", ((TextView) emptyDay.findViewById(R.id.txtDate)).getText().toString());
        assertEquals(View.INVISIBLE, emptyDay.findViewById(R.id.seekBarUsage).getVisibility());

        View day = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("2026-12-01", ((TextView) day.findViewById(R.id.txtDate)).getText().toString());
        assertEquals("Mobile: 300.7 MB", ((TextView) day.findViewById(R.id.txtMobile)).getText().toString());
        assertEquals("Wi-Fi: 1.5 GB", ((TextView) day.findViewById(R.id.txtWifi)).getText().toString());
        assertEquals("Total: 1.79 GB", ((TextView) day.findViewById(R.id.txtTotal)).getText().toString());
        SeekBar bar = day.findViewById(R.id.seekBarUsage);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(1836, bar.getMax());
        assertEquals(300, bar.getProgress());

        setAdsRemoved(true);
        UsageHistoryActivity withoutAds = Robolectric.setupActivity(UsageHistoryActivity.class);
        idle();
        assertEquals(2, withoutAds.items.size());
        assertFalse(withoutAds.items.get(0) instanceof j);
        assertEquals("2026-12-03", ((UsageRecord) withoutAds.items.get(0)).date);
    }
}
