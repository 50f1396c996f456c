package b.b.b.b.b.l;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.elbelix.internetspeedindicator.Service.IndicatorService;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

/**
 * Starting the speed indicator, the purchase signature check, and logging for the ad code.
 */
public class d {

    /**
     * Starts IndicatorService when the indicator is enabled and the app may draw overlays. A service
     * that already runs gets the start too, and reads the changed settings.
     */
    public static void U(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (sharedPreferences.getBoolean("indicatorEnabled", true) && Settings.canDrawOverlays(context)) {
            context.startService(new Intent(context, IndicatorService.class));
            sharedPreferences.edit().putBoolean("indicatorStarted", true).apply();
        }
    }

    /**
     * Verifies the Base64 signature of signedData with the Base64 X.509 RSA public key
     * (SHA1withRSA). False when any of the three is empty or the signature does not verify; an
     * IOException when the key cannot be read.
     */
    public static boolean W(String base64PublicKey, String signedData, String signature) throws IOException {
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            return false;
        }
        PublicKey publicKey;
        try {
            byte[] decodedKey = Base64.getDecoder().decode(base64PublicKey);
            publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new IOException("Invalid public key", e);
        }
        try {
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(publicKey);
            verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.getDecoder().decode(signature));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    public static void t2(String message, Throwable error) {
        Log.w("Ads", message, error);
    }

    public static void p2(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
