// Stand-in for Play Billing's Purchase (not served here): it reads the purchase's JSON. Only a
// test's own call makes one.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
    private final String json;
    private final String signature;
    private final JSONObject fields;

    public Purchase(String json, String signature) throws JSONException {
        this.json = json;
        this.signature = signature;
        this.fields = new JSONObject(json);
    }

    public String getSku() {
        return fields.optString("productId");
    }

    public int getPurchaseState() {
        // Returns the raw JSON value unmapped, while the library maps the JSON's codes onto
        // PurchaseState.
        return fields.optInt("purchaseState");
    }

    public String getOriginalJson() {
        return json;
    }

    public String getSignature() {
        return signature;
    }

    public boolean isAcknowledged() {
        return fields.optBoolean("acknowledged");
    }

    public String getPurchaseToken() {
        return fields.optString("purchaseToken", null);
    }

    public static class PurchaseState {
        public static final int PURCHASED = 1;
    }

    public static class PurchasesResult {
        public List<Purchase> getPurchasesList() {
            // Always empty, whatever was bought.
            return new ArrayList<>();
        }
    }
}
