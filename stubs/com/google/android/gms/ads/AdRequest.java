/*
 * Stand-in for Google's ads SDK (an ad service, not served by any registry): an ad request, which
 * carries nothing here.
 */
package com.google.android.gms.ads;

public class AdRequest {
    /** Returned by a load whose ad has no ad unit id to be served for. */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private AdRequest() {}

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
