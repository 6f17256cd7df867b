package com.alvoto.tradenow.ui;

import java.util.TimerTask;

final class RefreshTimerTask2 extends TimerTask {
    final OptionalFragment owner;

    RefreshTimerTask2(OptionalFragment optionalfragment) {
        owner = optionalfragment;
    }

    /**
     * Runs on the Timer thread, not the UI thread.
     */
    public final void run() {
        OptionalFragment.refreshQuotes(owner);
    }
}
