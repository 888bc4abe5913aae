/*
 * Stand-in for prime31's Google in-app billing plugin (a billing service, not served by any
 * registry): one plugin holding one ready billing helper.
 */
package com.prime31;

import com.prime31.util.IabHelper;

public class GoogleIABPlugin {
    private static GoogleIABPlugin s_instance;

    public IabHelper helper = new IabHelper();

    public static GoogleIABPlugin instance() {
        if (s_instance == null) s_instance = new GoogleIABPlugin();
        return s_instance;
    }
}
