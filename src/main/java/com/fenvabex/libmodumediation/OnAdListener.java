/*
 * Callbacks a game registers to hear an ad's show, click, close and reward.
 */
package com.fenvabex.libmodumediation;

/**
 * What the game hears of its ads.
 */
public interface OnAdListener {

    void onShow();

    void onClick();

    void onClose();

    void onRewarded();
}
