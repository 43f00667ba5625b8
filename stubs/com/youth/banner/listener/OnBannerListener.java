// Stand-in for the Banner widget (not served here): told which page was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void onBannerClick(int position);
}
