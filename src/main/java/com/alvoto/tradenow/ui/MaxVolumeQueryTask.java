/*
 * Sends the max order volume query built by MaxVolumeTouchListener on a background thread, using
 * the fragment's trader API and request ID 18; QueryMaxVolumeTask passes 19 for the same request.
 */
package com.alvoto.tradenow.ui;

import com.alvoto.ctp.thosttraderapi.CThostFtdcQueryMaxOrderVolumeField;

final class MaxVolumeQueryTask implements Runnable {

    MaxVolumeQueryTask(MaxVolumeTouchListener touchListener, CThostFtdcQueryMaxOrderVolumeField field){

        this.touchListener = touchListener;
        this.field  = field;
    }
    @Override
    public final void run(){

        touchListener.fragment.traderApi.ReqQueryMaxOrderVolume(field, 18);

    }
    final MaxVolumeTouchListener touchListener;
    final CThostFtdcQueryMaxOrderVolumeField field;
}
