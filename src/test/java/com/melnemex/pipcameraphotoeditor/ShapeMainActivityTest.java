/*
 * Drives ShapeMainActivity's two ways of getting a picture, camera capture and gallery pick,
 * through to the SelectedImageActivity it starts, and checks the files and Global state left
 * behind. Real JPEGs with two known colored halves and an EXIF orientation are written to disk, so
 * turning and decoding can be checked by sampling pixels. Content Uris resolve to file paths
 * through MediaProviderStandIn, and the tests poll until an activity start is recorded.
 */
package com.melnemex.pipcameraphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import devicemedia.MediaProviderStandIn;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShapeMainActivityTest {
    private ActivityController<ShapeMainActivity> controller;
    private ShapeMainActivity activity;
    private Global global;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaProviderStandIn.class, MediaStore.AUTHORITY);
        controller = Robolectric.buildActivity(ShapeMainActivity.class).setup();
        activity = controller.get();
        global = (Global) activity.getApplication();
    }

    /**
     * Fills the left half with left and the right half with right, then sets the EXIF orientation
     * tag, so which color ends up on top shows whether the tag was applied.
     */
    private static void writeJpeg(File file, int width, int height, int left, int right, int orientation)
            throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(right);
        Canvas canvas = new Canvas(bitmap);
        // The clip limits drawColor to the left half; eraseColor has already filled the whole
        // bitmap with the right color.
        canvas.clipRect(0, 0, width / 2, height);
        canvas.drawColor(left);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // The tag is written after compressing because Bitmap.compress writes no orientation tag.
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
    }

    private Uri scan(File file) {
        return activity.getContentResolver().call(MediaStore.AUTHORITY, "scan_file", file.getAbsolutePath(), null)
                .getParcelable(Intent.EXTRA_STREAM);
    }

    /** Glide decodes on its own threads and posts the result to the main looper. */
    private Intent awaitStarted() throws InterruptedException {
        // Up to 100 tries 50 ms apart, about 5 seconds, before failing.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null)
                return next;
        }
        throw new AssertionError("no activity started");
    }

    /**
     * Each channel may differ by less than 40, leaving room for JPEG compression and scaling.
     */
    private static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) < 40
                && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40;
    }

    private void assertShown(Intent started) {
        assertEquals(SelectedImageActivity.class.getName(), started.getComponent().getClassName());
        SelectedImageActivity shown = Robolectric.buildActivity(SelectedImageActivity.class, started).setup().get();
        ImageView view = (ImageView) shown.findViewById(R.id.selectedImage);
        // assertSame: the view must show Global's own bitmap object, not an equal one.
        assertSame(global.getImage(), ((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    @Test
    public void cameraPhotoIsSavedTurnedAndShown() throws Exception {
        activity.findViewById(R.id.camera).performClick();
        // The camera click is expected to broadcast a media scan of Global's folder; get(0) takes
        // the earliest broadcast.
        Intent scanned = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scanned.getAction());
        assertEquals(global.getFilePath(), scanned.getData().getPath());

        // A for-result start is recorded in both queues; draining the plain queue keeps
        // awaitStarted from returning the capture intent.
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The EXTRA_OUTPUT Uri names where the camera must write; it should be a digits-only PNG
        // name, such as 123.png, in Global's folder.
        File photo = FileUtils.getFile(activity, (Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        assertEquals(global.getFilePath(), photo.getParent());
        assertTrue(photo.getName().matches("\\d+\\.png"));

        // The system may destroy and recreate the activity while the camera app is open.
        activity = controller.recreate().get();
        // The fake camera writes its 900x600 JPEG tagged ROTATE_90 only after recreation, so the
        // activity must have kept the photo path across it.
        writeJpeg(photo, 900, 600, Color.RED, Color.BLUE, ExifInterface.ORIENTATION_ROTATE_90);
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        Intent started = awaitStarted();

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photo.getAbsolutePath(), bounds);
        // After the result, the same file must hold a 600 by 600 PNG, not the JPEG the camera
        // wrote.
        assertEquals("image/png", bounds.outMimeType);
        assertEquals(600, bounds.outWidth);
        assertEquals(600, bounds.outHeight);
        assertEquals(photo.getAbsolutePath(), global.getSelectedImage());
        Bitmap image = global.getImage();
        // Red at top right and blue at bottom left show the 90-degree turn was applied; unturned,
        // the top right would be blue.
        assertTrue(near(Color.RED, image.getPixel(image.getWidth() * 3 / 4, 5)));
        assertTrue(near(Color.BLUE, image.getPixel(image.getWidth() / 4, image.getHeight() - 5)));
        assertShown(started);
        // The activity is expected to finish itself after starting the viewer.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void galleryPickIsShown() throws Exception {
        // All green with normal orientation, so the picked image should come through unturned and
        // 300 pixels wide.
        File picked = new File(Environment.getExternalStorageDirectory(), "picked.jpg");
        writeJpeg(picked, 300, 200, Color.GREEN, Color.GREEN, ExifInterface.ORIENTATION_NORMAL);

        activity.findViewById(R.id.galery).performClick();
        // The gallery opens through a chooser; the ACTION_PICK intent is carried in its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).getNextStartedActivity();
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());

        // The result carries a content Uri, so the activity must resolve it back to picked's path.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(scan(picked)));
        Intent started = awaitStarted();

        assertEquals(picked.getAbsolutePath(), global.getSelectedImage());
        assertEquals(300, global.getImage().getWidth());
        assertTrue(near(Color.GREEN, global.getImage().getPixel(150, 100)));
        assertShown(started);
    }

    @Test
    public void cancelledCaptureStartsNothingAndNoImageIsWritten() throws Exception {
        activity.findViewById(R.id.camera).performClick();
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(capture, Activity.RESULT_CANCELED, null);
        // Idling the looper runs any posted work before checking that no activity was started.
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // activity.path is the file the capture was to write; it gets 8 bytes of text that cannot
        // decode as an image.
        File photo = new File(activity.path);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write("no image".getBytes("UTF-8"));
        }
        // getImageBitmap must give null for that file, and compressImage(null) must leave it as it
        // was, still 8 bytes.
        assertNull(activity.getImageBitmap(photo.getAbsolutePath()));
        activity.compressImage(null);
        assertEquals(8, photo.length());
    }
}
