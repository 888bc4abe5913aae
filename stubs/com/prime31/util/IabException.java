/*
 * Stand-in for prime31's billing error (a billing service, not served by any registry).
 */
package com.prime31.util;

public class IabException extends Exception {
    public IabException(String message) {
        super(message);
    }
}
