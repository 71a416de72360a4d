// Stand-in for the Umeng analytics SDK, which can't be had here: events go to the log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId, String label) {
        // Only logs; the real agent records the event for Umeng's statistics.
        Log.i("MobclickAgent", eventId + " " + label);
    }
}
