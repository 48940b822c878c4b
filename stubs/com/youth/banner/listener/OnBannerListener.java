/*
 * Stand-in for youth banner's click listener (com.youth.banner.listener.OnBannerListener), which is
 * not served: OnBannerClick(position) gets the index of the clicked page.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
