// Stand-in for the Google Mobile Ads library's RewardItem: the reward handed to onRewarded,
// which never happens here.
package com.google.android.gms.ads.reward;

public class RewardItem {
}
