// Stand-in for Play Billing's SkuDetails (not served here).
package com.android.billingclient.api;

/**
 * Empty here, unlike the library's, which parses JSON and gives price and title.
 */
public class SkuDetails {
}
