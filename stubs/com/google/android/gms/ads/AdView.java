// Stand-in for Google Mobile Ads' banner (not served here): a load shows a plain "Ad" placeholder.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        // Never fails and calls no listener; only sets text.
        post(() -> setText("Ad"));
    }

    public void destroy() {
        // The placeholder holds nothing to release.
    }
}
