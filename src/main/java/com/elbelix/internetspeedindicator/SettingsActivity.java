/*
 * Runs the settings screen. The activity hosts the preference fragment and, unless the stored
 * remove-ads flag is set, loads an AdMob banner and shows an Audience Network interstitial when
 * the user leaves. The fragment wires each preference to its action and runs the data-limit dialog
 * that writes DAILY_DATA_LIMIT in MB. It starts or stops IndicatorService as preferences change.
 * It also drives the one-time remove-ads purchase through Play Billing: connecting queries the
 * product, purchase updates pass through handlePurchases, and a verified, acknowledged purchase
 * sets the same flag the activity reads, then recreates the activity so the banner is no longer
 * loaded.
 */
package com.elbelix.internetspeedindicator;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import app.billing.listener.SkuDetailsListener;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.elbelix.internetspeedindicator.Service.IndicatorService;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends AppCompatActivity {
    public AdView adView;
    /**
     * Created in every onCreate, even when ads are removed, so onDestroy can destroy it without a
     * null check; it is only shown while the flag is unset.
     */
    public com.facebook.ads.InterstitialAd interstitialAd;
    public SharedPreferences sharedPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.settings, new SettingsFragment())
                .commit();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The banner is loaded only while the remove-ads flag is false; otherwise adView stays
        // null, which is why onDestroy checks it.
        if(!sharedPreferences.getBoolean(getResources().getString(R.string.pref_remove_ads_key), false)) {
            //Setup Admob Banner Ad
            adView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

        //Setup Facebook Interstitial Ad
        AudienceNetworkAds.initialize(this);
        interstitialAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.facebook_interstitial_id));

        com.facebook.ads.InterstitialAdListener interstitialAdListener = new com.facebook.ads.InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("SettingsActivity", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("SettingsActivity", "Interstitial ad dismissed.");
                // The next ad is requested before finishing. Leaving through a shown interstitial
                // therefore takes two steps: Back shows the ad, and closing the ad finishes the
                // activity here.
                interstitialAd.loadAd();
                SettingsActivity.this.finish();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("SettingsActivity", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("SettingsActivity", "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("SettingsActivity", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("SettingsActivity", "Interstitial ad impression logged!");
            }
        };

        com.facebook.ads.InterstitialAd.InterstitialLoadAdConfig config = interstitialAd.buildLoadAdConfig()
                .withAdListener(interstitialAdListener).build();
        // Loading starts as soon as the screen opens, so an ad is usually ready by the time
        // onBackPressed checks isAdLoaded.
        interstitialAd.loadAd(config);
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        interstitialAd.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The Up arrow is routed through onBackPressed so it takes the same ad-then-finish path as
        // the Back key.
        if (itemId != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        } else {
            onBackPressed();
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        // With ads enabled and an ad ready, the method shows it and returns without finishing;
        // onInterstitialDismissed finishes later. If no ad is ready, it requests one and finishes
        // at once. With ads removed, it finishes directly.
        if(!sharedPreferences.getBoolean(getResources().getString(R.string.pref_remove_ads_key), false)) {
            if (this.interstitialAd.isAdLoaded()) {
                this.interstitialAd.show();
                return;
            }
            Log.d("TAG", "The interstitial wasn't loaded yet.");
            this.interstitialAd.loadAd();
        }
        this.finish();
    }

    /**
     * Implements PurchasesUpdatedListener because setupSkuDetailsIfAvailable registers this
     * fragment as the billing client's purchase listener.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat implements PurchasesUpdatedListener {
        public Context context;
        public SharedPreferences sharedPreferences;
        public Preference appVersionPreference;
        public Preference indicatorPreference;
        public Preference startOnBootPreference;
        public Preference dataLimitPreference;
        public Preference feedbackPreference;
        public Preference removeAdsPreference;
        public BillingClient billingClient;
        /**
         * "#.##" prints at most two decimals and drops trailing zeros. For example, 1.5 prints as
         * "1.5" and 2.0 as "2".
         */
        public final DecimalFormat decimalFormat = new DecimalFormat("#.##");

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            addPreferencesFromResource(R.xml.pref_settings);

            context = this.getContext();
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

            // Must run first: queryRemoveAdsSku and the acknowledge calls use the billingClient
            // built here. Its setup result arrives asynchronously, after the preference lookups
            // below.
            setupSkuDetailsIfAvailable();

            appVersionPreference = findPreference("settings_app_version_key");
            indicatorPreference = findPreference("indicatorEnabled");
            startOnBootPreference = findPreference("startOnBoot");
            dataLimitPreference = findPreference("dataLimit");
            feedbackPreference = findPreference("feedback_key");
            removeAdsPreference = findPreference("removeAdsPreference");

            // The installed version name becomes the summary; if the package lookup fails, only
            // the stack trace is printed and the summary is left as it is.
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
                String version = pi.versionName;
                appVersionPreference.setSummary(version);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // The limit dialog stores the limit in MB under DAILY_DATA_LIMIT; none stored counts
            // as 0 and shows "Disabled".
            if (sharedPreferences.getLong("DAILY_DATA_LIMIT", 0L) == 0L) {
                dataLimitPreference.setSummary("Disabled");
            } else {
                dataLimitPreference.setSummary("Set Daily Limit");
            }

            // When the flag is already stored, the purchase entry is disabled so it cannot be
            // bought twice from this screen.
            if(isRemoveAdsPurchased()) {
                removeAdsPreference.setEnabled(false);
                removeAdsPreference.setTitle("Ads Removed");
            }

            removeAdsPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // Each click queries the product details again; the SkuDetailsListener is
                    // given this fragment.
                    queryRemoveAdsSku(SettingsFragment.this);
                    return true;
                }
            });

            feedbackPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                            "mailto", "feedback@app.example", null));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "feedback");
                    context.startActivity(Intent.createChooser(emailIntent, "Send email..."));
                    return true;
                }
            });

            startOnBootPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    boolean startedOnBoot = ((CheckBoxPreference) preference).isChecked();
                    // Only turning the option on matters here. Without overlay permission it opens
                    // the system permission page for this package, and the checkbox stays on
                    // either way.
                    if (startedOnBoot) {
                        //Check if overlay permissions available
                        if (!Settings.canDrawOverlays(context)) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                    Uri.parse("package:" + context.getPackageName()));
                            startActivity(intent);
                        }
                    }
                    return true;
                }
            });

            dataLimitPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    showDataLimitDialog();
                    return true;
                }
            });

            indicatorPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // Turning the indicator off stops the service and clears indicatorStarted.
                    // Turning it on only asks for overlay permission here; the service itself is
                    // started by preferenceChangeListener.
                    boolean enabled = sharedPreferences.getBoolean("indicatorEnabled", true);
                    if (!enabled) {
                        //stop indicator
                        context.stopService(new Intent(context, IndicatorService.class));
                        //set indicatorStarted to false
                        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("indicatorStarted", false).apply();
                    } else {
                        //Check if overlay permissions available
                        if (!Settings.canDrawOverlays(context)) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                    Uri.parse("package:" + context.getPackageName()));
                            startActivity(intent);
                        }
                    }
                    return true;
                }
            });
        }

        public void setupSkuDetailsIfAvailable() {
            // setListener(this) sends every purchase result to onPurchasesUpdated.
            billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build();
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // Response code 0 is BillingResponseCode.OK. Only a successful connection
                    // triggers the product query; other results and disconnects do nothing.
                    if (billingResult.getResponseCode() == 0) {
                        queryRemoveAdsSku(SettingsFragment.this);
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {

                }
            });
        }

        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            // The codes are Play Billing constants: 0 OK, 7 ITEM_ALREADY_OWNED, 1 USER_CANCELED.
            // Any other code shows its debug message in a toast.
            if (billingResult.getResponseCode() == 0
                    && purchases != null) {
                handlePurchases(purchases);
            } else if (billingResult.getResponseCode() == 7) {

                //handle item already owned
                Purchase.PurchasesResult result = billingClient.queryPurchases("inapp");
                List<Purchase> ownedPurchases = result.getPurchasesList();

                if (ownedPurchases != null) {
                    handlePurchases(ownedPurchases);
                }
            } else if (billingResult.getResponseCode() == 1) {
                Toast.makeText(getActivity(), "Purchase Canceled", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "Error " + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        public void handlePurchases(List<Purchase> purchases) {
            for (Purchase purchase : purchases) {
                // Purchases of any other product are skipped.
                if ("com.elbelix.internetspeedindicator.removeads".equals(purchase.getSku())) {
                    //if item is purchased
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        //if signature is valid
                        String purchaseData = purchase.getOriginalJson();
                        String dataSignature = purchase.getSignature();
                        String mBase64 = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEApqQwjNJ0Pnx9T1JXvQUrkZqcA4GIrqzK14WALAePngMWf0tVz2lAvzZtn3dKW0M6MdapBkeWXLiAnEzdszTbkmEc2yUtzpiTOqUK+WBYVGIJ6a9+tybKCklsxQr19MCaPSu85DK56cqN73AnDrEBvM3kUVHm4kjHU2dEU+FxuINOd2mV8Xd7gFz/1LKaRvg9d5gZ/QlEL7crM3vSdEvva0s3LTlasA0iv7kOX5HkdBSfbFyUalCoOPbkzDBRX+sVlWy+lyoP47DhXtAZCb8GDQWqNKV4SQ12+G+I/IOWWsZUB+oUugrCFX1HYo9XCLoVEGfX6fdezwILc1NbrkDlkQIDAQAB";
                        boolean verificationSuccess = false;
                        try {
                            // An IOException is swallowed and leaves verificationSuccess false, so
                            // the purchase goes to the invalid branch.
                            verificationSuccess = b.b.b.b.b.l.d.W(mBase64, purchaseData, dataSignature);
                        } catch (IOException e) {
                        }
                        if (verificationSuccess) {
                            //if purchase is not acknowledged
                            if (!purchase.isAcknowledged()) {
                                String mPurchaseToken = purchase.getPurchaseToken();
                                if (mPurchaseToken == null) {
                                    throw new IllegalArgumentException("Purchase token must be set");
                                }
                                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(mPurchaseToken).build();
                                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeListener);
                            } else {
                                //if purchase is acknowledged
                                if (!isRemoveAdsPurchased()) {
                                    setRemoveAdsPurchased(true);
                                    //show Item already Purchased Toast
                                    Toast.makeText(getActivity(), "Item Purchased", Toast.LENGTH_SHORT).show();
                                    getActivity().recreate();
                                }
                            }
                        } else {
                            //invalid purchase
                            Toast.makeText(getActivity(), "Error : Invalid Purchase", Toast.LENGTH_SHORT).show();
                            // This return leaves handlePurchases entirely, so any purchases later
                            // in the list are not examined.
                            return;
                        }
                    } else if (purchase.getPurchaseState() == 2) {
                        //if purchase is pending
                        Toast.makeText(getActivity(), "Purchase is Pending. Please complete Transaction", Toast.LENGTH_SHORT).show();
                    } else if (purchase.getPurchaseState() == 0) {
                        //if purchase is unknown
                        setRemoveAdsPurchased(false);
                        // State 0 clears the stored flag and re-enables the buy entry, undoing
                        // what a purchased state would have set.
                        removeAdsPreference.setEnabled(true);
                        removeAdsPreference.setTitle("Remove Ads");
                        Toast.makeText(getActivity(), "Purchase Status Unknown", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        /**
         * Static, so the fragment is passed in explicitly. It uses that fragment's billingClient,
         * so it needs setupSkuDetailsIfAvailable to have run; it queries the single remove-ads
         * product as an in-app item.
         */
        public static void queryRemoveAdsSku(SettingsFragment settingsFragment) {
            ArrayList skuList = new ArrayList();
            skuList.add("com.elbelix.internetspeedindicator.removeads");

            //set type to in-app
            SkuDetailsParams skuDetailsParams = SkuDetailsParams.newBuilder()
                    .setSkusList(skuList)
                    .setType("inapp")
                    .build();
            SkuDetailsListener skuDetailsResponseListener = new SkuDetailsListener(settingsFragment);
            settingsFragment.billingClient.querySkuDetailsAsync(skuDetailsParams, skuDetailsResponseListener);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // The client only exists after onCreatePreferences, hence the null check before
            // closing the connection.
            if (this.billingClient != null) {
                this.billingClient.endConnection();
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            // The change listener is registered only while the fragment is resumed, so preference
            // writes made while it is paused do not start or stop the service.
            sharedPreferences.unregisterOnSharedPreferenceChangeListener(preferenceChangeListener);
        }

        @Override
        public void onResume() {
            super.onResume();
            sharedPreferences.registerOnSharedPreferenceChangeListener(preferenceChangeListener);
        }

        public final boolean isRemoveAdsPurchased() {
            return sharedPreferences.getBoolean(context.getResources().getString(R.string.pref_remove_ads_key), false);
        }

        public final void setRemoveAdsPurchased(boolean b) {
            // commit() writes synchronously, so callers that recreate the activity right after see
            // the new flag in the restarted activity's onCreate.
            sharedPreferences.edit().putBoolean(context.getResources().getString(R.string.pref_remove_ads_key), b).commit();
        }

        public final void showDataLimitDialog() {
            final Dialog dialog = new Dialog(getActivity());
            dialog.setContentView(R.layout.dialog_data_limit);
            final EditText editTxtDataLimit = dialog.findViewById(R.id.editTxtLimit);
            final Spinner spinner = dialog.findViewById(R.id.spinner);
            String[] spinnerItems = new String[]{"GB", "MB"};
            // A one-element array lets the anonymous spinner listener store the chosen unit for
            // the button handler to read.
            final String[] unit = new String[1];
            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, spinnerItems);
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(spinnerAdapter);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        case 0:
                            unit[0] = "GB";
                            break;
                        case 1:
                            unit[0] = "MB";
                            break;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // The stored MB count is widened to double so the division below keeps fractions. For
            // example, 1536 shows "1.5" with GB selected, and 500 shows "500.0" with MB.
            double dailyDataLimit = sharedPreferences.getLong("DAILY_DATA_LIMIT", 0);

            if (dailyDataLimit < 1024) {
                editTxtDataLimit.setText(String.valueOf(dailyDataLimit));
                // setSelection leads the spinner to report the selection to its listener, which is
                // how unit[0] gets its first value.
                spinner.setSelection(1);
            } else {
                editTxtDataLimit.setText(String.valueOf(dailyDataLimit / 1024));
                spinner.setSelection(0);
            }

            Button button = dialog.findViewById(R.id.btnSet);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Empty or unparseable input keeps 0, which saves a limit of 0.
                    double newDailyLimit = 0;
                    String dataLimitStr = editTxtDataLimit.getText().toString();
                    if (!dataLimitStr.isEmpty()) {
                        try {
                            newDailyLimit = Double.parseDouble(dataLimitStr);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (unit[0].equals("GB")) {
                        // GB input is converted to MB and truncated: 1.5 GB stores 1536. MB input
                        // is truncated too: 0.5 MB stores 0.
                        sharedPreferences.edit().putLong("DAILY_DATA_LIMIT", (long) (newDailyLimit * 1024)).commit();
                    } else if (unit[0].equals("MB")) {
                        sharedPreferences.edit().putLong("DAILY_DATA_LIMIT", (long) (newDailyLimit)).commit();
                    }

                    // The summary is rebuilt from the stored value, not the typed text. 1536 shows
                    // "1.5 GB" and 0 shows "0 MB", even though onCreatePreferences shows
                    // "Disabled" for 0.
                    double dailyDataLimit = sharedPreferences.getLong("DAILY_DATA_LIMIT", 0L);
                    if (dailyDataLimit < 1024) {
                        dataLimitPreference.setSummary(decimalFormat.format(dailyDataLimit) + " MB");
                    } else {
                        dataLimitPreference.setSummary(decimalFormat.format(dailyDataLimit / 1024) + " GB");
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

        /**
         * One final instance is created with the fragment, so the object unregistered in onPause
         * is the same one registered in onResume.
         */
        public final SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
                // Turning indicatorEnabled off stops the service and returns. startOnBoot and
                // indicatorStarted return without action, which also stops the indicatorStarted
                // write above from re-triggering work. Every other key, and indicatorEnabled
                // turned on, falls through to IndicatorService.start.
                switch (key) {
                    case "indicatorEnabled":
                        if (!sharedPreferences.getBoolean("indicatorEnabled", true)) {
                            context.stopService(new Intent(context, IndicatorService.class));
                            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("indicatorStarted", false).apply();
                            return;
                        }
                        break;
                    case "startOnBoot":
                    case "indicatorStarted":
                        //do nothing...
                        return;
                }
                // Keys not listed reach this line as well. Saving DAILY_DATA_LIMIT or the
                // remove-ads flag while the fragment is resumed therefore also calls
                // IndicatorService.start.
                IndicatorService.start(context);
            }
        };

        /**
         * Called after acknowledgePurchase. Only code 0 (OK) sets the flag, shows a toast and
         * recreates the activity; any other result leaves the flag unset without a message.
         */
        public AcknowledgePurchaseResponseListener acknowledgeListener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                if (billingResult.getResponseCode() == 0) {
                    //Handle If purchase Successful
                    setRemoveAdsPurchased(true);
                    //show item purchased Toast
                    Toast.makeText(getActivity(), "Item Purchased", Toast.LENGTH_SHORT).show();
                    getActivity().recreate();
                }
            }
        };
    }
}
