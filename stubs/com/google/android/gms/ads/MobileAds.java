// Stand-in for Google Mobile Ads, an ad service that is not served here. It shows no ad and calls
// no network.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    /**
     * Reports the initialization as complete at once: there is no ad network to start.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Calls back inside initialize; the library calls back later, once initialized.
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
