/*
 * Answers whether data was signed by the holder of a given key, with three possible outcomes. It
 * returns false for any empty input or a non-matching signature, and true on a match. It throws an
 * IOException only when the key itself cannot be decoded or parsed.
 */
package b.b.b.b.b.l;

import android.text.TextUtils;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

public class d {

    // Verifies the Base64 SHA1withRSA signature of signedData with the Base64 X.509 public key
    public static boolean W(String base64PublicKey, String signedData, String signature) throws IOException {
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            return false;
        }
        PublicKey publicKey;
        try {
            publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(base64PublicKey)));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            // A bad key throws here instead of returning false, so a caller can tell a broken key
            // apart from a forged signature.
            throw new IOException("Invalid public key", e);
        }
        try {
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(publicKey);
            // getBytes uses the default charset, so the signer must encode the data the same way.
            verifier.update(signedData.getBytes());
            return verifier.verify(Base64.getDecoder().decode(signature));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            // Malformed Base64 in the signature also lands here and reads as not verified.
            return false;
        }
    }
}
