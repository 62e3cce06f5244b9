/*
 * Shows a launch screen with the app name and then hands control to ActivityMenu. When
 * SettingsAlien.ON_OFF_ADS is "1" and a network is connected, it fetches a JSON document from
 * SettingsAlien.URL_DATA with Volley. It copies the fields of each entry in its "Ads" array into
 * static fields of SettingsAlien before opening the menu. Otherwise it simply waits 3000 ms. Every
 * path ends in openMain, whether the download succeeds, fails or returns bad JSON.
 */
package com.selleria;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.selleria.isConfig.isAdsConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Splash_screen extends Activity {

    /**
     * Finishing right after starting ActivityMenu removes the splash from the back stack, so
     * pressing back in the menu does not return here.
     */
    private void openMain() {

        startActivity(new Intent(getBaseContext(), ActivityMenu.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        ((TextView)findViewById(R.id.appname)).setText(BuildConfig.APPNAME);
        // This runs before any remote values are fetched, so it sees only the SettingsAlien values
        // in place at startup.
        isAdsConfig.initAds(this);


        // Remote ad settings are fetched only when ads are switched on with "1" and the device is
        // online. Otherwise the menu opens after a fixed 3000 ms delay.
        if (SettingsAlien.ON_OFF_ADS.equals("1") && checkConnectivity()){
            loadUrlData();
        }else {
            new Handler().postDelayed(new Runnable() {

                /*
                 * Showing splash screen with a timer.
                 */

                @Override
                public void run() {
                    // This method will be executed once the timer is over
                    // Start your app main activity
                    openMain();
                }
            }, 3000);
        }
    }

    /**
     * The request is sent asynchronously, so onCreate returns at once and the splash stays visible
     * until one of the two listeners below calls openMain.
     */
    private void loadUrlData() {

        StringRequest request = new StringRequest(SettingsAlien.URL_DATA,new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONArray jsonArray = jsonObject.getJSONArray("Ads");
                    // Every entry writes the same fields, so with several entries the last one
                    // wins. An empty array changes nothing, and the menu still opens.
                    for (int i = 0; i<jsonArray.length();i++){
                        // The outer object is no longer needed once the array is read, so the
                        // variable is reused for each entry.
                        jsonObject = jsonArray.getJSONObject(i);
                        SettingsAlien.STATUS_APP = jsonObject.getString("status_app");

                        SettingsAlien.LINK_REDIRECT = jsonObject.getString("link_redirect");

                        SettingsAlien.SELECT_MAIN_ADS = jsonObject.getString("select_main_ads");
                        SettingsAlien.SELECT_BACKUP_ADS = jsonObject.getString("select_backup_ads");
                        SettingsAlien.MAIN_ADS_BANNER = jsonObject.getString("main_ads_banner");
                        SettingsAlien.ADMOB_BANNER_COLLAPSE = jsonObject.getString("admob_banner_collapse");
                        // getBoolean and getInt throw JSONException when a key is missing or
                        // cannot be converted. Fields assigned before that point keep their new
                        // values, and later ones keep their old values.
                        SettingsAlien.ENABLE_BANNER_MAINACTIVITY = jsonObject.getBoolean("enable_banner_mainactivity");
                        SettingsAlien.NATIVE_BANNER_MAINACTIVITY = jsonObject.getBoolean("native_banner_mainactivity");
                        SettingsAlien.RINGTONE_SETTING = jsonObject.getBoolean("ringtone_setting");
                        SettingsAlien.MAIN_ADS_INTERTITIAL = jsonObject.getString("main_ads_intertitial");
                        SettingsAlien.MAIN_NATIVE_ADS_FOR_ADMOB_APPLOVIN = jsonObject.getString("main_native_ads_Admob_or_applovin");
                        SettingsAlien.BACKUP_ADS_BANNER = jsonObject.getString("backup_ads_banner");
                        SettingsAlien.BACKUP_ADS_INTERTITIAL = jsonObject.getString("backup_ads_intertitial");
                        SettingsAlien.BACKUP_NATIVE_ADS_FOR_ADMOB_APPLOVIN = jsonObject.getString("backup_native_ads_Admob_or_applovin");
                        SettingsAlien.INITIALIZE_MAIN_SDK = jsonObject.getString("initialize_sdk");
                        SettingsAlien.INITIALIZE_SDK_BACKUP_ADS = jsonObject.getString("initialize_sdk_backup_ads");
                        // A value of 3 for "interval_intertitial" sets SettingsAlien.INTERVAL to
                        // 3.
                        SettingsAlien.INTERVAL = jsonObject.getInt("interval_intertitial");

                        SettingsAlien.HIGH_PAYING_KEYWORD1 = jsonObject.getString("high_paying_keyword_1");
                        SettingsAlien.HIGH_PAYING_KEYWORD2 = jsonObject.getString("high_paying_keyword_2");
                        SettingsAlien.HIGH_PAYING_KEYWORD3 = jsonObject.getString("high_paying_keyword_3");
                        SettingsAlien.HIGH_PAYING_KEYWORD4 = jsonObject.getString("high_paying_keyword_4");
                        SettingsAlien.HIGH_PAYING_KEYWORD5 = jsonObject.getString("high_paying_keyword_5");
                    }
                    openMain();

                } catch (JSONException e) {
                    // Bad or incomplete JSON still opens the menu, using whatever settings were
                    // assigned before the failure.
                    openMain();
                    Log.i("adslog", "onResponse: json excv "+e.getMessage());
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error, the menu opens with the settings unchanged, and the
                // error text is also shown as a toast.
                openMain();
                Log.i("adslog", "onErrorResponse: volley err "+error.getMessage());
                Toast.makeText(Splash_screen.this, "Error"+error.toString(), Toast.LENGTH_SHORT).show();

            }
        });
        Volley.newRequestQueue(this).add(request);
    }

    private boolean checkConnectivity() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null result means there is no active network, which makes the method return false.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected() && netInfo.isAvailable();
    }
}
