package com.elbelix.internetspeedindicator.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.elbelix.internetspeedindicator.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shows the download and upload speed of the last second in a small overlay window, refreshed
 * every second, and adds each second's bytes to today's mobile and Wi-Fi usage. The usage is kept
 * in the USAGE_PREFS preferences in bytes, under the day followed by MOBILE or WIFI.
 */
public class IndicatorService extends Service {
    public static final String USAGE_PREFS = "usage";
    public static final String MOBILE = "_mobile";
    public static final String WIFI = "_wifi";
    public static final String LIMIT_NOTIFIED_DAY = "limitNotifiedDay";
    public final DecimalFormat decimalFormat = new DecimalFormat("#.##");
    public final Handler handler = new Handler(Looper.getMainLooper());
    public TextView speedView;
    public long lastRxBytes;
    public long lastTxBytes;
    public long lastMobileBytes;

    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            update();
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        lastRxBytes = TrafficStats.getTotalRxBytes();
        lastTxBytes = TrafficStats.getTotalTxBytes();
        lastMobileBytes = TrafficStats.getMobileRxBytes() + TrafficStats.getMobileTxBytes();

        speedView = new TextView(this);
        speedView.setTextColor(Color.WHITE);
        speedView.setBackgroundColor(Color.argb(160, 0, 0, 0));
        speedView.setPadding(8, 4, 8, 4);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.END;
        getSystemService(WindowManager.class).addView(speedView, params);
        handler.postDelayed(tick, 1000);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(tick);
        getSystemService(WindowManager.class).removeView(speedView);
        super.onDestroy();
    }

    public void update() {
        long rxBytes = TrafficStats.getTotalRxBytes();
        long txBytes = TrafficStats.getTotalTxBytes();
        long mobileBytes = TrafficStats.getMobileRxBytes() + TrafficStats.getMobileTxBytes();
        long down = rxBytes - lastRxBytes;
        long up = txBytes - lastTxBytes;
        long mobile = mobileBytes - lastMobileBytes;
        lastRxBytes = rxBytes;
        lastTxBytes = txBytes;
        lastMobileBytes = mobileBytes;
        speedView.setText("↓ " + formatSpeed(down) + "\n↑ " + formatSpeed(up));

        // The mobile counters count mobile traffic only; the rest of the total is Wi-Fi.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        SharedPreferences usage = getSharedPreferences(USAGE_PREFS, MODE_PRIVATE);
        long mobileToday = usage.getLong(day + MOBILE, 0) + mobile;
        long wifiToday = usage.getLong(day + WIFI, 0) + down + up - mobile;
        usage.edit().putLong(day + MOBILE, mobileToday).putLong(day + WIFI, wifiToday).apply();

        // The limit is in MB, 0 is off; the notification is posted once a day.
        long dailyDataLimit = PreferenceManager.getDefaultSharedPreferences(this).getLong("DAILY_DATA_LIMIT", 0);
        if (dailyDataLimit > 0 && mobileToday + wifiToday >= dailyDataLimit * 1024 * 1024
                && !day.equals(usage.getString(LIMIT_NOTIFIED_DAY, ""))) {
            usage.edit().putString(LIMIT_NOTIFIED_DAY, day).apply();
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(new NotificationChannel("dataLimit", "Daily data limit", NotificationManager.IMPORTANCE_DEFAULT));
            notificationManager.notify(1, new Notification.Builder(this, "dataLimit")
                    .setSmallIcon(android.R.drawable.stat_sys_warning)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText("Daily data limit reached")
                    .build());
        }
    }

    public String formatSpeed(long bytesPerSecond) {
        if (bytesPerSecond < 1024) {
            return bytesPerSecond + " B/s";
        } else if (bytesPerSecond < 1024 * 1024) {
            return decimalFormat.format(bytesPerSecond / 1024.0) + " KB/s";
        }
        return decimalFormat.format(bytesPerSecond / (1024.0 * 1024)) + " MB/s";
    }
}
