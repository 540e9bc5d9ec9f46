/*
 * Starts the launcher activity as the home screen would, with the proxy setting sending HTTP to
 * the local promo server. It waits for the loader to close and the cross-promo row to get an
 * adapter. It then prints the launcher class, whether the loader still shows and an indented tree
 * of the window's views, and saves a PNG of the window. The server is stopped in finally whatever
 * fails.
 */
package com.cylatra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import promo.PromoServer;

/**
 * The start command (README): starts the app the way Android does, with the promo-server
 * stand-in running behind the HTTP proxy setting, and shows what its window holds.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        PromoServer server = new PromoServer(new File("stubs/promo-data"), 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        // The server's port is read back and set as the proxy, so the app's plain HTTP requests
        // reach the local server.
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            System.out.println("launcher activity: " + launch.getComponent().getClassName());
            // The class is loaded from the launch intent's component, so whatever the manifest
            // marks as launcher is what runs.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                    .setup().get();
            Dialog loader = ShadowDialog.getShownDialogs().get(0);
            RecyclerView crossPromo = activity.findViewById(com.cylatra.template.R.id.recycler_crosspromo);
            // Up to 300 rounds, each sleeping 50 ms for background threads and then running 100 ms
            // of main-looper time; the loop ends early once the loader is gone and the row has an
            // adapter.
            for (int i = 0; i < 300 && (loader.isShowing() || crossPromo.getAdapter() == null); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            System.out.println("loader dialog showing: " + loader.isShowing());
            View root = activity.getWindow().getDecorView();
            print(root, "");
            // NATIVE graphics mode lets this draw real pixels; the bitmap takes the decor view's
            // laid-out size.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/settings-screen.png");
            FileOutputStream out = new FileOutputStream(png);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void print(View view, String indent) {
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : null;
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        // Views with no positive id and no text are not printed, but their children are still
        // visited.
        if (id != null || !text.isEmpty()) {
            System.out.println(indent + (id != null ? id : view.getClass().getSimpleName())
                    + (view.isShown() ? " shown" : " hidden") + (text.isEmpty() ? "" : " \"" + text + "\""));
        }
        // Children of hidden groups are skipped, and the indent deepens only under views with an
        // id, keeping unnamed wrappers flat.
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + (id != null ? "  " : ""));
            }
        }
    }
}
