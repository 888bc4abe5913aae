/*
 * Uses the IabHelper held by the GoogleIABPlugin singleton to check whether a single product is
 * owned and to consume an owned product. Each method runs its work on the UI thread and reports
 * the outcome by UnitySendMessage to the game object the caller names. Logging is controlled by
 * one static flag shared by all instances.
 */
package com.wellevel;

import android.util.Log;

import com.prime31.GoogleIABPlugin;
import com.prime31.util.IabException;
import com.prime31.util.IabHelper;
import com.prime31.util.IabResult;
import com.prime31.util.Inventory;
import com.prime31.util.Purchase;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

public class OGIap {
    /**
     * Because this flag is static, calling LogEnabled on any instance turns logging on or off for
     * every instance.
     */
    private static boolean m_LogEnabled = false;

    public void LogEnabled(boolean value) {
        m_LogEnabled = value;
    }

    public void CheckHasPurchaseProduct(final String productId, final String gameObjectName) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The helper is looked up when the runnable runs, so the plugin must already be
                // set up before this method is called.
                IabHelper m_Helper = GoogleIABPlugin.instance().helper;
                List<String> moreSkus = new ArrayList<String>();
                moreSkus.add(productId);
                boolean hasPurchase = false;
                try {
                    // If the query throws, hasPurchase stays false, so Unity receives "false" both
                    // for a product that is not owned and for a failed query.
                    hasPurchase = m_Helper.queryInventory(true, moreSkus).hasPurchase(productId);
                } catch (IabException e) {
                    e.printStackTrace();
                }
                if (m_LogEnabled)
                    Log.w("JunTest","[OGIap] java CheckHasPurchaseProduct productId:" + productId + " hasPurchase:" +hasPurchase);
                // Boolean.toString produces lowercase "true" or "false".
                UnityPlayer.UnitySendMessage(gameObjectName, "OnCheckHasPurchaseProductComplete", Boolean.toString(hasPurchase));
            }
        });
    }

    public void ResetProduct(final String productId, final String gameObjectName) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IabHelper m_Helper = GoogleIABPlugin.instance().helper;
                List<String> moreSkus = new ArrayList<String>();
                moreSkus.add(productId);
                try {
                    // The query finds the purchase record, which consumeAsync needs in order to
                    // consume the product.
                    Inventory inventory = m_Helper.queryInventory(true, moreSkus);
                    if (inventory.hasPurchase(productId)) {
                        // The consume result arrives later in this listener, which reports success
                        // or failure by SKU.
                        m_Helper.consumeAsync(inventory.getPurchase(productId), new IabHelper.OnConsumeFinishedListener() {
                            @Override
                            public void onConsumeFinished(Purchase purchase, IabResult iabResult) {
                                if (iabResult.isSuccess()) {
                                    if (m_LogEnabled)
                                        Log.w("JunTest", "[OGIap] java ResetProduct productId:" + purchase.getSku() + " Successed");
                                    UnityPlayer.UnitySendMessage(gameObjectName, "OnResetConsumableProductSucceed", purchase.getSku());
                                } else {
                                    if (m_LogEnabled)
                                        Log.w("JunTest", "[OGIap] java ResetProduct productId:" + purchase.getSku() + " Failed");
                                    UnityPlayer.UnitySendMessage(gameObjectName, "OnResetConsumableProductFailed", purchase.getSku());
                                }
                            }
                        });
                    } else {
                        // When the product is not owned, nothing is sent to Unity; only the
                        // optional log line is written.
                        if (m_LogEnabled)
                            Log.w("JunTest", "[OGIap] java ResetProduct productId:" + productId + " no purchase");
                    }
                } catch (IabException e) {
                    e.printStackTrace();
                    if (m_LogEnabled)
                        Log.w("JunTest", "[OGIap] java ResetProduct productId:" + productId + " IabException:" + e);
                    // On a query exception, the failure is reported with the requested productId
                    // because no purchase record exists.
                    UnityPlayer.UnitySendMessage(gameObjectName, "OnResetConsumableProductFailed", productId);
                }
            }
        });
    }
}
