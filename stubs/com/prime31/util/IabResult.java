/*
 * Stand-in for prime31's billing result (a billing service, not served by any registry): a
 * billing response code, where 0 is success.
 */
package com.prime31.util;

public class IabResult {
    private final int response;

    public IabResult(int response) {
        this.response = response;
    }

    public boolean isSuccess() {
        return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }
}
