// Stand-in for the Google Mobile Ads SDK's initializer, which no registry here serves: it only
// logs, so that the app's call to initialize the ad SDK runs. It serves no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

    public static void initialize(Context context) {
        Log.i("adslog", "MobileAds stand-in: initialize");
    }
}
