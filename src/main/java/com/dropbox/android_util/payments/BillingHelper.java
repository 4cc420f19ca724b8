/*
 * Wraps the Google Play in-app billing calls used for subscriptions: listing owned purchases page
 * by page, fetching SKU details, getting and launching a buy intent, and parsing the result intent
 * of a purchase. Every service call passes API version 3 and the "subs" type, and each records a
 * GooglePlayResponseEvent or a GooglePlayRemoteExceptionEvent. Response codes go through
 * toResponseCode, and purchase JSON is accepted only after SignatureVerifier checks it against the
 * given public key. Remote errors, non-zero codes, bad JSON and bad signatures come back as null
 * or false rather than as exceptions.
 */
package com.dropbox.android_util.payments;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.RemoteException;

import dalnoria.db1150200.billing.InAppBillingService;
import dalnoria.db1150200.crashreport.ExceptionReporter;
import json.JsonException;
import json.JsonObject;
import json.JsonNode;
import org.json.simple.parser.ParseException;
import org.json.simple.parser.JSONParser;
import app.metrics.BadGooglePlayResponseEvent;
import app.metrics.BadGooglePlaySignatureEvent;
import app.metrics.BillingFunction;
import app.metrics.GooglePlayRemoteExceptionEvent;
import app.metrics.GooglePlayResponseEvent;
import app.util.Preconditions;

import java.util.ArrayList;
import java.util.List;

public final class BillingHelper {

    /**
     * Holds the subscription item type "subs" passed to getPurchases; the other calls pass the
     * same literal directly.
     */
    private static final String TYPE_INAPP_ITEMS = "subs";

    /**
     * Collects purchases across pages: each getPurchases call may return a continuation token, and
     * the loop repeats with it until the token is null. The result is a list of PurchaseData,
     * empty if nothing is owned, or null as soon as any page fails, so a caller never gets a
     * partial list.
     */
    public static List queryPurchases(
        InAppBillingService billingService, String packageName, String publicKey
    ) {
        // Starts null so the first request asks for the first page.
        String myToken = null;
        List purchases = new ArrayList();
        do {
            try {
                Bundle result = billingService.getPurchases(
                    3,
                    packageName,
                    TYPE_INAPP_ITEMS,
                    myToken
                );

                if (result == null) {
                    new BadGooglePlayResponseEvent()
                        .withFunction(BillingFunction.GET_PURCHASES)
                        .submit(null);
                    return null;
                }

                int responseCode = getResponseCodeFromBundle(result);
                new GooglePlayResponseEvent()
                    .withFunction(BillingFunction.GET_PURCHASES)
                    .withResponse(responseCode)
                    .submit(null);

                // Any non-zero code discards the pages already collected, after the event above
                // has been recorded.
                if (responseCode != 0) return null;

                // All three lists are required; a page missing any one of them counts as a failed
                // query.
                if (
                    !result.containsKey("INAPP_PURCHASE_ITEM_LIST") ||
                    !result.containsKey("INAPP_PURCHASE_DATA_LIST") ||
                    !result.containsKey("INAPP_DATA_SIGNATURE_LIST")
                ) {
                    return null;
                }

                ArrayList<String> purchaseDataList =
                    result.getStringArrayList("INAPP_PURCHASE_DATA_LIST");

                ArrayList<String> signatureList =
                    result.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");

                JSONParser jsonReader = new JSONParser();
                // The data and signature lists are paired by index, so signature i must belong to
                // purchase i.
                for (int i = 0; i < purchaseDataList.size(); i++) {
                    String data = (String) purchaseDataList.get(i);
                    String signature = (String) signatureList.get(i);

                    // One bad signature rejects the whole query, not only that purchase.
                    if (!verifySignature(publicKey, data, signature)) {
                        new BadGooglePlaySignatureEvent().submit(null);
                        return null;
                    }

                    JsonNode jsonData = new JsonNode(jsonReader.parse(data));
                    JsonObject object = jsonData.expectObject();
                    PurchaseData purchaseData = new PurchaseData(
                        object,
                        signature
                    );

                    purchases.add(purchaseData);
                }
                // A missing token ends the loop. For example, a first page with a token and a
                // second page without one makes exactly two getPurchases calls.
                myToken = result.getString("INAPP_CONTINUATION_TOKEN");
            }
            catch (RemoteException e) {
                new GooglePlayRemoteExceptionEvent()
                    .withFunction(BillingFunction.GET_PURCHASES)
                    .submit(null);
                return null;
            } catch (ParseException e) {
                ExceptionReporter.getInstance().reportWarning(
                    "Bad google play response", e
                );
                new BadGooglePlayResponseEvent()
                    .withFunction(BillingFunction.GET_PURCHASES)
                    .submit(null);
                return null;
            } catch (JsonException e) {
                ExceptionReporter.getInstance().reportWarning(
                    "Bad google play response", e
                );
                new BadGooglePlayResponseEvent()
                    .withFunction(BillingFunction.GET_PURCHASES)
                    .submit(null);
                return null;
            }
        } while (myToken != null);

        return purchases;
    }

