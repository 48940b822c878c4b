package com.pririvo.bitcoinnew;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import appserver.AppServer;

/**
 * The start command (see README): starts the server stand-in, points the app at it, lets the host
 * (Robolectric) create the application and the manifest's launcher activity, runs the main looper
 * until the screen has its data, then writes the window as a PNG and prints the texts on screen.
 * Run with: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppServer server = AppServer.start(0);
        System.setProperty("app.server.url", server.url());
        System.out.println("server stand-in at " + server.url());

        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launcher).setup().get();

        // The looper runs until what the screen shows has stayed the same for 1.5 s (at most 20 s).
        View window = activity.getWindow().getDecorView();
        List<String> shown = new ArrayList<>();
        long stableSince = System.currentTimeMillis();
        long end = stableSince + 20000;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - stableSince < 1500) {
            shadowOf(Looper.getMainLooper()).idle();
            List<String> now = new ArrayList<>();
            visibleTexts(window, now);
            if (!now.equals(shown)) {
                shown = now;
                stableSince = System.currentTimeMillis();
            }
            Thread.sleep(50);
        }

        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File("target/" + type.getSimpleName() + ".png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + png);
        System.out.println("texts on screen:");
        for (String text : shown) {
            System.out.println("  " + text);
        }
        server.stop();
    }

    private static void visibleTexts(View view, List<String> out) {
        // Pages of a pager that lie outside the window are not on screen.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                visibleTexts(group.getChildAt(i), out);
            }
        }
    }
}
