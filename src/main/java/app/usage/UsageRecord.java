/*
 * Turns one day's mobile and Wi-Fi megabyte amounts into display labels once, in the constructor,
 * and keeps the raw numbers alongside them.
 */
package app.usage;

import java.text.DecimalFormat;

// One day of the usage history: amounts in MB, shown in MB below 1024 MB and in GB from there
public class UsageRecord {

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
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        // For example, 300.69 gives "300.69 MB" and 1536 gives "1.5 GB". The #.## pattern keeps at
        // most two decimals and drops trailing zeros.
        return megabytes < 1024 ? decimalFormat.format(megabytes) + " MB" : decimalFormat.format(megabytes / 1024) + " GB";
    }
}
