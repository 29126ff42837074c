// Stand-in for the Google Mobile Ads library's AdRequest: an ad request that carries nothing,
// since no ad is ever fetched here.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
