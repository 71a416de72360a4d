// Stand-in for the TaurusX ad SDK, which can't be had here: the layout and view ids a feed's view
// is made of.
package com.taurusx.ads.core.api.ad.nativead.layout;

public class NativeAdLayout {
    private int layoutId, titleId, bodyId, callToActionId;

    public static Builder Builder() {
        return new Builder();
    }

    public int getLayoutId() {
        return layoutId;
    }

    public int getTitleId() {
        return titleId;
    }

    public int getBodyId() {
        return bodyId;
    }

    public int getCallToActionId() {
        return callToActionId;
    }

    public static class Builder {
        private final NativeAdLayout layout = new NativeAdLayout();

        public Builder setLayoutId(int id) {
            layout.layoutId = id;
            return this;
        }

        public Builder setTitleId(int id) {
            layout.titleId = id;
            return this;
        }

        public Builder setBodyId(int id) {
            layout.bodyId = id;
            return this;
        }

        public Builder setCallToActionId(int id) {
            layout.callToActionId = id;
            return this;
        }

        // The stand-in's feeds have no media and no AdChoices icon to put in these views.
        public Builder setMediaViewLayoutId(int id) {
            return this;
        }

        public Builder setAdChoicesLayoutId(int id) {
            return this;
        }

        public NativeAdLayout build() {
            return layout;
        }
    }
}
