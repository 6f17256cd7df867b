package com.alvoto.tradenow.component;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * Downloads on its own thread and hands the bitmap in the message to the handler of the row that
 * started it.
 */
final class BitmapLoadTask implements Runnable
{
    final String url;
    final Handler handler;

    BitmapLoadTask(String paramString, Handler paramHandler)
    {
        this.url = paramString;
        this.handler = paramHandler;
    }

    @Override
    public final void run()
    {
        Bitmap localBitmap = QuoteViews.loadBitmap(this.url);
        Message localMessage = this.handler.obtainMessage(0, localBitmap);
        this.handler.sendMessage(localMessage);
    }
}
