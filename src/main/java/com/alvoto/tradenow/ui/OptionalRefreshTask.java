/*
 * Timer task that calls OptionalFragment.refreshQuotes on each tick, running on the Timer's
 * thread.
 */
package com.alvoto.tradenow.ui;

import java.util.TimerTask;

final class OptionalRefreshTask extends TimerTask {
    final OptionalFragment owner;

    OptionalRefreshTask(OptionalFragment optionalfragment) {
        owner = optionalfragment;
    }

    public final void run() {
        OptionalFragment.refreshQuotes(owner);
    }
}
