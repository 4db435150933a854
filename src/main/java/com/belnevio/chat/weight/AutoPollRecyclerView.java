/*
 * A Runnable that reposts itself scrolls the list 2 px right and 2 px down about every 16 ms for
 * as long as the running flag is set.
 */
package com.belnevio.chat.weight;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Scrolls itself a little every frame between start() and stop().
 */
public class AutoPollRecyclerView extends RecyclerView {
    private static final long DELAY_MS = 16;
    private boolean running;
    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            if (running) {
                scrollBy(2, 2);
                postDelayed(this, DELAY_MS);
            }
        }
    };

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // Removing any queued task first means repeated start calls never run two loops, which
        // would double the speed.
        stop();
        running = true;
        postDelayed(pollTask, DELAY_MS);
    }

    public void stop() {
        // Clearing the flag also stops a run that is already executing, because that run then does
        // not repost itself.
        running = false;
        removeCallbacks(pollTask);
    }
}
