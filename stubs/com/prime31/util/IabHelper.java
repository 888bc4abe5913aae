/*
 * Stand-in for prime31's billing helper (a billing service, not served by any registry). Nothing
 * is bought through it: the player owns nothing unless a test's own call gives a purchase.
 */
package com.prime31.util;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;

    private final Map<String, Purchase> owned = new LinkedHashMap<String, Purchase>();

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /** For tests only: the player now owns sku. */
    public void givePurchase(String sku) {
        owned.put(sku, new Purchase(sku));
    }

    /** The owned purchases among moreSkus. */
    public Inventory queryInventory(boolean querySkuDetails, List<String> moreSkus) throws IabException {
        Inventory inventory = new Inventory();
        for (String sku : moreSkus) {
            Purchase purchase = owned.get(sku);
            if (purchase != null) inventory.addPurchase(purchase);
        }
        return inventory;
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        owned.remove(purchase.getSku());
        listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK));
    }
}
