/*
 * Checks OGIap's owned-product check and consumable reset against an IabHelper stub placed in the
 * GoogleIABPlugin singleton. Products become owned through givePurchase, and results are read from
 * the messages sent to Unity, each naming the target object, the callback and its argument.
 */
package com.wellevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prime31.GoogleIABPlugin;
import com.prime31.util.IabException;
import com.prime31.util.IabHelper;
import com.prime31.util.IabResult;
import com.prime31.util.Inventory;
import com.prime31.util.Purchase;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

public class OGIapTest extends UnityTest {
    private final OGIap iap = new OGIap();
    private IabHelper billing;

    @Before
    public void unpaidPlayer() {
        // A fresh helper before each test keeps purchases from one test out of the next, since the
        // singleton outlives the test.
        billing = new IabHelper();
        GoogleIABPlugin.instance().helper = billing;
    }

    @Test
    public void checkHasPurchaseProductTellsWhetherTheProductIsOwned() {
        // With logging on, OGIap writes under the tag JunTest; index 1 below is the log line of
        // the second check.
        iap.LogEnabled(true);
        iap.CheckHasPurchaseProduct("no_ads", "Shop");
        billing.givePurchase("no_ads");
        iap.CheckHasPurchaseProduct("no_ads", "Shop");

        // The same product reports false before givePurchase and true after, so each check reads
        // the current ownership.
        assertEquals(Arrays.asList("Shop OnCheckHasPurchaseProductComplete false",
                "Shop OnCheckHasPurchaseProductComplete true"), UnityPlayer.messages);
        assertEquals("[OGIap] java CheckHasPurchaseProduct productId:no_ads hasPurchase:true",
                ShadowLog.getLogsForTag("JunTest").get(1).msg);
    }

    @Test
    public void resetProductConsumesTheOwnedProduct() {
        billing.givePurchase("gems_100");
        // The reset consumes the owned product, so the check after it reports false.
        iap.ResetProduct("gems_100", "Shop");
        iap.CheckHasPurchaseProduct("gems_100", "Shop");

        assertEquals(Arrays.asList("Shop OnResetConsumableProductSucceed gems_100",
                "Shop OnCheckHasPurchaseProductComplete false"), UnityPlayer.messages);
    }

    @Test
    public void resetProductReportsFailuresAndNothingWhenNothingIsOwned() {
        // Nothing is owned, so reset sends no message at all, neither success nor failure.
        iap.ResetProduct("gems_100", "Shop");
        assertTrue(UnityPlayer.messages.isEmpty());

        // An inventory query that throws makes reset report failure for the asked product.
        GoogleIABPlugin.instance().helper = new IabHelper() {
            @Override
            public Inventory queryInventory(boolean querySkuDetails, List<String> moreSkus) throws IabException {
                throw new IabException("service disconnected");
            }
        };
        iap.ResetProduct("gems_100", "Shop");

        GoogleIABPlugin.instance().helper = new IabHelper() {
            @Override
            public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
                // Consumption finishes at once with result code 6, which OGIap reports as failure.
                listener.onConsumeFinished(purchase, new IabResult(6));
            }
        };
        // The purchase is given to this overriding helper, so gems_500 is owned and the failing
        // consume is reached.
        GoogleIABPlugin.instance().helper.givePurchase("gems_500");
        iap.ResetProduct("gems_500", "Shop");

        assertEquals(Arrays.asList("Shop OnResetConsumableProductFailed gems_100",
                "Shop OnResetConsumableProductFailed gems_500"), UnityPlayer.messages);
    }
}
