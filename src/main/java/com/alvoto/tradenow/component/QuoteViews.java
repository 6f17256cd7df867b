package com.alvoto.tradenow.component;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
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
     * Cleared together with an image row's view; downloads send their bitmap in the message.
     */
    static Bitmap bitmap;

    /**
     * Fills a detail row from a record; "--" marks a missing field and is shown unchanged.
     */
    @SuppressLint("SimpleDateFormat")
    public static View fillDetailView(View paramView, InstrumentDetail paramTagRecord)
    {
        // Any parse failure stops filling at that step, leaving the rest of the row with its
        // previous contents.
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
            // "--" maps to -1 so the formatting below falls back to the raw text.
            if ("--".equals(paramTagRecord.getTagC()))
                i = -1;
            else
                i = Integer.valueOf(paramTagRecord.getTagC()).intValue();
            // Large counts are shown in units of ten thousand
            String str1 = i > 99999 ? i / 10000 + "万" : i < 0 ? paramTagRecord.getTagC() : "" + i;
            // Same rule as the volume above, e.g. 1234567 shows as "123万" and 99999 shows as
            // "99999".
            int j;
            if ("--".equals(paramTagRecord.getTagD()))
                j = -1;
            else
                j = Integer.valueOf(paramTagRecord.getTagD()).intValue();
            String str2 = j > 99999 ? j / 10000 + "万" : j < 0 ? paramTagRecord.getTagD() : "" + j;
            setTextPair(paramView, str1, str2, R.id.volumechange, R.id.position);
            setTextPair(paramView, paramTagRecord.getTagK(), "", R.id.handd, -1);
            // Converts "20130701 09:30:00" into "2013-07-01 09:30"; any other shape throws and
            // aborts the row.
            SimpleDateFormat localSimpleDateFormat1 = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
            SimpleDateFormat localSimpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String str9 = "--".equals(paramTagRecord.getTagB()) ? paramTagRecord.getTagB()
                    : localSimpleDateFormat2.format(localSimpleDateFormat1.parse(paramTagRecord.getTagB()));
            setTextPair(paramView, str9, "", R.id.updatetime, -1);
            // Each price is coloured against the yesterday settle in f: downColor when above it,
            // upColor otherwise, and -1 (white) when missing.
            int k = ThemeColors.upColor;
            int l = ThemeColors.upColor;
            float f;
            // A missing settle becomes -1.0, so every present price compares as above it.
            if (paramTagRecord.getTagG().contains("--"))
                f = -1.0F;
            else
                f = Float.valueOf(paramTagRecord.getTagG()).floatValue();
            if (paramTagRecord.getTagE().contains("--"))
                k = -1;
            else if (Float.valueOf(paramTagRecord.getTagE()).floatValue() > f)
                k = ThemeColors.downColor;
            if (paramTagRecord.getTagF().contains("--"))
                l = -1;
            else if (Float.valueOf(paramTagRecord.getTagF()).floatValue() > f)
                l = ThemeColors.downColor;
            setPricePair(paramView, paramTagRecord.getTagE(), R.id.buyprice, k, paramTagRecord.getTagF(), R.id.sellprice, l);
            int m = ThemeColors.upColor;
            if (paramTagRecord.getTagH().contains("--"))
                m = -1;
            else if (Float.valueOf(paramTagRecord.getTagH()).floatValue() > f)
                m = ThemeColors.downColor;
            // The settle itself is always drawn white.
            setPricePair(paramView, paramTagRecord.getTagG(), R.id.yessettle, -1, paramTagRecord.getTagH(), R.id.openprice, m);
            int n = ThemeColors.upColor;
            int i1 = ThemeColors.upColor;
            if (paramTagRecord.getTagI().contains("--"))
                n = -1;
            else if (Float.valueOf(paramTagRecord.getTagI()).floatValue() > f)
                n = ThemeColors.downColor;
            if (paramTagRecord.getTagJ().contains("--"))
                i1 = -1;
            else if (Float.valueOf(paramTagRecord.getTagJ()).floatValue() > f)
                i1 = ThemeColors.downColor;
            setPricePair(paramView, paramTagRecord.getTagI(), R.id.highprice, n, paramTagRecord.getTagJ(), R.id.lowprice, i1);
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
        return paramView;
    }

    /**
     * Fills a header row from "name|price|change/percent"; fewer parts throw and leave the row
     * partly filled.
     */
    public static View fillHeaderView(View paramView, String paramString, int paramInt, boolean paramBoolean1, boolean paramBoolean2)
    {
        try
        {
            int i = ThemeColors.screenWidth;
            // Row height is 56dp; widths split screenWidth into 30/40/18/12 percent columns.
            int j = DisplayUtils.dpToPx(paramView.getContext(), 56.0F);
            paramView.setLayoutParams(new AbsListView.LayoutParams(-1, j));
            LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(i * 30 / 100, j);
            TextView localTextView1 = (TextView)paramView.findViewById(R.id.inst);
            // Split on a literal bar, since split takes a regex.
            String[] arrayOfString1 = paramString.split("\\|");
            localTextView1.setBackgroundResource(R.drawable.set_bar_bg);
            // 112 is vertical fill gravity.
            localTextView1.setGravity(112);
            // -1 is opaque white.
            localTextView1.setTextColor(-1);
            localTextView1.setTypeface(ThemeColors.typeface);
            // The background colour replaces the drawable set just above.
            localTextView1.setBackgroundColor(localTextView1.getResources().getColor(paramInt));
            localTextView1.setLayoutParams(localLayoutParams1);
            localTextView1.setText(paramBoolean2 ? arrayOfString1[0].toUpperCase() : arrayOfString1[0]);
            TextView localTextView2 = (TextView)paramView.findViewById(R.id.instprice);
            localTextView2.setBackgroundResource(R.drawable.set_bar_bg);
            localTextView2.setGravity(1);
            localTextView2.setTextColor(-1);
            localTextView2.setBackgroundColor(localTextView2.getResources().getColor(paramInt));
            localTextView2.getPaint().setFakeBoldText(true);
            localTextView2.setText(arrayOfString1[1]);
            localTextView2.setTypeface(ThemeColors.typeface);
            localTextView2.setLayoutParams(new LinearLayout.LayoutParams(i * 40 / 100, j));
            TextView localTextView3 = (TextView)paramView.findViewById(R.id.instupdown);
            // The third field holds change and percent separated by "/".
            String[] arrayOfString2 = arrayOfString1[2].split("/");
            int k = DisplayUtils.dpToPx(paramView.getContext(), 25.0F);
            LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(i * 18 / 100, k);
            localTextView3.setBackgroundResource(R.drawable.set_bar_bg);
            localTextView3.setGravity(5);
            localTextView3.setTextColor(-1);
            localTextView3.setText(arrayOfString2[0].trim());
            localTextView3.setLayoutParams(localLayoutParams2);
            localTextView3.setTypeface(ThemeColors.typeface);
            localTextView3.setBackgroundColor(localTextView2.getResources().getColor(paramInt));
            TextView localTextView4 = (TextView)paramView.findViewById(R.id.instupdownper);
            localTextView4.setBackgroundResource(R.drawable.set_bar_bg);
            localTextView4.setGravity(5);
            localTextView4.setTextColor(-1);
            localTextView4.setText(arrayOfString2[1].trim());
            localTextView4.setTypeface(ThemeColors.typeface);
            int m = DisplayUtils.dpToPx(paramView.getContext(), 31.0F);
            localTextView4.setLayoutParams(new LinearLayout.LayoutParams(i * 18 / 100, m));
            localTextView4.setBackgroundColor(localTextView2.getResources().getColor(paramInt));
            LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(i * 12 / 100, j);
            ImageView localImageView = (ImageView)paramView.findViewById(R.id.arrow);
            localImageView.setLayoutParams(localLayoutParams3);
            localImageView.setBackgroundColor(localTextView2.getResources().getColor(paramInt));
            // The first flag chooses between the up and down arrow images.
            if (paramBoolean1)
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
        localTextView.setTextSize(0, j);
    }

    /**
     * The first view gets the wider 13% box and the second the 10% box.
     */
    private static void setPricePair(View paramView, String paramString1, int paramInt1, int paramInt2, String paramString2, int paramInt3, int paramInt4)
    {
        TextView localTextView1 = (TextView)paramView.findViewById(paramInt1);
        int i = ThemeColors.screenWidth;
        int j = i * 34 / 1000;
        LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(i * 10 / 100, i * 4 / 100);
        LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(i * 13 / 100, i * 4 / 100);
        localTextView1.setText(paramString1);
        localTextView1.setTypeface(ThemeColors.typeface);
        localTextView1.setTextColor(paramInt2);
        localTextView1.setTextSize(0, j);
        TextView localTextView2 = (TextView)paramView.findViewById(paramInt3);
        localTextView1.setLayoutParams(localLayoutParams2);
        localTextView2.setText(paramString2);
        localTextView2.setTypeface(ThemeColors.typeface);
        localTextView2.setTextSize(0, j);
        localTextView2.setTextColor(paramInt4);
        localTextView2.setLayoutParams(localLayoutParams1);
    }

    /**
     * A second id of -1 finds no view, so only the first text is set and its width is left alone.
     */
    private static void setTextPair(View paramView, String paramString1, String paramString2, int paramInt1, int paramInt2)
    {
        int i = ThemeColors.screenWidth;
        int j = i * 34 / 1000;
        LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(i * 10 / 100, i * 4 / 100);
        LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(i * 13 / 100, i * 4 / 100);
        TextView localTextView1 = (TextView)paramView.findViewById(paramInt1);
        localTextView1.setText(paramString1);
        localTextView1.setTextSize(0, j);
        localTextView1.setTypeface(ThemeColors.typeface);
        TextView localTextView2 = (TextView)paramView.findViewById(paramInt2);
        if (localTextView2 != null)
        {
            localTextView2.setText(paramString2);
            localTextView2.setTypeface(ThemeColors.typeface);
            localTextView2.setLayoutParams(localLayoutParams1);
            localTextView2.setTextSize(0, j);
            localTextView1.setLayoutParams(localLayoutParams2);
        }
    }

    /**
     * Blocking download; call off the main thread. Returns null on a bad URL, I/O failure or
     * undecodable data.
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
            // A timeout of 0 waits forever for the connection.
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
     * Starts loading the record's image URL; an empty URL clears the image at once.
     */
    public static View fillImageView(View paramView, InstrumentDetail paramTagRecord)
    {
        try
        {
            String str = paramTagRecord.getTagA();
            ImageView localImageView = (ImageView)paramView.findViewById(R.id.ivt);
            localImageView.setTag(str);
            localImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            int i = ThemeColors.screenWidth;
            LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(i * 48 / 100, i * 32 / 100);
            // The callback is created before the thread starts so the handler exists when the load
            // posts its message.
            BitmapMessageCallback localCallback = new BitmapMessageCallback(localImageView, str);
            // Each row has its own handler; its download sends the bitmap in the message.
            Handler handler = new Handler(localCallback);
            if (!"".equals(str))
            {
                new Thread(new BitmapLoadTask(str, handler)).start();
            }
            else
            {
                bitmap = null;
                localImageView.setImageBitmap(bitmap);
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
