// Stand-in for Google Mobile Ads' LoadAdError (not served here).
package com.google.android.gms.ads;

/**
 * Empty here; the library's carries an error code and message.
 */
public class LoadAdError {
}
