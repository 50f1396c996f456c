package app.permission;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import com.elbelix.internetspeedindicator.R;
import com.elbelix.internetspeedindicator.SettingsActivity;

/**
 * The Allow button is the only control wired up. interstitialAd is created in onCreate, so
 * onClick depends on onCreate having run first.
 */
public class PermissionDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    public InterstitialAd interstitialAd;

    // Sets up the permission layout inside the dialog
    @Override
    public void setupDialog(Dialog dialog, int style) {
        View view = View.inflate(getContext(), R.layout.dialog_permission, null);
        // The parent exists only after setContentView, so its background is cleared after this
        // call.
        dialog.setContentView(view);
        ((View) view.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        ((Button) view.findViewById(R.id.btnAllow)).setOnClickListener(this);
    }

    // Prepares and starts loading the interstitial ad
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onClick(View v) {

        // Settings opens here only when isLoaded() is false; otherwise from the onAdClosed()
        // callback below.
        if (interstitialAd.isLoaded()) interstitialAd.show();
        else {
            Log.d("TAG","The interstitial wasn't loaded yet.");
            interstitialAd.loadAd(new AdRequest.Builder().build());
            startActivity(new Intent(getActivity(), SettingsActivity.class));
            dismiss();
        }
        // A new callback is set after the branch on every click.
        interstitialAd.setAdListener(new AdListener() {
            // Reload the ad and continue to the settings once the ad is done
            @Override
            public void onAdClosed() {
                PermissionDialogFragment.this.interstitialAd.loadAd(new AdRequest.Builder().build());
                PermissionDialogFragment.this.startActivity(new Intent(PermissionDialogFragment.this.getActivity(), SettingsActivity.class));
                PermissionDialogFragment.this.dismiss();
            }

            // The other callbacks are empty, so only onAdClosed() goes on to the settings.
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdImpression() {
            }
        });
    }
}
