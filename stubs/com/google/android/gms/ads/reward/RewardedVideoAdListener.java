// Stand-in for the Google Mobile Ads library's RewardedVideoAdListener: the callbacks a
// rewarded video ad would make; none is called here.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    void onRewarded(RewardItem rewardItem);

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void c();

    void d();

    void e();

    void f();

    void g();
}
