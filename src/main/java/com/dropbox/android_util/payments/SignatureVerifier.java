package com.dropbox.android_util.payments;

import android.text.TextUtils;
import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * Verifies the signatures of Google Play in-app purchase data.
 */
public final class SignatureVerifier {
    /**
     * Verifies the signature from an in-app purchase.
     */
    public static boolean verifyPurchase(
        String base64EncodedPublicKey, String signedData, String signature
    ) {
        // Null or empty input returns false before any decoding.
        if (
            TextUtils.isEmpty(signedData) ||
            TextUtils.isEmpty(base64EncodedPublicKey) ||
            TextUtils.isEmpty(signature)
        ) {
            return false;
        }

        // A key that cannot be decoded throws IllegalArgumentException here instead of returning
        // false.
        PublicKey publicKey = decodePublicKey(base64EncodedPublicKey);
        return verifySignature(publicKey, signedData, signature);
    }

    /**
     * Retrieves an RSA public key object from the base64-encoded key.
     *
     * @throws IllegalArgumentException if encodedPublicKey is invalid
     */
    public static PublicKey decodePublicKey(String encodedPublicKey) {
        try {
            // The key must be the base64 of an X.509 SubjectPublicKeyInfo encoding. Invalid base64
            // makes Base64.decode throw IllegalArgumentException.
            byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            // "RSA" is guaranteed to be available.
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Verifies that the signature from the server matches the computed signature on the data.
     * Returns true if the data is correctly signed.
     *
     * @param publicKey public key associated with the developer account
     * @param signedData signed data from server
     * @param signature server signature
     * @return true if the data and signature match
     */
    public static boolean verifySignature(
        PublicKey publicKey, String signedData, String signature
    ) {
        Signature sig;
        try {
            // The signature is RSA over a SHA-1 digest of the data bytes.
            sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(publicKey);
            // getBytes uses the platform default charset, UTF-8 on Android. These bytes must match
            // the ones that were signed.
            sig.update(signedData.getBytes());
            // A signature that is not valid base64 makes Base64.decode throw
            // IllegalArgumentException, which is not caught here.
            if (!sig.verify(Base64.decode(signature, Base64.DEFAULT))) {
                return false;
            }
            return true;
        } catch (NoSuchAlgorithmException e) {
        } catch (InvalidKeyException e) {
        } catch (SignatureException e) {
        }
        // Algorithm, key and signature-format errors all count as a failed check.
        return false;
    }
}
