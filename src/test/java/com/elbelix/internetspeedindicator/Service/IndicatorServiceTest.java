package com.elbelix.internetspeedindicator.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import androidx.preference.CheckBoxPreference;

import app.usage.UsageRecord;

import com.elbelix.internetspeedindicator.R;
import com.elbelix.internetspeedindicator.SettingsActivity;
import com.elbelix.internetspeedindicator.UsageHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class IndicatorServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    private String nextStartedService() {
        Intent intent = shadowOf(app).getNextStartedService();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static void setTraffic(int rx, int tx, int mobileRx) {
        ShadowTrafficStats.setTotalRxBytes(rx);
        ShadowTrafficStats.setTotalTxBytes(tx);
        ShadowTrafficStats.setMobileRxBytes(mobileRx);
        ShadowTrafficStats.setMobileTxBytes(0);
    }

    private static void tick() {
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
    }

    @Test
    public void indicatorCheckboxInSettingsStopsAndStartsTheService() {
        ShadowSettings.setCanDrawOverlays(true);
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        SettingsActivity.SettingsFragment fragment = (SettingsActivity.SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.settings);
        CheckBoxPreference indicator = fragment.findPreference("indicatorEnabled");
        assertTrue(indicator.isChecked());

        prefs.edit().putBoolean("indicatorStarted", true).commit();
        indicator.performClick();
        assertEquals(IndicatorService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(prefs.getBoolean("indicatorStarted", true));

        indicator.performClick();
        assertEquals(IndicatorService.class.getName(), nextStartedService());
        assertTrue(prefs.getBoolean("indicatorStarted", false));
    }

    @Test
    public void startNeedsOverlayPermissionAndTheIndicatorEnabled() {
        ShadowSettings.setCanDrawOverlays(false);
        b.b.b.b.b.l.d.U(app);
        assertNull(nextStartedService());

        ShadowSettings.setCanDrawOverlays(true);
        prefs.edit().putBoolean("indicatorEnabled", false).commit();
        b.b.b.b.b.l.d.U(app);
        assertNull(nextStartedService());
        assertFalse(prefs.getBoolean("indicatorStarted", false));
    }

    @Test
    public void bootStartsTheIndicatorOnlyWithStartOnBoot() {
        ShadowSettings.setCanDrawOverlays(true);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextStartedService());

        prefs.edit().putBoolean("startOnBoot", true).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(IndicatorService.class.getName(), nextStartedService());
    }

    @Test
    public void overlayShowsEachSecondsSpeedAndTodaysUsageSplitsIntoMobileAndWifi() {
        setTraffic(10000, 5000, 1000);
        ServiceController<IndicatorService> controller = Robolectric.buildService(IndicatorService.class).create().startCommand(0, 1);
        IndicatorService service = controller.get();
        controller.startCommand(0, 2);
        ShadowWindowManagerImpl windowManager = Shadow.extract(service.getSystemService(WindowManager.class));
        assertEquals(1, windowManager.getViews().size());

        setTraffic(10000 + 2048, 5000 + 512, 1000 + 1024);
        tick();
        assertEquals("↓ 2 KB/s\n↑ 512 B/s", service.speedView.getText().toString());
        setTraffic(10000 + 2048 + 3 * 1024 * 1024, 5000 + 512, 1000 + 1024);
        tick();
        assertEquals("↓ 3 MB/s\n↑ 0 B/s", service.speedView.getText().toString());

        SharedPreferences usage = app.getSharedPreferences(IndicatorService.USAGE_PREFS, Context.MODE_PRIVATE);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        assertEquals(1024, usage.getLong(today + IndicatorService.MOBILE, -1));
        assertEquals(2048 + 512 - 1024 + 3 * 1024 * 1024, usage.getLong(today + IndicatorService.WIFI, -1));

        controller.destroy();
        assertTrue(windowManager.getViews().isEmpty());
        setTraffic(0, 0, 0);
        tick();
        assertEquals("↓ 3 MB/s\n↑ 0 B/s", service.speedView.getText().toString());
        List<Object> history = Robolectric.setupActivity(UsageHistoryActivity.class).items;
        UsageRecord listed = (UsageRecord) history.get(history.size() - 1);
        assertEquals(today, listed.date);
        assertEquals("Mobile: 0 MB", listed.mobile);
        assertEquals("Wi-Fi: 3 MB", listed.wifi);
    }

    @Test
    public void limitNotificationIsPostedOnceWhenTheLimitIsPassedAndNeverWhenItIsZero() {
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        setTraffic(0, 0, 0);
        Robolectric.buildService(IndicatorService.class).create();
        setTraffic(2 * 1024 * 1024, 0, 0);
        tick();
        assertEquals(0, shadowOf(notifications).size());

        prefs.edit().putLong("DAILY_DATA_LIMIT", 3).commit();
        setTraffic(2 * 1024 * 1024 + 512 * 1024, 0, 0);
        tick();
        assertEquals(0, shadowOf(notifications).size());
        setTraffic(3 * 1024 * 1024, 0, 0);
        tick();
        assertEquals(1, shadowOf(notifications).size());
        assertEquals("Daily data limit reached", shadowOf(notifications.getActiveNotifications()[0].getNotification()).getContentText());
        setTraffic(4 * 1024 * 1024, 0, 0);
        tick();
        assertEquals(1, shadowOf(notifications).size());
    }
}
