package app.usage;

import java.text.DecimalFormat;

/**
 * One day of the usage history: the amounts in MB, and the texts shown for them, in MB below
 * 1024 MB and in GB from there.
 */
public class UsageRecord {

    public static final DecimalFormat decimalFormat = new DecimalFormat("#.##");

    public final String date;
    public final String mobile;
    public final String wifi;
    public final String total;
    public final double mobileUsage;
    public final double wifiUsage;

    public UsageRecord(String date, double mobileUsage, double wifiUsage) {
        this.date = date;
        this.mobileUsage = mobileUsage;
        this.wifiUsage = wifiUsage;
        this.mobile = "Mobile: " + format(mobileUsage);
        this.wifi = "Wi-Fi: " + format(wifiUsage);
        this.total = "Total: " + format(mobileUsage + wifiUsage);
    }

    public static String format(double megabytes) {
        if (megabytes < 1024) {
            return decimalFormat.format(megabytes) + " MB";
        }
        return decimalFormat.format(megabytes / 1024) + " GB";
    }
}
