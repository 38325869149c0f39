package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the ads SDK's banner view (not rebuilt): an empty view that serves no ads.
 */
public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unlike the SDK's loadAd, which throws if the ad size or ad unit ID is unset, this performs
     * no check.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
