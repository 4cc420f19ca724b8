package dalnoria.db1150200.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;

/**
 * Stand-in for Play billing: a local service that answers unpaid. Billing is unavailable
 * (response 3), nothing can be bought and nothing is owned. Only a test's own call to setOwned
 * hands it purchases; their signatures are checked by the app as from Play.
 */
public class InAppBillingServiceStub extends Binder implements InAppBillingService {
    private static final int BILLING_UNAVAILABLE = 3;

    private final ArrayList<String> purchaseData = new ArrayList<String>();
    private final ArrayList<String> signatures = new ArrayList<String>();

    /**
     * The service behind a binder: the binder itself when it is one, else a new unpaid one.
     */
    public static InAppBillingService asInterface(IBinder binder) {
        if (binder instanceof InAppBillingService) {
            return (InAppBillingService) binder;
        }
        return new InAppBillingServiceStub();
    }

    public synchronized void setOwned(ArrayList<String> purchaseData, ArrayList<String> signatures) {
        this.purchaseData.clear();
        this.purchaseData.addAll(purchaseData);
        this.signatures.clear();
        this.signatures.addAll(signatures);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return BILLING_UNAVAILABLE;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", BILLING_UNAVAILABLE);
        return result;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", BILLING_UNAVAILABLE);
        return result;
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", 0);
        result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
        result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>(purchaseData));
        result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>(signatures));
        return result;
    }
}
