/*
 * Handles the answer to a SKU details query made for the settings fragment. On success it starts
 * the purchase flow through the fragment's own billingClient. Otherwise it shows the billing debug
 * message as a short toast.
 */
package app.billing.listener;

import android.widget.Toast;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.elbelix.internetspeedindicator.SettingsActivity;

import java.util.List;

// Launches the purchase of the first SKU found; the result reaches the fragment's onPurchasesUpdated
public class SkuDetailsListener implements SkuDetailsResponseListener {

    public final SettingsActivity.SettingsFragment settingsFragment;

    public SkuDetailsListener(SettingsActivity.SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        // Code 0 is OK in Play Billing. A null or empty list also falls through to the toast, so
        // get(0) below never runs when no SKUs came back.
        if (billingResult.getResponseCode() == 0 && skuDetailsList != null && !skuDetailsList.isEmpty()) {
            BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build();
            settingsFragment.billingClient.launchBillingFlow(settingsFragment.getActivity(), flowParams);
        } else {
            Toast.makeText(settingsFragment.getContext(), billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
