/*
 * Starts the app the way a user would and dumps each screen: the launcher activity, then the
 * activity that follows agreeing to consent. For each screen it prints the texts of the screen and
 * of the latest dialog, and saves a 1080×1920 PNG in which the dialog is centred over a dimmed
 * screen. If no consent dialog appears, only the first screen is shown.
 */
package com.garlaza.garlaza;

import static com.garlaza.garlaza.AppTestSupport.*;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (mvn -q test -Dtest=StartApp): creates the application, starts the
 * manifest's launcher activity, prints what is on screen (dialogs included) and saves PNGs;
 * then agrees to the consent and shows the screen that follows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity launch = launch();
        show("1-launch", launch);
        Dialog consent = latestDialog();
        if (consent == null) return;
        clickText(consent.getWindow().getDecorView(), ctxString(R.string.agree));
        Activity next = follow();
        show("2-" + next.getClass().getSimpleName(), next);
    }

    private static void show(String name, Activity a) throws Exception {
        System.out.println("=== " + a.getClass().getName());
        View screen = root(a);
        for (String t : texts(screen)) System.out.println("  " + t);
        Dialog d = latestDialog();
        if (d != null) {
            System.out.println("  --- dialog");
            for (String t : texts(d.getWindow().getDecorView())) System.out.println("    " + t);
        }
        // Files go under the buildDir system property, falling back to target when it is not set.
        File png = new File(System.getProperty("buildDir", "target"), "start-" + name + ".png");
        try {
            save(screen, d == null ? null : d.getWindow().getDecorView(), png);
            System.out.println("  picture: " + png.getAbsolutePath());
        } catch (Throwable e) {
            System.out.println("  no picture (" + e + ")");
        }
    }

    private static void save(View screen, View dialog, File png) throws Exception {
        int w = 1080, h = 1920;
        layout(screen, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        screen.draw(canvas);
        if (dialog != null) {
            // Dims the whole screen with semi-transparent black before the dialog is drawn over
            // it.
            canvas.drawColor(0x99000000);
            // The dialog is laid out at 80% of the width, with whatever height it needs.
            layout(dialog, (int) (w * 0.8), 0);
            canvas.save();
            // Translates so the dialog's measured box sits in the middle of the canvas; restore
            // undoes the shift.
            canvas.translate((w - dialog.getWidth()) / 2f, (h - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
            canvas.restore();
        }
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Lays the view out at width w and height h (0: as tall as it wants). */
    private static void layout(View v, int w, int h) {
        int hs = h == 0 ? View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                : View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY);
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), hs);
        // Places the view at the origin at its measured size, so a later draw covers the whole
        // measured area.
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }
}
