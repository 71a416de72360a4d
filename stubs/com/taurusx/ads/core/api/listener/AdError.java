// Stand-in for the TaurusX ad SDK, which can't be had here: a failed ad load's reason.
package com.taurusx.ads.core.api.listener;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
