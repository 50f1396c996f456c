// Stand-in for Facebook Audience Network's Ad (not served here).
package com.facebook.ads;

/**
 * Declares no methods, unlike the library's Ad with loadAd and destroy.
 */
public interface Ad {
}
