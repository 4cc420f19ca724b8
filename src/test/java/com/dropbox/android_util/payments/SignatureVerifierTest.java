/*
 * Checks SignatureVerifier.verifyPurchase with RSA keys generated on each run. The only accepted
 * case is a SHA1withRSA signature made with the app's private key over the exact purchase data,
 * Base64-encoded without line breaks. A signature by another key, changed data, an empty signature
 * and an empty public key are all refused.
 */
package com.dropbox.android_util.payments;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A purchase counts only with a signature of its very data by the app's key. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SignatureVerifierTest {
    /**
     * Signs the data's bytes in the default charset and returns the signature Base64-encoded
     * without line wrapping, the form verifyPurchase takes.
     */
    private static String sign(KeyPair keys, String data) throws Exception {
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(keys.getPrivate());
        signature.update(data.getBytes());
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }

    @Test
    public void refusesForeignKeyAlteredDataAndMissingSignature() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        // Both pairs come from the same generator; only appKeys' public key is verified against,
        // and otherKeys only signs.
        KeyPair appKeys = generator.generateKeyPair();
        KeyPair otherKeys = generator.generateKeyPair();
        // The public key is passed as its standard encoded form, Base64 without wrapping.
        String publicKey = Base64.encodeToString(appKeys.getPublic().getEncoded(), Base64.NO_WRAP);
        String data = "{\"productId\":\"sub\",\"purchaseToken\":\"t\"}";

        assertTrue(SignatureVerifier.verifyPurchase(publicKey, data, sign(appKeys, data)));
        assertFalse(SignatureVerifier.verifyPurchase(publicKey, data, sign(otherKeys, data)));
        // The data is changed after signing, so the original signature no longer matches.
        assertFalse(SignatureVerifier.verifyPurchase(publicKey, data.replace("sub", "pro"), sign(appKeys, data)));
        assertFalse(SignatureVerifier.verifyPurchase(publicKey, data, ""));
        assertFalse(SignatureVerifier.verifyPurchase("", data, sign(appKeys, data)));
    }
}
