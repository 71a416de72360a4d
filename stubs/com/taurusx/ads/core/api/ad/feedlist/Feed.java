// Stand-in for the TaurusX ad SDK, which can't be had here: one plain feed ad, whose view tells
// the listener of a click.
package com.taurusx.ads.core.api.ad.feedlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taurusx.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.taurusx.ads.core.api.listener.SimpleFeedAdListener;

public class Feed {
    private final Context context;
    private final SimpleFeedAdListener listener;
    private final String title;

    Feed(Context context, SimpleFeedAdListener listener, String title) {
        this.context = context;
        this.listener = listener;
        this.title = title;
    }

    public View getView(NativeAdLayout layout) {
        View view = LayoutInflater.from(context).inflate(layout.getLayoutId(), null);
        ((TextView) view.findViewById(layout.getTitleId())).setText(title);
        ((TextView) view.findViewById(layout.getBodyId())).setText(title + " body");
        ((TextView) view.findViewById(layout.getCallToActionId())).setText("Open");
        view.setOnClickListener(v -> listener.onAdClicked(this));
        return view;
    }
}
