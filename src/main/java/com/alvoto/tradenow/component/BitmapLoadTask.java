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

    BitmapLoadTask(String url, Handler handler)
    {
        this.url = url;
        this.handler = handler;
    }

    @Override
    public final void run()
    {
        Bitmap bitmap = QuoteViews.loadBitmap(this.url);
        Message message = this.handler.obtainMessage(0, bitmap);
        this.handler.sendMessage(message);
    }
}
