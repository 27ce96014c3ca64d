/*
 * Draws bitmaps for the UI: a resource tinted by a vertical gradient, a PNG capture of a view, and
 * a 24-slot click chart built from per-hour counts in UserConfiguration. The chart is drawn into
 * one static bitmap. Later calls return that bitmap unchanged until needsRefresh is set to true,
 * which makes the next call redraw it in place and clear the flag. Also offers helpers for status
 * bar height, dp conversion and screen size.
 */
package com.xiaomi.miclick.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.xiaomi.miclick.application.MiClickApp;
import com.xiaomi.miclick.fragment.MainListFragment;
import com.xiaomi.miclick.user.UserConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * Set to true elsewhere to force the next drawClickChart call to redraw; that call resets it
     * to false.
     */
    public static boolean needsRefresh = false;

    public static Bitmap applyGradient(Context context, int drawableId, int[] gradients) {
        // The decoded resource is copied onto a fresh ARGB_8888 bitmap, then a full-size rectangle
        // is painted over it in MULTIPLY mode with a top-to-bottom gradient; with null positions
        // the colours are spread evenly over the height.
        Bitmap image = BitmapFactory.decodeResource(context.getResources(), drawableId);
        Canvas canvas = new Canvas();
        Bitmap result = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(result);
        canvas.drawBitmap(image, 0, 0, null);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        paint.setShader(new LinearGradient(0, 0, 0, image.getHeight(), gradients, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, image.getWidth(), image.getHeight(), paint);
        return result;
    }

    public static Uri saveScreenshot(View view) {
        // Returns null when no storage file is made or the file cannot be written; the bitmap is
        // written as PNG at quality 100 regardless of the file name's extension.
        String storageFile = FileUtils.createStorageFile("Image", "screenshot.jpg", true);
        if (storageFile == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        try {
            FileOutputStream out = new FileOutputStream(storageFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return Uri.fromFile(new File(storageFile));
        } catch (IOException e) {
        }
        return null;
    }

    /**
     * Bar indices that get an hour label; the label shows index + 1, so these print 6, 12 and 18.
     */
    static final int[] markedHours = {5, 11, 17};
    /**
     * Created once and shared between calls; later redraws erase and reuse this same bitmap at the
     * size it was first given.
     */
    private static Bitmap cachedChart = null;

    public static Bitmap drawClickChart(View view) {
        float rate = view.getContext().getResources().getDisplayMetrics().density;
        long[] clicks = new long[24];
        Context context = view.getContext();
        UserConfiguration config = UserConfiguration.getInstance();

        // Reuse the cached chart unless a refresh was requested
        if (ImageUtils.cachedChart != null) {
            if (!ImageUtils.needsRefresh) {
                return ImageUtils.cachedChart;
            } else {
                ImageUtils.needsRefresh = false;
            }
        }

        // One count per slot 0 to 23, all read before anything is drawn.
        for (int i = 0; i < clicks.length; i++) {
            clicks[i] = config.getClickCountForTime(context, i);
        }

        int width = (int)(rate * 312);
        int height = (int)(rate * 165);

        ImageUtils.cachedChart = ImageUtils.cachedChart != null ? ImageUtils.cachedChart
            : Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Clears to fully transparent so a redraw does not stack on the previous chart.
        ImageUtils.cachedChart.eraseColor(0);

        Canvas canvas = new Canvas();
        canvas.setBitmap(ImageUtils.cachedChart);

        // max is complete only after the bar loop below, which therefore must run before the curve
        // is drawn.
        long max = clicks[0];

        Paint fillPaint  = new Paint();
        fillPaint.setColor(0xffffffff);
        fillPaint.setAntiAlias(true);

        RectF rect = new RectF();

        float pl = 9 * rate;
        float pt = 30 * rate;
        float barTop = height - pt - 3 * rate;
        float cw = 2 * rate;
        float barRight = pl + cw;
        float textGap = 9 * rate;
        float bot = height - pt;
        float mid = (pl + cw / 2.0f);
        float h = 112 * rate;
        float lineHeight = 121 * rate;
        float lineTop = 5 * rate;
        float tSize = 9 * rate;
        // Gap between neighbouring bars: the width left after both side paddings and 24 bars of
        // width cw, split over 23 gaps; at rate 1 this is (312 - 18 - 48) / 23, about 10.7.
        float avg = (width - 2.0f * pl - clicks.length * cw) / (clicks.length - 1);

        /**
         * Draw the first bar
         */
        rect.set(pl, barTop, barRight, bot);
        // Bar 0 is drawn outside the loop because max starts at clicks[0] and the loop begins at
        // 1; each bar is only 3 * rate tall, sitting just above bot.
        canvas.drawRect(rect, fillPaint);

        Paint linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(2);
        linePaint.setShader(new LinearGradient(0, 0, 0, h,
            new int[]{ 0xffFFFFFF, 0x40FFFFFF }, null, Shader.TileMode.CLAMP));
        // The first grid line is h tall while the later ones use lineHeight; all start at lineTop and
        // fade from opaque to quarter-alpha white.
        canvas.drawLine(mid, lineTop, mid, lineTop + h, linePaint);

        Paint textPaint  = new Paint();
        textPaint.setColor(0xffffffff);
        textPaint.setTextSize(tSize);
        textPaint.setTypeface(MainListFragment.numberTypeface);

        float numberPadding = 4 * rate;

        /**
         * Draw the remaining bars, their grid lines and the marked hour labels
         */
        for (int i = 1; i < clicks.length; i++) {
            if (max < clicks[i]) {
                max = clicks[i];
            }
            // Bar i starts at pl + i * (avg + cw); at rate 1, bar 5 starts near 9 + 5 * 12.7 =
            // 72.5.
            rect.set(i * (avg + cw) + pl, barTop, i * (avg + cw) + barRight, bot);
            canvas.drawRect(rect, fillPaint);

            canvas.drawLine(mid + i * (avg + cw), lineTop, mid + i * (avg + cw), lineTop + lineHeight, linePaint);

            for (int j = 0; j < markedHours.length; j++) {
                if (markedHours[j] != i) {
                    continue;
                }

                float textWidth = 9;
                float textX = 0;
                int num = i + 1;
                // Two-digit labels get a wider assumed width so they centre under their grid line
                // like one-digit ones.
                if (num >= 10) {
                    textWidth = 9 * 2.0f + numberPadding;
                }

                String content = "" + num;
                textX = i * (avg + cw) + mid - textWidth / 2;
                // The text baseline sits textGap + tSize below the bars' bottom edge.
                canvas.drawText(content, textX, bot + textGap + tSize, textPaint);
            }
        }

        fillPaint.reset();
        fillPaint.setColor(0xffffffff);
        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeWidth(4);
        fillPaint.setStrokeJoin(Paint.Join.ROUND);
        float offset = 0 * rate;

        // Starts at the left edge at slot 0's height; the path is later closed across the top, so
        // it covers everything above the curve.
        Path path = new Path();
        if (max != 0) {
            // Maps a count to a y between lineTop (count equal to max) and lineTop + h (count zero); at
            // rate 1, half of max lands at 112 - 56 + 5 = 61.
            path.moveTo(0, h - clicks[0] / (float) max * h + lineTop);
            path.lineTo(pl, h - clicks[0] / (float) max * h + lineTop);
        } else {
            path.moveTo(0, h + lineTop);
            path.lineTo(pl, h + lineTop);
        }

        float lastY = 0;

        // Each step draws a 4-pixel segment between neighbouring grid line centres and extends the
        // path.
        for (int i = 0; i < clicks.length - 1; i++) {
            float startX = mid + i * (avg + cw);
            float startY = h - clicks[i] / (float) max * h + lineTop;
            float endX = mid + (i + 1) * (avg + cw);
            float endY = h - clicks[i + 1] / (float) max * h + lineTop;
            // With every count zero the ratio has no meaningful value, so the curve is kept flat
            // along the bottom at lineTop + h.
            if(max == 0) {
                endY = h + lineTop;
                startY = endY;
            }

            canvas.drawLine(startX, startY, endX, endY, fillPaint);
            path.lineTo(endX, endY - offset);

            // Keeps the last point's y so the path can run level to the right edge.
            if (i == clicks.length - 2) {
                lastY = endY - offset;
            }
        }

        // Clear everything above the curve
        path.lineTo(width, lastY);
        path.lineTo(width, 0);
        path.lineTo(0, 0);
        path.close();

        fillPaint.reset();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(0x00000000);
        // CLEAR erases every pixel inside the path, leaving bars and grid lines visible only
        // beneath the curve.
        fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawPath(path, fillPaint);

        return ImageUtils.cachedChart;
    }

    public static int getStatusBarHeight() {
        Context context = MiClickApp.getInstance();
        int result = 0;
        // Looks up the platform dimension by name; 0 is returned when it does not exist.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to nearest: 3 dp at density 1.5 is 4.5 + 0.5, giving 5 px.
        return (int) (dp * density + 0.5f);
    }

    public static void getScreenSize(Context context, Point point) {
        // Writes the default display's size into the caller's Point rather than returning a new
        // one.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getSize(point);
    }
}
