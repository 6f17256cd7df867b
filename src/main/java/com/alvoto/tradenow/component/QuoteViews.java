/*
 * Fills quote list rows. fillHeaderView styles the colored name, price and change cells from one
 * "|"-separated string. fillDetailView formats an InstrumentDetail's prices, counts and time into
 * the detail labels. fillImageView starts a download, and BitmapLoadTask and BitmapMessageCallback
 * put the resulting bitmap on the row's ImageView. All three fill methods catch any exception,
 * print it and return the same view, so a bad value leaves the row partly filled instead of
 * failing.
 */
package com.alvoto.tradenow.component;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.bean.InstrumentDetail;
import com.alvoto.tradenow.util.DisplayUtils;
import com.alvoto.tradenow.util.ThemeColors;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;

/**
 * Static helpers that fill quote list rows; every size is derived from ThemeColors.screenWidth, so
 * all rows scale together.
 */
public final class QuoteViews
{
    /**
     * "--" is the placeholder for a missing value throughout. It is passed through as text, and
     * for prices it also selects color -1, which as an ARGB int is opaque white.
     */
    @SuppressLint("SimpleDateFormat")
    public static View fillDetailView(View paramView, InstrumentDetail detail)
    {
        try
        {
            styleLabel(paramView, R.id.sellpricet);
            styleLabel(paramView, R.id.buypricet);
            styleLabel(paramView, R.id.yessettlet);
            styleLabel(paramView, R.id.openpricet);
            styleLabel(paramView, R.id.highpricet);
            styleLabel(paramView, R.id.lowpricet);
            styleLabel(paramView, R.id.volumechanget);
            styleLabel(paramView, R.id.postiont);
            styleLabel(paramView, R.id.handt);
            int i;
            // A "--" count becomes -1 so the check below shows the original text. A count such as
            // 123456 shows as 12 with the ten-thousand suffix through integer division, and 99999
            // or less shows as plain digits.
            if ("--".equals(detail.getTagC()))
                i = -1;
            else
                i = Integer.valueOf(detail.getTagC()).intValue();
            // Large counts are shown in units of ten thousand
            String volumeText = i > 99999 ? i / 10000 + "万" : i < 0 ? detail.getTagC() : "" + i;
            int j;
            if ("--".equals(detail.getTagD()))
                j = -1;
            else
                j = Integer.valueOf(detail.getTagD()).intValue();
            // The tagD text follows the same rule as the tagC text above.
            String positionText = j > 99999 ? j / 10000 + "万" : j < 0 ? detail.getTagD() : "" + j;
            setTextPair(paramView, volumeText, positionText, R.id.volumechange, R.id.position);
            // handd has no partner view, so -1 is passed as secondId; if that lookup yields null,
            // setTextPair leaves handd's layout params untouched.
            setTextPair(paramView, detail.getTagK(), "", R.id.handd, -1);
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // A time that is not the placeholder must match yyyyMMdd HH:mm:ss. It is shown with
            // dashes and without seconds, and a ParseException ends the fill here through the
            // catch below.
            String timeText = "--".equals(detail.getTagB()) ? detail.getTagB()
                    : outputFormat.format(inputFormat.parse(detail.getTagB()));
            setTextPair(paramView, timeText, "", R.id.updatetime, -1);
            int k = ThemeColors.upColor;
            int l = ThemeColors.upColor;
            // f holds tagG, the value shown in yessettle, and every other price is compared with
            // it. A "--" reference becomes -1, so any real price exceeds it.
            float f;
            if (detail.getTagG().contains("--"))
                f = -1.0F;
            else
                f = Float.valueOf(detail.getTagG()).floatValue();
            if (detail.getTagE().contains("--"))
                k = -1;
            else if (Float.valueOf(detail.getTagE()).floatValue() > f)
                k = ThemeColors.downColor;
            if (detail.getTagF().contains("--"))
                l = -1;
            else if (Float.valueOf(detail.getTagF()).floatValue() > f)
                l = ThemeColors.downColor;
            setPricePair(paramView, detail.getTagE(), R.id.buyprice, k, detail.getTagF(), R.id.sellprice, l);
            int m = ThemeColors.upColor;
            if (detail.getTagH().contains("--"))
                m = -1;
            else if (Float.valueOf(detail.getTagH()).floatValue() > f)
                m = ThemeColors.downColor;
            // yessettle always gets color -1, since it shows the reference value itself.
            setPricePair(paramView, detail.getTagG(), R.id.yessettle, -1, detail.getTagH(), R.id.openprice, m);
            int n = ThemeColors.upColor;
            int i1 = ThemeColors.upColor;
            if (detail.getTagI().contains("--"))
                n = -1;
            else if (Float.valueOf(detail.getTagI()).floatValue() > f)
                n = ThemeColors.downColor;
            if (detail.getTagJ().contains("--"))
                i1 = -1;
            else if (Float.valueOf(detail.getTagJ()).floatValue() > f)
                i1 = ThemeColors.downColor;
            setPricePair(paramView, detail.getTagI(), R.id.highprice, n, detail.getTagJ(), R.id.lowprice, i1);
        }
        catch (Exception localException)
        {
            // A NumberFormatException from a non-numeric tag also lands here and leaves the later
            // fields unset.
            localException.printStackTrace();
        }
        return paramView;
    }

