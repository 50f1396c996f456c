/*
 * start gates the launch of the service. onCreate takes baseline counter values, adds the overlay
 * TextView and schedules run, which reschedules itself every second until onDestroy removes both
 * the callback and the view. Each run measures deltas against the last counters, shows them, adds
 * them to today's stored totals, then advances the counters by exactly those deltas so that no
 * bytes are counted twice. It finally checks the daily limit.
 */
package com.elbelix.internetspeedindicator.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shows the last second's download and upload speed in an overlay, refreshed every second, and adds
 * each second's bytes to today's usage in USAGE_PREFS, under the day followed by MOBILE or WIFI.
 */
public class IndicatorService extends Service implements Runnable {
    /**
     * UsageHistoryActivity reads the keys back by these suffixes, so changing them leaves stored
     * days unread.
     */
    public static final String USAGE_PREFS = "usage";
    public static final String MOBILE = "_mobile";
    public static final String WIFI = "_wifi";
    public final Handler handler = new Handler();
    public final DecimalFormat decimalFormat = new DecimalFormat("#.##");
    public TextView speedView;
    /**
     * Counter values seen at the previous tick; each run measures against these.
     */
    public long lastRxBytes;
    public long lastTxBytes;
    public long lastMobileBytes;

    // Starts the service when the indicator is enabled and the app may draw overlays
    public static void start(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (sharedPreferences.getBoolean("indicatorEnabled", true) && Settings.canDrawOverlays(context)) {
            context.startService(new Intent(context, IndicatorService.class));
            // This flag is set only when both checks pass, and nothing in this class clears it.
            sharedPreferences.edit().putBoolean("indicatorStarted", true).apply();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is started, not bound, so it returns no binder.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Baselines are taken before the first tick, so the first reading covers one second rather
        // than all traffic since boot.
        lastRxBytes = TrafficStats.getTotalRxBytes();
        lastTxBytes = TrafficStats.getTotalTxBytes();
        lastMobileBytes = TrafficStats.getMobileRxBytes() + TrafficStats.getMobileTxBytes();
        speedView = new TextView(this);
        speedView.setTextColor(Color.WHITE);
        speedView.setBackgroundColor(Color.BLACK);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, 0);
        params.gravity = Gravity.TOP | Gravity.END;
        getSystemService(WindowManager.class).addView(speedView, params);
        handler.postDelayed(this, 1000);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(this);
        // The callback is removed first, so that no pending run updates a view that has been taken
        // off the screen.
        getSystemService(WindowManager.class).removeView(speedView);
        super.onDestroy();
    }

    @Override
    public void run() {
        // These are the byte counts since the last tick; over a one-second interval they read as
        // bytes per second.
        long down = TrafficStats.getTotalRxBytes() - lastRxBytes;
        long up = TrafficStats.getTotalTxBytes() - lastTxBytes;
        long mobileBytes = TrafficStats.getMobileRxBytes() + TrafficStats.getMobileTxBytes() - lastMobileBytes;
        speedView.setText("↓ " + formatSpeed(down) + "\n↑ " + formatSpeed(up));

        // The mobile counters count mobile traffic only; the rest of the total is Wi-Fi.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        SharedPreferences usage = getSharedPreferences(USAGE_PREFS, MODE_PRIVATE);
        long mobile = usage.getLong(day + MOBILE, 0) + mobileBytes;
        // For example, 2048 down, 512 up and 1024 mobile bytes in one tick add 1024 to mobile and
        // 2048 + 512 - 1024 = 1536 to Wi-Fi.
        long wifi = usage.getLong(day + WIFI, 0) + down + up - mobileBytes;
        usage.edit().putLong(day + MOBILE, mobile).putLong(day + WIFI, wifi).apply();
        // Advancing by the deltas instead of reading the counters again keeps the baseline equal
        // to the values used above.
        lastRxBytes += down;
        lastTxBytes += up;
        lastMobileBytes += mobileBytes;

        // The limit is in MB, 0 is off; one notification a day.
        long limit = PreferenceManager.getDefaultSharedPreferences(this).getLong("DAILY_DATA_LIMIT", 0);
        // For example, a limit of 5 means 5,242,880 bytes of mobile plus Wi-Fi. The stored day
        // blocks a second notification until the date string changes.
        if (limit > 0 && mobile + wifi >= limit * 1024 * 1024 && !day.equals(usage.getString("limitNotifiedDay", ""))) {
            usage.edit().putString("limitNotifiedDay", day).apply();
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(new NotificationChannel("limit", "Daily data limit", NotificationManager.IMPORTANCE_DEFAULT));
            notificationManager.notify(1, new Notification.Builder(this, "limit").setSmallIcon(android.R.drawable.stat_sys_warning)
                    .setContentText("Daily data limit reached").build());
        }
        handler.postDelayed(this, 1000);
    }

    public String formatSpeed(long bytes) {
        // For example, 512 gives "512 B/s", 2048 gives "2 KB/s" and 3,145,728 gives "3 MB/s".
        if (bytes < 1024) return bytes + " B/s";
        if (bytes < 1024 * 1024) return decimalFormat.format(bytes / 1024.0) + " KB/s";
        return decimalFormat.format(bytes / 1048576.0) + " MB/s";
    }
}
