// Stand-in for the ad SDK (the old AdMob API): a banner's size.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize LARGE_BANNER = new AdSize();
}
