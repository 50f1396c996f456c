/*
 * Robolectric tests that drive the screens, the overlay service, billing and the signature check,
 * with shadows standing in for overlay permission, traffic counters, windows, notifications and
 * toasts. Most tests set state in preferences or shadows, act, then call idle so that posted work
 * such as stub billing answers runs before the asserts. The helpers read started activities and
 * services from the shadow queues, and each read consumes one entry.
 */
package com.elbelix.internetspeedindicator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.preference.CheckBoxPreference;
import androidx.recyclerview.widget.RecyclerView;

import app.permission.PermissionDialogFragment;
import app.usage.UsageRecord;

import com.android.billingclient.api.Purchase;
import com.elbelix.internetspeedindicator.Service.IndicatorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.*;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * These are the same default preferences the app's code reads, so writes here steer the code
     * under test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /**
     * Moves the main looper's clock forward and runs what falls due; idle(0) runs only work that
     * is already posted.
     */
    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private static String started(Activity activity) {
        // Each call removes the intent it returns, so a second call sees only later starts.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    private String startedService() {
        Intent intent = shadowOf(app).getNextStartedService();
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    private SettingsActivity.SettingsFragment settings() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        // Lets the fragment transaction and posted work finish before the fragment is looked up.
        idle(0);
        return (SettingsActivity.SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.settings);
    }

    /**
     * Sets absolute counter values, then moves one second ahead so that a single IndicatorService
     * tick reads them. All mobile traffic is put on receive.
     */
    private static void traffic(int rx, int tx, int mobile) {
        ShadowTrafficStats.setTotalRxBytes(rx);
        ShadowTrafficStats.setTotalTxBytes(tx);
        ShadowTrafficStats.setMobileRxBytes(mobile);
        ShadowTrafficStats.setMobileTxBytes(0);
        idle(1000);
    }

    @Test
    public void splashOpensMainScreenAfter2100ms() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // At 2000 ms nothing has started yet; the extra 100 ms crosses the splash delay.
        idle(2000);
        assertNull(started(splash));
        idle(100);
        assertEquals(".MainActivity", started(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void permissionDialogAllowOpensSettingsAfterTheInterstitial() {
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        idle(0);
        // The dialog is found by the permission tag that MainActivity shows it under.
        Dialog dialog = ((PermissionDialogFragment) main.getSupportFragmentManager().findFragmentByTag("permission")).getDialog();
        dialog.findViewById(R.id.btnAllow).performClick();
        // The click alone starts nothing; the settings screen appears only once idle runs the
        // posted work.
        assertNull(started(main));
        idle(0);
        assertEquals(".SettingsActivity", started(main));
        assertFalse(dialog.isShowing());
        // With the permission missing, onCreate took the dialog branch, so the service never
        // started.
        assertNull(startedService());
    }

    @Test
    public void historyButtonOpensHistoryDirectlyWithAdsRemovedElseAfterTheInterstitial() {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        idle(0);
        // With the permission granted, onCreate starts the service at once.
        assertEquals(".Service.IndicatorService", startedService());
        View history = main.findViewById(R.id.btnUsageHistory);
        history.performClick();
        assertNull(started(main));
        idle(0);
        assertEquals(".UsageHistoryActivity", started(main));
        // With removeAds set, the same click starts the history screen with no idle in between.
        prefs.edit().putBoolean("removeAds", true).commit();
        history.performClick();
        assertEquals(".UsageHistoryActivity", started(main));
    }

    @Test
    public void historyListsDaysNewestFirstWithAnAdRowUnlessAdsAreRemoved() {
        // For example, 315,300,000 / 1,048,576 is about 300.69 MB, and 1536 << 20 is exactly 1.5
        // GB of Wi-Fi. Their sum, 1836.69 MB, divided by 1024 is about 1.79 GB.
        app.getSharedPreferences("usage", 0).edit().putLong("2026-12-01_mobile", 315_300_000).putLong("2026-12-01_wifi", 1536L << 20)
                .putLong("2026-12-03_mobile", 0).putLong("2026-12-03_wifi", 0).commit();
        UsageHistoryActivity history = Robolectric.setupActivity(UsageHistoryActivity.class);
        idle(0);
        RecyclerView list = history.findViewById(R.id.recyclerView);
        // Row 0 is the ad, placed ahead of the newest day.
        assertEquals("Ad", ((TextView) list.getChildAt(0)).getText());
        // Row 1 is the zero-usage day 2026-12-03, and the test expects its bar to be invisible.
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.seekBarUsage).getVisibility());
        UsageRecord day = (UsageRecord) history.items.get(2);
        assertEquals("2026-12-01 Mobile: 300.69 MB Wi-Fi: 1.5 GB Total: 1.79 GB", String.join(" ", day.date, day.mobile, day.wifi, day.total));
        // The expected 300 is the whole part of the day's 300.69 mobile MB.
        assertEquals(300, ((android.widget.SeekBar) list.getChildAt(2).findViewById(R.id.seekBarUsage)).getProgress());

        prefs.edit().putBoolean("removeAds", true).commit();
        history = Robolectric.setupActivity(UsageHistoryActivity.class);
        idle(0);
        // Without the ad, index 0 is the newest day and only the two stored days remain.
        assertEquals("2026-12-03", ((UsageRecord) history.items.get(0)).date);
        assertEquals(2, history.items.size());
    }

    @Test
    public void indicatorCheckboxStopsAndStartsTheService() {
        ShadowSettings.setCanDrawOverlays(true);
        // The indicator starts out enabled, so the first click turns it off.
        CheckBoxPreference indicator = settings().findPreference("indicatorEnabled");
        indicator.performClick();
        assertEquals(IndicatorService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(prefs.getBoolean("indicatorStarted", true));
        indicator.performClick();
        assertEquals(".Service.IndicatorService", startedService());
        assertTrue(prefs.getBoolean("indicatorStarted", false));
    }

    @Test
    public void indicatorStartsOnlyWithOverlayPermissionAndEnabledAndOnBootOnlyWithStartOnBoot() {
        ShadowSettings.setCanDrawOverlays(false);
        // Neither call may start the service, because the first lacks overlay permission and the
        // second has the indicator disabled. A single check covers both, since either start would
        // have queued an intent.
        IndicatorService.start(app);
        ShadowSettings.setCanDrawOverlays(true);
        prefs.edit().putBoolean("indicatorEnabled", false).commit();
        IndicatorService.start(app);
        assertNull(startedService());

        prefs.edit().putBoolean("indicatorEnabled", true).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle(0);
        // Booting with startOnBoot unset starts nothing, even with the indicator enabled.
        assertNull(startedService());
        prefs.edit().putBoolean("startOnBoot", true).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle(0);
        assertEquals(".Service.IndicatorService", startedService());
    }

    @Test
    public void overlayShowsEachSecondsSpeedAndStoresTodaysMobileAndWifiUsage() {
        traffic(0, 0, 0);
        // Two start commands still leave one overlay view, because the view is added in onCreate,
        // which runs once.
        ServiceController<IndicatorService> controller = Robolectric.buildService(IndicatorService.class).create().startCommand(0, 1);
        controller.startCommand(0, 2);
        ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(app.getSystemService("window"));
        assertEquals(1, windows.getViews().size());
        // Each traffic call is one tick; here it is 2048 down and 512 up from the zero baseline.
        traffic(2048, 512, 1024);
        assertEquals("↓ 2 KB/s\n↑ 512 B/s", controller.get().speedView.getText().toString());
        // This tick adds 3 << 20 = 3,145,728 received bytes, all of it Wi-Fi, with no upload.
        traffic(2048 + (3 << 20), 512, 1024);
        assertEquals("↓ 3 MB/s\n↑ 0 B/s", controller.get().speedView.getText().toString());
        SharedPreferences usage = app.getSharedPreferences("usage", 0);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(1024, usage.getLong(today + "_mobile", 0));
        // The Wi-Fi total is 1536 from the first tick plus 3,145,728 from the second. Mobile stays
        // at the first tick's 1024.
        assertEquals(1536 + (3 << 20), usage.getLong(today + "_wifi", 0));
        controller.destroy();
        assertTrue(windows.getViews().isEmpty());
    }

    @Test
    public void limitNotificationIsPostedOnceADayWhenTheLimitIsReachedAndNeverWhenItIsZero() {
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        traffic(0, 0, 0);
        Robolectric.buildService(IndicatorService.class).create();
        // This 3 MB tick runs while the limit is still 0, so it checks nothing.
        traffic(3 << 20, 0, 0);
        prefs.edit().putLong("DAILY_DATA_LIMIT", 5).commit();
        // Usage adds up over the day: this tick brings it to 4 MB of the 5 MB limit, so nothing is
        // posted yet.
        traffic(4 << 20, 0, 0);
        assertEquals(0, shadowOf(notifications).size());
        traffic(5 << 20, 0, 0);
        // The tick at 5 MB reaches the limit and posts. The tick at 6 MB finds today already
        // recorded and posts nothing more.
        traffic(6 << 20, 0, 0);
        assertEquals(1, shadowOf(notifications).size());
    }

    @Test
    public void settingsShowTheVersionAndStoreTheDailyLimit() {
        SettingsActivity.SettingsFragment fragment = settings();
        assertEquals("1.0", fragment.appVersionPreference.getSummary());
        // Each row is the typed amount, the spinner position, the expected stored MB and the
        // expected summary. The expected values treat position 0 as GB, so 1.5 becomes 1536, and
        // position 1 as MB.
        for (String[] limit : new String[][] {{"1.5", "0", "1536", "1.5 GB"}, {"500", "1", "500", "500 MB"}}) {
            fragment.dataLimitPreference.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((Spinner) dialog.findViewById(R.id.spinner)).setSelection(Integer.parseInt(limit[1]));
            // Lets the spinner's selection callback run before the text is typed.
            idle(0);
            ((EditText) dialog.findViewById(R.id.editTxtLimit)).setText(limit[0]);
            dialog.findViewById(R.id.btnSet).performClick();
            assertEquals(Long.parseLong(limit[2]), prefs.getLong("DAILY_DATA_LIMIT", 0));
            assertEquals(limit[3], fragment.dataLimitPreference.getSummary());
        }
        assertEquals("Set Daily Limit", settings().dataLimitPreference.getSummary());
    }

    @Test
    public void feedbackSendsAnEmailThroughAChooser() {
        SettingsActivity.SettingsFragment fragment = settings();
        fragment.feedbackPreference.performClick();
        // Feedback starts a chooser, and the email intent travels in its EXTRA_INTENT.
        Intent email = shadowOf(fragment.getActivity()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("feedback@app.example feedback", email.getData().getSchemeSpecificPart() + " " + email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void removeAdsPurchaseIsCanceledAndOnlyAVerifiedPurchaseCounts() throws Exception {
        SettingsActivity.SettingsFragment fragment = settings();
        fragment.removeAdsPreference.performClick();
        idle(0);
        // The stub billing client always answers a launched flow with a cancel.
        assertEquals("Purchase Canceled", ShadowToast.getTextOfLatestToast());
        String[][] cases = {{"1", "Error : Invalid Purchase"}, {"2", "Purchase is Pending. Please complete Transaction"}, {"0", "Purchase Status Unknown"}};
        // The loop starts with the flag on, so each case shows whether handlePurchases kept it or
        // cleared it.
        fragment.setRemoveAdsPurchased(true);
        for (String[] purchase : cases) {
            String json = "{\"productId\":\"com.elbelix.internetspeedindicator.removeads\",\"purchaseState\":" + purchase[0] + "}";
            fragment.handlePurchases(Collections.singletonList(new Purchase(json, "c2lnbmF0dXJl")));
            assertEquals(purchase[1], ShadowToast.getTextOfLatestToast());
            // The XOR passes only if the flag is still on after states 1 and 2, and off after
            // state 0, the last case.
            assertTrue(fragment.isRemoveAdsPurchased() ^ purchase[0].equals("0"));
        }
    }

    @Test
    public void signatureCheckAcceptsOnlyTheKeysSignatureAndThrowsOnABadKey() throws Exception {
        // A fresh key pair is made each run, and the signature matches only the text data under
        // this pair's public key.
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update("data".getBytes());
        String signature = Base64.getEncoder().encodeToString(signer.sign());
        String key = Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
        assertTrue(b.b.b.b.b.l.d.W(key, "data", signature));
        assertFalse(b.b.b.b.b.l.d.W(key, "other", signature));
        // "key" does not yield an X.509 key, so W throws instead of returning false.
        assertThrows(java.io.IOException.class, () -> b.b.b.b.b.l.d.W("key", "data", signature));
    }

    @Test
    public void adsShowUntilRemovedAndBackWaitsForTheInterstitial() {
        SettingsActivity activity = (SettingsActivity) settings().getActivity();
        assertEquals("Ad", activity.adView.getText());
        // Back does not finish the activity at once; finishing waits for posted work, which idle
        // then runs.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        idle(0);
        assertTrue(activity.isFinishing());

        prefs.edit().putBoolean("removeAds", true).commit();
        SettingsActivity.SettingsFragment fragment = settings();
        // With removeAds set, no adView exists and the purchase entry is shown as done and
        // disabled.
        assertNull(((SettingsActivity) fragment.getActivity()).adView);
        assertEquals("Ads Removed", fragment.removeAdsPreference.getTitle());
        assertFalse(fragment.removeAdsPreference.isEnabled());
    }
}
