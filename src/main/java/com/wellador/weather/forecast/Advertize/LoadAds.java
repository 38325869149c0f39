/*
 * Keeps the given Activity and fills a banner by loading the AdView with a default AdRequest that
 * carries no extras or targeting.
 */
package com.wellador.weather.forecast.Advertize;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Fills the app's ad banners.
 */
public class LoadAds {
    Activity activity;

    public LoadAds(Activity activity) {
        this.activity = activity;
    }

    public void LoadBanner(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }
}
