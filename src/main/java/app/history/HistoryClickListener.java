/*
 * Click handler for the history control: it checks the remove-ads preference on the host's
 * MainActivity and either opens the usage history directly or goes through that activity's shared
 * interstitial, then attaches a fresh MainAdListener to it.
 */
package app.history;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import app.MainAdListener;

import com.google.android.gms.ads.AdRequest;

import com.elbelix.internetspeedindicator.MainActivity;
import com.elbelix.internetspeedindicator.R;
import com.elbelix.internetspeedindicator.UsageHistoryActivity;

public class HistoryClickListener implements View.OnClickListener {

    public final HistoryHost owner;

    public HistoryClickListener(HistoryHost owner){
        this.owner = owner;
    }

    // Opens the usage history, showing the interstitial first unless ads were removed
    @Override
    public void onClick(View view) {
        // The cast requires owner.activity to be a MainActivity; any other activity throws
        // ClassCastException here.
        MainActivity mainActivity = (MainActivity) this.owner.activity;
        // A missing preference reads as false, so ads stay on until the key is stored as true.
        if (mainActivity.prefs.getBoolean(mainActivity.getResources().getString(R.string.pref_remove_ads_key), false)) {
            mainActivity.startActivity(new Intent(mainActivity, UsageHistoryActivity.class));
        } else {
            // When isLoaded() is true, this method does not start UsageHistoryActivity itself.
            if (mainActivity.interstitialAd.isLoaded()) mainActivity.interstitialAd.show();
            else {
                Log.d("TAG", "The interstitial wasn't loaded yet.");
                // A new request is started so a later click may find a loaded ad, while the
                // history still opens at once.
                mainActivity.interstitialAd.loadAd(new AdRequest.Builder().build());
                mainActivity.startActivity(new Intent(mainActivity, UsageHistoryActivity.class));
            }

            // Runs on both ad paths, replacing the listener on every click made while ads are on.
            mainActivity.interstitialAd.setAdListener(new MainAdListener(mainActivity));
        }
    }
}
