/*
 * Converts sizes taken from design drafts of fixed widths into pixels for the current screen, by
 * the ratio of screen width to draft width. It also turns dp into pixels through the display
 * density, scales font sizes, and reads the system bar heights by reflection, with dp fallbacks.
 * Depending on the method, the width comes from the WindowManager's default display or from the
 * resources' display metrics.
 */
package com.telnotix.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.lang.reflect.Field;

/**
 * 用于适配不同设计的尺寸来显示
 * 适配手机屏幕大小
 */
public class ScreenUtil {

    /**
     * 按设计稿宽度把尺寸换算为当前屏幕宽度下的尺寸
     */
    public static int scaleBySize(int designWidth, int size, Context context) {
        // Multiplies before the integer division: on a 1080 px screen, size 100 on a 750 wide
        // draft gives 108000 / 750 = 144. A designWidth of 0 throws ArithmeticException.
        return getScreenWidth(context) * size / designWidth;
    }

    /**
     * 根据750设计的尺寸来缩放
     */
    public static int scaleTo750Design(int size, Context context) {
        float scale = size / 750.0F;
        return Math.round(scale * getScreenWidth(context));
    }

    /**
     * 根据375设计的尺寸来缩放 把dp 换算为px 找到合适的缩放比例，然后缩放相应的dp
     */

    public static int scaleTo375Design(int size, Context context) {

        int sw = context.getResources().getDisplayMetrics().widthPixels;
        // Both sides go through the rounded dpToPx, so the density largely cancels. At density 3,
        // size 50 gives 150 / 1125, and on a 1080 px screen the method returns 144.
        float scale = (float) dpToPx(context, size) / dpToPx(context, 375);
        return Math.round(scale * sw);
    }

    /**
     * 根据1080设计的尺寸来缩放
     */
    public static int scaleTo1080Design(int size, Context context) {
        int sw = context.getResources().getDisplayMetrics().widthPixels;
        // size * 3 is integer math done before the float division, so on a 1080 px screen the
        // result is three times size; for example, 100 gives 300.
        float scale = size * 3 / 1080.0F;
        return Math.round(scale * sw);
    }

    /**
     * DPI 转像素
     */
    public static int dpToPx(Context context, final int dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 is 27.5 + 0.5, which becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dip2px(Context context, int dpValue) {
        return dpToPx(context, dpValue);
    }

    public static int dip2px(int dpValue, Context context) {
        return dpToPx(context, dpValue);
    }

    /**
     * 按360dp宽的设计换算字体大小(sp)
     */
    public static float getFontSize(int size, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // widthPixels / density is the screen width in dp, so on a screen 360 dp wide the size
        // comes back unchanged.
        return size * (metrics.widthPixels / metrics.density) / 360.0f;
    }

    /**
     * 根据1080设计的尺寸缩放字体，最小为10
     */
    public static float scaleFontTo1080Design(int size, Context context) {
        int sw = context.getResources().getDisplayMetrics().widthPixels;
        float scale = size / 1080.0f;
        // Raises small results to 10: size 10 on a 540 px screen would give 5, so 10 is returned
        // instead.
        if (scale * sw < 10.0f){
            return 10.0f;
        }
        return (scale * sw);
    }

    /**
     * 获取手机的实际分辨率宽高(不包括快捷按钮的高度)
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        // 通过反射读取系统状态栏高度，失败时取24dp
        try {

            // Reads the static int id of the platform dimen by reflection and resolves it to
            // pixels. Any failure, such as the class or field being inaccessible, falls back to 24
            // dp.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);

            return statusBarHeight;
        } catch (Exception e) {
            e.printStackTrace();
            return dpToPx(context, 24);
        }

    }

    public static int getNavigationBarHeight(Context context) {
        // 通过反射读取系统导航栏高度，失败时取48dp
        try {

            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("navigation_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            return context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
            return dpToPx(context, 48);
        }

    }


}
