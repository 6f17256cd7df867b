/*
 * Background task that sends the prepared max-order-volume query through the trader API with
 * request id 25, and does nothing when no API has been set.
 */
package com.alvoto.tradenow.component;

import com.alvoto.ctp.thosttraderapi.CThostFtdcQueryMaxOrderVolumeField;
import com.alvoto.tradenow.util.AppState;

final class MaxVolumeQueryRunnable implements Runnable {

    MaxVolumeQueryRunnable(PopupOrderPanel panel, CThostFtdcQueryMaxOrderVolumeField request) {
        this.panel = panel;
        this.request = request;
    }

    @Override
    public final void run() {
        if (AppState.traderApi != null) {
            AppState.traderApi.ReqQueryMaxOrderVolume(request, 25);
        }
    }

    final PopupOrderPanel panel;
    final CThostFtdcQueryMaxOrderVolumeField request;
}
