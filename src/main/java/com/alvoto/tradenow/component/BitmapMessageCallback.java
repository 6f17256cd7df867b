package com.alvoto.tradenow.component;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

/**
 * Shows the message's bitmap only while the view's tag still equals the URL that was requested,
 * so a recycled row does not show another row's image.
 */
final class BitmapMessageCallback implements Handler.Callback
{
    final ImageView imageView;
    final String imageUrl;

    BitmapMessageCallback(ImageView imageView, String imageUrl)
    {
        this.imageView = imageView;
        this.imageUrl = imageUrl;
    }

    @Override
    public final boolean handleMessage(Message message)
    {
        // A view recycled for another URL is cleared instead.
        if ((this.imageView.getTag() != null) && (this.imageView.getTag().equals(this.imageUrl)))
        {
            this.imageView.setImageBitmap((Bitmap) message.obj);
        }
        else
        {
            this.imageView.setImageBitmap(null);
        }
        return false;
    }
}
