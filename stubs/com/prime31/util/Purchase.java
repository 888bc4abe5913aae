/*
 * Stand-in for prime31's billing purchase (a billing service, not served by any registry): an
 * owned product, known by its SKU.
 */
package com.prime31.util;

public class Purchase {
    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
