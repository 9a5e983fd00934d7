/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest (no ad network is here): carries nothing, only
 * lets the app build its requests.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            // The device id is ignored; the SDK's builder records it as a test device.
            return new AdRequest();
        }
    }
}
