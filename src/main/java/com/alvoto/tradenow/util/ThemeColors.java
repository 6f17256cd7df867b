/*
 * Shared display constants and settings: rise and fall colours with 160-alpha fill variants,
 * white, a one-second refresh interval, and a screen size and typeface that stay 0 and null until
 * assigned.
 */
package com.alvoto.tradenow.util;

import android.graphics.Color;
import android.graphics.Typeface;

//公用资源
public final class ThemeColors {

    // 上涨颜色，绿色
    public static int upColor = Color.rgb(10, 232, 67);
    // 上涨填充颜色，半透明绿色
    public static int upFillColor = Color.argb(160, 10, 232, 67);
    // 下跌颜色，红色
    public static int downColor = Color.rgb(251, 129, 96);
    // 下跌填充颜色，半透明红色
    public static int downFillColor = Color.argb(160, 251, 129, 96);

    public static final int whiteColor = Color.rgb(255, 255, 255);

    // 刷新间隔（毫秒）
    public static long refreshInterval = 1 * 1000;

    //屏幕宽度
    public static int screenWidth;

    //屏幕高度
    public static int screenHeight;

    public static Typeface typeface;
}
