/*
 * Stand-in for banner 1.4's OnBannerListener (com.youth.banner.listener), written for this app;
 * not the real library.
 */
package com.youth.banner.listener;

/**
 * Told when a banner page is tapped.
 */
public interface OnBannerListener {

    /** @param position index of the tapped image in the list given to the banner */
    void OnBannerClick(int position);
}
