package com.drararen.inspection;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.drararen.inspection.activity.SplashActivity;
import com.drararen.inspection.server.InspectionServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start example (README): plays the host's part. It starts the server stand-in on 127.0.0.1,
 * points the app at it, launches SplashActivity as the launcher would, follows the screens the app
 * opens, prints the one it reaches and saves a picture of it as target/start-screen.png.
 * The plain test run leaves it out; run it with: mvn test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        InspectionServer server = new InspectionServer(0);
        server.start();
        System.setProperty("inspection.api", server.baseUrl());
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            Activity screen = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
            // a screen counts as reached once it has opened no other for two seconds (replies arrive meanwhile)
            long quietUntil = System.currentTimeMillis() + 2000;
            while (System.currentTimeMillis() < quietUntil) {
                shadowOf(Looper.getMainLooper()).idle();
                Intent next = shadowOf(screen).getNextStartedActivity();
                if (next != null) {
                    Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    screen = Robolectric.buildActivity(type, next).setup().get();
                    quietUntil = System.currentTimeMillis() + 2000;
                }
                Thread.sleep(100);
            }
            System.out.println("Reached screen: " + screen.getClass().getSimpleName());
            View root = screen.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
