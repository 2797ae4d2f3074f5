/*
 * Starts the app the way the launcher does and checks FirstActivity's start-up work and two of its
 * buttons. Each test resolves the manifest's launch intent, checks that it names FirstActivity,
 * and drives the activity through its lifecycle with Robolectric. Robolectric's shadows record
 * started activities instead of running them, so the tests read back the intents a click sent.
 */
package com.melnemex.pipcameraphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FirstActivityTest {
    /**
     * Fails early if the launcher entry points at another activity, so the later assertions test
     * the screen the launcher opens.
     */
    private FirstActivity launch() {
        Global global = (Global) RuntimeEnvironment.getApplication();
        Intent launcher = global.getPackageManager().getLaunchIntentForPackage(global.getPackageName());
        assertEquals(FirstActivity.class.getName(), launcher.getComponent().getClassName());
        // setup() runs create through resume and makes the window visible, so views have sizes and
        // click listeners.
        return Robolectric.buildActivity(FirstActivity.class, launcher).setup().get();
    }

    /** The start: the manifest's launcher opens FirstActivity through Global; writes target/first-screen.png. */
    @Test
    public void startsFromLauncher() throws Exception {
        FirstActivity activity = launch();
        Global global = (Global) activity.getApplication();
        // Start-up is expected to have made the PIPIMAGE folder on external storage and chosen a
        // name such as image42.png.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "PIPIMAGE").isDirectory());
        assertTrue(global.getmImagename().matches("image\\d+\\.png"));

        View root = activity.getWindow().getDecorView();
        // The decor view is drawn into a bitmap and saved so the first screen can be looked at;
        // nothing is asserted about its pixels.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // FileOutputStream fails if the folder is missing; the path is relative to the test run's
        // working directory.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/first-screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void shapeOpensShapeMainActivity() throws Exception {
        FirstActivity activity = launch();
        activity.findViewById(R.id.imgShap).performClick();
        // getNextStartedActivity removes the recorded intent from the queue, so each start is
        // returned once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShapeMainActivity.class.getName(), next.getComponent().getClassName());

        // Building ShapeMainActivity from the recorded intent checks that it starts and has its
        // camera and gallery buttons.
        ShapeMainActivity shape = Robolectric.buildActivity(ShapeMainActivity.class, next).setup().get();
        assertNotNull(shape.findViewById(R.id.camera));
        assertNotNull(shape.findViewById(R.id.galery));
    }

    @Test
    public void shareSendsStoreLink() throws Exception {
        FirstActivity activity = launch();
        activity.findViewById(R.id.imgEditor).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The imgEditor button is expected to send a plain-text share holding the app's store
        // page.
        assertEquals(Intent.ACTION_SEND, next.getAction());
        assertEquals("text/plain", next.getType());
        assertTrue(next.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=com.melnemex.pipcameraphotoeditor"));
    }
}
