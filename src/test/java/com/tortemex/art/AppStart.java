package com.tortemex.art;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.tortemex.art.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start, with Robolectric as the Android host: the backend stand-in runs and the host setting
 * names it; the manifest's launcher intent opens its activity, each activity the app starts is
 * opened in turn until MainActivity shows, then the four tabs are opened. A picture of each screen
 * goes to target/screens/. Run it with
 * mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    /** The device's part: the user grants the location and is in Beijing. */
    static Application device() {
        Backend.start();
        System.setProperty("amap.location", "39.930,116.410,北京市,010");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        return app;
    }

    /** Opens the launcher activity and follows what it starts until MainActivity is up. */
    static MainActivity launch(String screens) throws IOException {
        Application app = device();
        Activity activity = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        while (!(activity instanceof MainActivity)) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                run(100);
                if (screens != null && activity.findViewById(R.id.banner_rl).getVisibility() == View.VISIBLE
                        && !new File(screens, "splash.png").exists()) {
                    picture(activity, screens, "splash");
                }
            } else {
                activity = open(next);
            }
        }
        return (MainActivity) activity;
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            opened.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Ends the activities opened here, as the system does when the app's process goes. */
    static void close() {
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
        opened.clear();
    }

    /** Lets the main looper and its clock run for about the given time while answers come in. */
    static void run(long millis) {
        for (long t = 0; t < millis; t += 20) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Draws the screen twice: images fade in (TransitionDrawable), and a fade starts at its first draw. */
    static void picture(Activity activity, String dir, String name) throws IOException {
        run(1000);
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        run(500);
        root.draw(new Canvas(bitmap));
        new File(dir).mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void start() throws IOException {
        String screens = "target/screens";
        MainActivity main = launch(screens);
        picture(main, screens, "home");
        int[] tabs = {R.id.activity_main_navbar_discover_rl, R.id.activity_main_navbar_salt_rl, R.id.activity_main_navbar_mine_rl};
        String[] names = {"discover", "salt", "mine"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            run(1500);
            picture(main, screens, names[i]);
        }
        close();
    }
}
