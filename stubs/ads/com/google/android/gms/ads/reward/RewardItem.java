// Stand-in for the ad SDK (the old AdMob API): what a rewarded video grants.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