    /**
     * Returns the raw JSON strings under DETAILS_LIST, which SkuDetails.parse reads. The result is
     * null on a non-zero response code, on a RemoteException, or when a successful bundle lacks
     * that key.
     */
    public static List querySkuDetails(
        ArrayList skuList, InAppBillingService billingService, String packageName
    ) {
        ArrayList ret = null;

        Preconditions.noOpQuiet();

        Bundle params = new Bundle();
        params.putStringArrayList(
            "ITEM_ID_LIST",
            skuList
        );
        try {
            Bundle result = billingService.getSkuDetails(
                3,
                packageName,
                "subs",
                params
            );
            int responseCode = getResponseCodeFromBundle(result);
            new GooglePlayResponseEvent()
                .withFunction(BillingFunction.GET_SKU_DETAILS)
                .withResponse(responseCode)
                .submit(null);
            if (responseCode == 0) {
                ret = result.getStringArrayList("DETAILS_LIST");
            }
        } catch (RemoteException e) {
            new GooglePlayRemoteExceptionEvent()
                .withFunction(BillingFunction.GET_SKU_DETAILS)
                .submit(null);
        }

        return ret;
    }

    /**
     * Launches the buy flow with request code 1 and no flags, so the activity receives the
     * purchase result under code 1. Returns false only when the PendingIntent can no longer send.
     */
    public static boolean startIntentSender(Activity activity, PendingIntent intent) {
        try {
            activity.startIntentSenderForResult(
                intent.getIntentSender(),
                1,
                new Intent(),
                Integer.valueOf(0),
                Integer.valueOf(0),
                Integer.valueOf(0)
            );
            return true;
        }
        catch (IntentSender.SendIntentException e) {
        }
        return false;
    }

    /**
     * Returns the PendingIntent stored under BUY_INTENT when the response code is 0. A non-zero
     * code or a RemoteException gives null after the matching event is recorded. The developer
     * payload goes to the service as given.
     */
    public static PendingIntent getBuyIntent(
        InAppBillingService billingService,
        String skuId,
        String developerPayload,
        String packageName
    ) {
        PendingIntent ret;
        try {
            Bundle bundle = billingService.getBuyIntent(
                3,
                packageName,
                skuId,
                "subs",
                developerPayload
            );
            int responseCode = getResponseCodeFromBundle(bundle);

            new GooglePlayResponseEvent()
                .withFunction(BillingFunction.GET_BUY_INTENT)
                .withResponse(responseCode)
                .submit(null);

            if (responseCode == 0) {
                ret = (PendingIntent) bundle.getParcelable("BUY_INTENT");
            }
            else {
                ret = null;
            }
        } catch (RemoteException e) {
            new GooglePlayRemoteExceptionEvent()
                .withFunction(BillingFunction.GET_BUY_INTENT)
                .submit(null);
            ret = null;
        }

        return ret;
    }

    /**
     * A bundle without RESPONSE_CODE reads as 0, which every caller treats as success.
     */
    private static int getResponseCodeFromBundle(Bundle bundle) {
        return toResponseCode(bundle.get("RESPONSE_CODE"));
    }

    /**
     * Applies the same rule to the extras of a purchase result intent.
     */
    private static int getResponseCodeFromIntent(Intent intent) {
        return toResponseCode(intent.getExtras().get("RESPONSE_CODE"));
    }

    private static int toResponseCode(Object o) {
        // The response code may arrive as either an Integer or a Long; a missing one means success.
        if (o == null)
            return 0;
        // A Long is narrowed to int, keeping its low 32 bits; for example, 7L gives 7.
        if ((o instanceof Integer))
            return ((Integer) o).intValue();
        if ((o instanceof Long))
            return (int) ((Long) o).longValue();
        // Any other type, such as the String "0", throws instead of being read as a code.
        throw new RuntimeException(
            "Unexpected type for intent response code: " + o.getClass().getName()
        );
    }

    /**
     * Delegates to SignatureVerifier, which returns false for an empty key, empty data or an empty
     * signature.
     */
    private static boolean verifySignature(String publicKey, String signedData, String signature) {
        return SignatureVerifier.verifyPurchase(publicKey, signedData, signature);
    }

    /**
     * Turns a purchase result intent into PurchaseData. Returns null unless the response code is
     * 0, INAPP_PURCHASE_DATA and INAPP_DATA_SIGNATURE are both present, the signature verifies,
     * and the data parses as a JSON object that PurchaseData accepts. Only the parse failures
     * record a BadGooglePlayResponseEvent.
     */
    public static PurchaseData parsePurchase(Intent intent, String publicKey) {
        int response = getResponseCodeFromIntent(intent);
        String purchaseData = intent.getStringExtra("INAPP_PURCHASE_DATA");
        String signature = intent.getStringExtra("INAPP_DATA_SIGNATURE");

        // The checks short-circuit in order, so verification runs only for a success code with
        // both strings present.
        if (
            (response == 0) &&
            (purchaseData != null) &&
            (signature != null) &&
            verifySignature(publicKey, purchaseData, signature)
        ) {
            try {
                JSONParser jsonReader = new JSONParser();
                JsonNode jsonData = new JsonNode(jsonReader.parse(purchaseData));
                JsonObject object = jsonData.expectObject();

                PurchaseData ret = new PurchaseData(
                    object,
                    signature
                );
                return ret;
            } catch (ParseException e) {
                new BadGooglePlayResponseEvent()
                    .withFunction(BillingFunction.ACTIVITY_RESULT)
                    .submit(null);
            } catch (JsonException e) {
                new BadGooglePlayResponseEvent()
                    .withFunction(BillingFunction.ACTIVITY_RESULT)
                    .submit(null);
            }
        }

        return null;
    }
}
