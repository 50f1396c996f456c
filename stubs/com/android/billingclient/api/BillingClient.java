// Stand-in for Play Billing's BillingClient (not served here), with no store: it answers unpaid.
// Setup answers 0; each asked SKU comes back; a billing flow ends in onPurchasesUpdated with 1
// (canceled by the user); no purchase is owned; an acknowledgement answers 0. Answers come on the
// main looper. newBuilder gives the client itself.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PurchasesUpdatedListener listener;

    public static BillingClient newBuilder(Context context) {
        return new BillingClient();
    }

    public BillingClient enablePendingPurchases() {
        return this;
    }

    public BillingClient setListener(PurchasesUpdatedListener listener) {
        this.listener = listener;
        return this;
    }

    public BillingClient build() {
        return this;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        handler.post(() -> stateListener.onBillingSetupFinished(new BillingResult(0, "")));
    }

    /**
     * Empty in this stub, while Play Billing's endConnection closes the store connection.
     */
    public void endConnection() {
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener detailsListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (Object sku : params.skus) details.add(new SkuDetails());
        handler.post(() -> detailsListener.onSkuDetailsResponse(new BillingResult(0, ""), details));
    }

    /**
     * Shows no purchase screen and ignores the activity and params, unlike Play Billing.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        handler.post(() -> listener.onPurchasesUpdated(new BillingResult(1, "User canceled"), null));
        return new BillingResult(0, "");
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult();
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
        handler.post(() -> ackListener.onAcknowledgePurchaseResponse(new BillingResult(0, "")));
    }
}