    /**
     * text must hold at least three "|"-separated parts, and the third must contain a "/". For
     * "cu1308|52000|+120 / +0.23%" the cells show cu1308 (upper-cased when upperCase is set),
     * 52000, +120 and +0.23%. Fewer parts throw ArrayIndexOutOfBoundsException, which is caught
     * below after the earlier cells are set. colorRes is a color resource id used as every cell's
     * background, and rising picks the up or down arrow.
     */
    public static View fillHeaderView(View paramView, String text, int colorRes, boolean rising, boolean upperCase)
    {
        try
        {
            int i = ThemeColors.screenWidth;
            // Row height is 56dp; widths split screenWidth into 30/40/18/12 percent columns.
            int j = DisplayUtils.dpToPx(paramView.getContext(), 56.0F);
            paramView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, j));
            LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(i * 30 / 100, j);
            TextView nameText = (TextView)paramView.findViewById(R.id.inst);
            // The pattern escapes "|". Unescaped, split would read it as regex alternation and
            // split between every character.
            String[] parts = text.split("\\|");
            nameText.setBackgroundResource(R.drawable.set_bar_bg);
            nameText.setGravity(Gravity.FILL_VERTICAL);
            nameText.setTextColor(Color.WHITE);
            nameText.setTypeface(ThemeColors.typeface);
            nameText.setBackgroundColor(nameText.getResources().getColor(colorRes));
            nameText.setLayoutParams(nameParams);
            nameText.setText(upperCase ? parts[0].toUpperCase() : parts[0]);
            TextView priceText = (TextView)paramView.findViewById(R.id.instprice);
            priceText.setBackgroundResource(R.drawable.set_bar_bg);
            priceText.setGravity(Gravity.CENTER_HORIZONTAL);
            priceText.setTextColor(Color.WHITE);
            priceText.setBackgroundColor(priceText.getResources().getColor(colorRes));
            priceText.getPaint().setFakeBoldText(true);
            priceText.setText(parts[1]);
            priceText.setTypeface(ThemeColors.typeface);
            priceText.setLayoutParams(new LinearLayout.LayoutParams(i * 40 / 100, j));
            TextView changeText = (TextView)paramView.findViewById(R.id.instupdown);
            String[] changeParts = parts[2].split("/");
            // The change and percent cells are 25dp and 31dp tall, which adds up to the 56dp row
            // height.
            int k = DisplayUtils.dpToPx(paramView.getContext(), 25.0F);
            LinearLayout.LayoutParams changeParams = new LinearLayout.LayoutParams(i * 18 / 100, k);
            changeText.setBackgroundResource(R.drawable.set_bar_bg);
            changeText.setGravity(Gravity.RIGHT);
            changeText.setTextColor(Color.WHITE);
            changeText.setText(changeParts[0].trim());
            changeText.setLayoutParams(changeParams);
            changeText.setTypeface(ThemeColors.typeface);
            changeText.setBackgroundColor(priceText.getResources().getColor(colorRes));
            TextView percentText = (TextView)paramView.findViewById(R.id.instupdownper);
            percentText.setBackgroundResource(R.drawable.set_bar_bg);
            percentText.setGravity(Gravity.RIGHT);
            percentText.setTextColor(Color.WHITE);
            percentText.setText(changeParts[1].trim());
            percentText.setTypeface(ThemeColors.typeface);
            int m = DisplayUtils.dpToPx(paramView.getContext(), 31.0F);
            percentText.setLayoutParams(new LinearLayout.LayoutParams(i * 18 / 100, m));
            percentText.setBackgroundColor(priceText.getResources().getColor(colorRes));
            LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(i * 12 / 100, j);
            ImageView localImageView = (ImageView)paramView.findViewById(R.id.arrow);
            localImageView.setLayoutParams(arrowParams);
            localImageView.setBackgroundColor(priceText.getResources().getColor(colorRes));
            if (rising)
                localImageView.setImageResource(R.drawable.arrow0up);
            else
                localImageView.setImageResource(R.drawable.arrow0down);
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
        return paramView;
    }

    /**
     * Label text is 3.3% of screenWidth in raw pixels; a screenWidth of 1000 gives 33px text in a 120x50
     * box.
     */
    private static void styleLabel(View paramView, int paramInt)
    {
        int i = ThemeColors.screenWidth;
        int j = i * 33 / 1000;
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(i * 12 / 100, i * 5 / 100);
        TextView localTextView = (TextView)paramView.findViewById(paramInt);
        localTextView.setLayoutParams(localLayoutParams);
        localTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, j);
    }

    /**
     * Gives both views text 3.4% of screenWidth in pixels and a height of 4%, with the first 13%
     * wide and the second 10%. A screenWidth of 1000 yields 34px text in 130x40 and 100x40 boxes.
     * Each color is applied as given, so -1 shows white.
     */
    private static void setPricePair(View paramView, String firstText, int firstId, int firstColor, String secondText, int secondId, int secondColor)
    {
        TextView firstView = (TextView)paramView.findViewById(firstId);
        int i = ThemeColors.screenWidth;
        int j = i * 34 / 1000;
        LinearLayout.LayoutParams narrowParams = new LinearLayout.LayoutParams(i * 10 / 100, i * 4 / 100);
        LinearLayout.LayoutParams wideParams = new LinearLayout.LayoutParams(i * 13 / 100, i * 4 / 100);
        firstView.setText(firstText);
        firstView.setTypeface(ThemeColors.typeface);
        firstView.setTextColor(firstColor);
        firstView.setTextSize(TypedValue.COMPLEX_UNIT_PX, j);
        TextView secondView = (TextView)paramView.findViewById(secondId);
        firstView.setLayoutParams(wideParams);
        secondView.setText(secondText);
        secondView.setTypeface(ThemeColors.typeface);
        secondView.setTextSize(TypedValue.COMPLEX_UNIT_PX, j);
        secondView.setTextColor(secondColor);
        secondView.setLayoutParams(narrowParams);
    }

    /**
     * Uses the same sizes as setPricePair but sets no text color, so the layout's color stays.
     * When secondId finds no view, only the first view's text, size and typeface change, and it
     * keeps its own layout params.
     */
    private static void setTextPair(View paramView, String firstText, String secondText, int firstId, int secondId)
    {
        int i = ThemeColors.screenWidth;
        int j = i * 34 / 1000;
        LinearLayout.LayoutParams narrowParams = new LinearLayout.LayoutParams(i * 10 / 100, i * 4 / 100);
        LinearLayout.LayoutParams wideParams = new LinearLayout.LayoutParams(i * 13 / 100, i * 4 / 100);
        TextView firstView = (TextView)paramView.findViewById(firstId);
        firstView.setText(firstText);
        firstView.setTextSize(TypedValue.COMPLEX_UNIT_PX, j);
        firstView.setTypeface(ThemeColors.typeface);
        TextView secondView = (TextView)paramView.findViewById(secondId);
        if (secondView != null)
        {
            secondView.setText(secondText);
            secondView.setTypeface(ThemeColors.typeface);
            secondView.setLayoutParams(narrowParams);
            secondView.setTextSize(TypedValue.COMPLEX_UNIT_PX, j);
            firstView.setLayoutParams(wideParams);
        }
    }

    /**
     * Called from BitmapLoadTask's worker thread, since it blocks on the network. Returns null on
     * a malformed URL or an IOException, and BitmapFactory.decodeStream also returns null when the
     * bytes are not a decodable image; BitmapMessageCallback then clears the image.
     */
    static Bitmap loadBitmap(String paramString)
    {
        URL localURL;
        try
        {
            localURL = new URL(paramString);
        }
        catch (MalformedURLException localMalformedURLException)
        {
            localMalformedURLException.printStackTrace();
            localURL = null;
        }
        if (localURL == null)
            return null;
        Bitmap localBitmap = null;
        try
        {
            HttpURLConnection localHttpURLConnection = (HttpURLConnection)localURL.openConnection();
            // A connect timeout of 0 means connect waits with no time limit.
            localHttpURLConnection.setConnectTimeout(0);
            localHttpURLConnection.setDoInput(true);
            localHttpURLConnection.connect();
            InputStream localInputStream = localHttpURLConnection.getInputStream();
            localBitmap = BitmapFactory.decodeStream(localInputStream);
            localInputStream.close();
        }
        catch (IOException localIOException)
        {
            localIOException.printStackTrace();
        }
        return localBitmap;
    }

    /**
     * Must run on a thread with a Looper, because new Handler(callback) binds to the calling
     * thread's Looper and delivers the bitmap there. The ImageView's tag is set to tagA before the
     * download starts, so BitmapMessageCallback can tell whether the row was reused for another
     * URL by the time the bitmap arrives.
     */
    public static View fillImageView(View paramView, InstrumentDetail detail)
    {
        try
        {
            String str = detail.getTagA();
            ImageView localImageView = (ImageView)paramView.findViewById(R.id.ivt);
            localImageView.setTag(str);
            localImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            int i = ThemeColors.screenWidth;
            // The image box is 48% of screenWidth wide and 32% tall, a 3:2 ratio.
            LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(i * 48 / 100, i * 32 / 100);
            BitmapMessageCallback localCallback = new BitmapMessageCallback(localImageView, str);
            // Each row has its own handler; its download sends the bitmap in the message.
            Handler handler = new Handler(localCallback);
            // An empty URL clears the image right away instead of starting a thread.
            if (!"".equals(str))
            {
                new Thread(new BitmapLoadTask(str, handler)).start();
            }
            else
            {
                localImageView.setImageBitmap(null);
            }
            localImageView.setLayoutParams(localLayoutParams);
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
        return paramView;
    }
}
