/*
 * Stand-in for Google's ads SDK (an ad service, not served by any registry): a banner's size in dp.
 */
package com.google.android.gms.ads;

public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
