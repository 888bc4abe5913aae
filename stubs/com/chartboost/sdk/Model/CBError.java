/*
 * Stand-in for the Chartboost ad SDK's error type (an ad service, not served by any registry),
 * with the one impression error that the stand-in SDK reports.
 */
package com.chartboost.sdk.Model;

public class CBError {
    public enum CBImpressionError {
        /** A load was asked for before the SDK was started with an app id and signature. */
        SESSION_NOT_STARTED
    }
}
