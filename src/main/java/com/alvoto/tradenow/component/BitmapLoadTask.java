package com.alvoto.tradenow.component;

import android.os.Message;

/**
 * Downloads on its own thread and signals through the shared handler, whichever row that handler
 * belongs to by then.
 */
final class BitmapLoadTask implements Runnable
{
    final String url;

    BitmapLoadTask(String paramString)
    {
        this.url = paramString;
    }

    @Override
    public final void run()
    {
        // The bitmap is stored before the message is sent so the callback reads the new value.
        QuoteViews.bitmap = QuoteViews.loadBitmap(this.url);
        Message localMessage = QuoteViews.handler.obtainMessage();
        QuoteViews.handler.sendMessage(localMessage);
    }
}
