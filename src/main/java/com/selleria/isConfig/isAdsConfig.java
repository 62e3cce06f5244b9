package com.selleria.isConfig;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;

public class isAdsConfig {

    /**
     * Initializes AdMob, whose unit ids Settings carries.
     */
    public static void initAds(Activity activity) {
        MobileAds.initialize(activity);
    }
}
