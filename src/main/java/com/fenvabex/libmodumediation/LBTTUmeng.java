/*
 * Records ad init and show events in Umeng analytics under the ids ad_init and ad_show, labelled
 * with the numeric ad type in decimal.
 */
package com.fenvabex.libmodumediation;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Reports ad events, with the ad type, to Umeng analytics.
 */
public class LBTTUmeng {

    public static void onInitEvent(Context context, int adType) {
        MobclickAgent.onEvent(context, "ad_init", String.valueOf(adType));
    }

    public static void onShowEvent(Context context, int adType) {
        MobclickAgent.onEvent(context, "ad_show", String.valueOf(adType));
    }
}
