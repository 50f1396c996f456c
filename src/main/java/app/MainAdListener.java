/*
 * Reacts to the main activity's interstitial closing. It uses the activity's public interstitialAd
 * field to request a fresh ad, and uses the activity as the Context to start UsageHistoryActivity.
 */
package app;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.elbelix.internetspeedindicator.MainActivity;
import com.elbelix.internetspeedindicator.UsageHistoryActivity;

// Once the main screen's interstitial is closed, loads the next one and opens the usage history
public class MainAdListener extends AdListener {

    public final MainActivity mainActivity;

    public MainAdListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onAdClosed() {
        // The new ad is requested before navigating, so that the next close has an ad loaded to
        // show.
        mainActivity.interstitialAd.loadAd(new AdRequest.Builder().build());
        mainActivity.startActivity(new Intent(mainActivity, UsageHistoryActivity.class));
    }
}
