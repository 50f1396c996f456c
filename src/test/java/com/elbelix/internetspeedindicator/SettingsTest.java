package com.elbelix.internetspeedindicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.preference.Preference;

import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static final String REMOVE_ADS_SKU = "com.elbelix.internetspeedindicator.removeads";
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    private SettingsActivity activity;
    private SettingsActivity.SettingsFragment fragment;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void open() {
        activity = Robolectric.setupActivity(SettingsActivity.class);
        idle();
        fragment = (SettingsActivity.SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.settings);
    }

    private String summary(String key) {
        return String.valueOf(fragment.findPreference(key).getSummary());
    }

    private void setLimit(String amount, int unitPosition) {
        fragment.dataLimitPreference.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.spinner)).setSelection(unitPosition);
        idle();
        ((EditText) dialog.findViewById(R.id.editTxtLimit)).setText(amount);
        dialog.findViewById(R.id.btnSet).performClick();
        assertFalse(dialog.isShowing());
    }

    private static Purchase purchase(int state, String signature) throws Exception {
        return new Purchase("{\"productId\":\"" + REMOVE_ADS_SKU + "\",\"purchaseState\":" + state
                + ",\"purchaseToken\":\"token\"}", signature);
    }

    @Test
    public void versionAndDailyLimitSummaries() {
        open();
        assertEquals("1.0", summary("settings_app_version_key"));
        assertEquals("Disabled", summary("dataLimit"));

        setLimit("1.5", 0);
        assertEquals(1536, prefs.getLong("DAILY_DATA_LIMIT", 0));
        assertEquals("1.5 GB", summary("dataLimit"));
        setLimit("500", 1);
        assertEquals(500, prefs.getLong("DAILY_DATA_LIMIT", 0));
        assertEquals("500 MB", summary("dataLimit"));

        open();
        assertEquals("Set Daily Limit", summary("dataLimit"));
    }

    @Test
    public void feedbackSendsAnEmailThroughAChooser() {
        open();
        fragment.feedbackPreference.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        assertEquals("feedback@app.example", email.getData().getSchemeSpecificPart());
        assertEquals("feedback", email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void removeAdsPurchaseIsCanceledAndOnlyVerifiedPurchasesCount() throws Exception {
        open();
        ShadowToast.reset();
        fragment.removeAdsPreference.performClick();
        idle();
        assertEquals("Purchase Canceled", ShadowToast.getTextOfLatestToast());

        fragment.handlePurchases(Collections.singletonList(purchase(Purchase.PurchaseState.PURCHASED, "c2lnbmF0dXJl")));
        assertEquals("Error : Invalid Purchase", ShadowToast.getTextOfLatestToast());
        assertFalse(fragment.isRemoveAdsPurchased());

        fragment.handlePurchases(Collections.singletonList(purchase(Purchase.PurchaseState.PENDING, "")));
        assertEquals("Purchase is Pending. Please complete Transaction", ShadowToast.getTextOfLatestToast());

        fragment.setRemoveAdsPurchased(true);
        fragment.handlePurchases(Collections.singletonList(purchase(Purchase.PurchaseState.UNSPECIFIED_STATE, "")));
        assertEquals("Purchase Status Unknown", ShadowToast.getTextOfLatestToast());
        assertFalse(fragment.isRemoveAdsPurchased());
        assertEquals("Remove Ads", fragment.removeAdsPreference.getTitle().toString());
    }

    @Test
    public void signatureCheckVerifiesWithTheKeyAndRejectsTheRest() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keyPair = generator.generateKeyPair();
        String publicKey = Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded());
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keyPair.getPrivate());
        signer.update("data".getBytes(StandardCharsets.UTF_8));
        String signature = Base64.getEncoder().encodeToString(signer.sign());

        assertTrue(b.b.b.b.b.l.d.W(publicKey, "data", signature));
        assertFalse(b.b.b.b.b.l.d.W(publicKey, "other data", signature));
        assertFalse(b.b.b.b.b.l.d.W(publicKey, "data", ""));
        try {
            b.b.b.b.b.l.d.W("not a key", "data", signature);
            fail();
        } catch (IOException expected) {
        }
    }

    @Test
    public void adsShowUntilRemovedAndBackWaitsForTheInterstitial() {
        open();
        assertEquals("Ad", activity.adView.getText().toString());
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        idle();
        assertTrue(activity.isFinishing());

        prefs.edit().putBoolean(activity.getString(R.string.pref_remove_ads_key), true).commit();
        open();
        assertNull(activity.adView);
        assertEquals("", ((TextView) activity.findViewById(R.id.adView)).getText().toString());
        Preference removeAds = fragment.removeAdsPreference;
        assertEquals("Ads Removed", removeAds.getTitle().toString());
        assertFalse(removeAds.isEnabled());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
