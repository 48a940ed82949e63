// Stand-in for Google Mobile Ads, which no registry serves: a request that goes to no ad network.
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {
    public static class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
