// Stand-in for Facebook Audience Network's AdError (not served here).
package com.facebook.ads;

public class AdError {
    /**
     * A fixed message whatever the failure; the library's carries the real error text.
     */
    public String getErrorMessage() {
        return "";
    }
}
