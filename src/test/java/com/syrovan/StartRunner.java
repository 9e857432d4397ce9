/*
 * Starts the launcher activity, then starts each activity the app asks for until no further one
 * comes, so the run ends on the screen the app settles on without input. An AssertionError from
 * HostDriver.nextStarted is read as "no further activity" and ends the loop. The last screen's
 * window is then laid out at a fixed size, drawn into a bitmap and written as a PNG named after
 * that activity's class.
 */
package com.syrovan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.syrovan.client.LauchActivity;

/**
 * The start command's runner (not part of the test run): starts the manifest's launcher activity,
 * lets the app go on by itself and saves a screenshot of the screen it reaches in target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {
    @Test
    public void start() throws Exception {
        // setup() takes the launcher through create, start and resume, which is what lets it
        // request the next activity.
        Activity screen = Robolectric.buildActivity(LauchActivity.class).setup().get();
        while (true) {
            Intent next;
            try {
                next = HostDriver.nextStarted(5);
            } catch (AssertionError settled) {
                break;
            }
            // The variable is replaced on each pass, so the screenshot below is always of the last
            // activity started.
            screen = HostDriver.start(next);
        }
        View root = screen.getWindow().getDecorView();
        // The decor view is measured and laid out by hand at exactly 480x800, which matches the
        // bitmap below, so the drawing fills the whole image.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // Real pixels are drawn here because of the class's native graphics mode.
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The file is named after the activity's simple class name, so a later run that reaches
        // the same screen overwrites its image.
        File file = new File(dir, screen.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen reached: " + screen.getClass().getName() + ", screenshot: " + file);
    }
}
