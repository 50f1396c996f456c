// Stand-in for Facebook Audience Network's InterstitialAd (not served here): a load completes on
// the main looper; show() reports the ad displayed, then dismissed, on the main looper; destroy()
// drops what is still pending.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public InterstitialLoadAdConfig buildLoadAdConfig() {
        return new InterstitialLoadAdConfig();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        listener = config.listener;
        loadAd();
    }

    public void loadAd() {
        // Always loads and never calls onError; isAdLoaded stays false during onAdLoaded, set only
        // by the later post.
        handler.post(() -> listener.onAdLoaded(this));
        handler.post(() -> loaded = true);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Shows even when nothing is loaded.
     */
    public void show() {
        loaded = false;
        handler.post(() -> listener.onInterstitialDisplayed(this));
        handler.post(() -> listener.onInterstitialDismissed(this));
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    public class InterstitialLoadAdConfig {
        private InterstitialAdListener listener;

        public InterstitialLoadAdConfig withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return this;
        }
    }
}
