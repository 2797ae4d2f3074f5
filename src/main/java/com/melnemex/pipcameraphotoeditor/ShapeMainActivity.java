/*
 * Gets a photo either from the camera, written to a timestamped file in the Global folder, or from
 * the gallery picker. A successful result stores the file path and a Bitmap loaded by Glide in
 * Global, then opens SelectedImageActivity and closes this screen. On the camera path,
 * onActivityResult first reads the EXIF rotation, then decodes the file, rewrites it as a 600x600
 * PNG, and finally loads it and rotates the Bitmap. path and mFile are shared between the click
 * handler, the result handler and compressImage, and path is saved across activity recreation.
 */
package com.melnemex.pipcameraphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class ShapeMainActivity extends Activity {
    /**
     * These request codes tell the two result kinds apart in onActivityResult.
     */
    protected static final int SELECT_FILE = 222,REQUEST_CAMERA = 111;

    Global mGlobal;
    Uri uriSavedImage;
    String timestamp = "";
    /**
     * path is the camera output file; it is saved in onSaveInstanceState so the result can still
     * find it.
     */
    String path;
    File mFile;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A capture started before the system recreated this activity still writes to path.
        if (bundle != null && bundle.getString("path") != null) {
            path = bundle.getString("path");
            mFile = new File(path);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.shap_activity_main);
        // The cast holds only while the manifest's application class is Global.
        mGlobal = (Global) getApplication();
        AdView adView = (AdView) this.findViewById(R.id.ads);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                timestamp = String.valueOf(System.currentTimeMillis());
                // With timestamp "12345", path becomes the Global folder followed by "/12345.png".
                path = mGlobal.getFilePath() + "/" + timestamp + ".png";
                mFile = new File(path);
                FileUtils.refreshGallery(ShapeMainActivity.this);
                // With EXTRA_OUTPUT, the camera writes the full image to mFile instead of
                // returning a thumbnail, so the result handler reads mFile and not the returned
                // intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFile));
                startActivityForResult(intent, REQUEST_CAMERA);
            }
        });
        findViewById(R.id.galery).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
            }
        });
    }

    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // A null path is stored as null, and onCreate skips restoring it.
        bundle.putString("path", path);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled or failed requests do nothing.
        if (resultCode == RESULT_OK) {
            // The same intent is used by both branches, and the Glide callbacks capture it to
            // start the next screen once the Bitmap is ready.
            Intent i = new Intent(this, SelectedImageActivity.class);
            if (requestCode == REQUEST_CAMERA) {
                try {
                    int rotate = 0;
                    try {
                        // The EXIF orientation gives the rotation needed to show the photo
                        // upright. Any other value leaves rotate at 0.
                        ExifInterface exif = new ExifInterface(mFile.getAbsolutePath());
                        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                        switch (orientation) {
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                rotate = 180;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                rotate = 90;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                rotate = 270;
                                break;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The anonymous Glide target can capture only a final or effectively final
                    // local.
                    final int finalRotate = rotate;
                    Bitmap bitmap = null;
                    String picturePath = mFile.getAbsolutePath();
                    try {
                        // A read failure leaves bitmap null, and compressImage then does nothing,
                        // so the camera file stays as the camera wrote it.
                        bitmap = getImageBitmap(picturePath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The EXIF rotation must be read before this call: compressImage overwrites
                    // the file as PNG, and Bitmap.compress writes no EXIF.
                    compressImage(bitmap);
                    mFile = FileUtils.getFile(this, Uri.fromFile(mFile));
                    mGlobal.setSelectedImage(mFile.getAbsolutePath());
                    // Glide decodes off the main thread into a 512x512 target and calls
                    // onResourceReady on the main thread. No failure callback is overridden, so a
                    // failed load leaves this screen open.
                    Glide.with(this).load(mFile).asBitmap().into(new SimpleTarget<Bitmap>(512, 512) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            Matrix matrix = new Matrix();
                            // For finalRotate 90, the result's width and height swap; for 0, the
                            // matrix is the identity and the pixels are unchanged.
                            matrix.postRotate(finalRotate);
                            mGlobal.setImage(Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), matrix, true));
                            startActivity(i);
                            // Finishing means Back from the next screen does not return here.
                            finish();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == SELECT_FILE) {
                Uri selectedImageUri = intent.getData();
                try {
                    File file = FileUtils.getFile(this, selectedImageUri);
                    mGlobal.setSelectedImage(file.getAbsolutePath());
                    Glide.with(this).load(file).asBitmap().into(new SimpleTarget<Bitmap>(512, 512) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // Gallery picks are stored as loaded, with no EXIF rotation applied.
                            mGlobal.setImage(resource);
                            startActivity(i);
                            finish();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Overwrites the file at path with the Bitmap scaled to exactly 600x600, whatever its shape,
     * so a 4000x3000 photo is stretched to 600x600. Both size branches write the same output.
     */
    public void compressImage(Bitmap originalimage) {
        Bitmap resizedbitmap;
        // Using path, not the file's current location, means the camera output is replaced in
        // place.
        String filePath = path;
        if (originalimage != null) {
            if (originalimage.getHeight() <= 800 && originalimage.getWidth() <= 800) {
                FileOutputStream fOut = null;
                mFile = new File(filePath);
                try {
                    Log.e("in try else", "try else");
                    Log.e("in try", "try else"+filePath);
                    fOut = new FileOutputStream(mFile);
                    Log.e("in try", "try after fout else");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // If the stream could not be opened, nothing is written and the original file
                // remains.
                if (fOut != null) {
                    Log.e("in try", "try before bitmap else");
                    // With filter false, the scaling uses nearest-neighbor sampling without
                    // smoothing.
                    resizedbitmap = Bitmap.createScaledBitmap(originalimage, 600, 600, false);
                    Log.e("in try", "try before 100 else");
                    // PNG is lossless, so the 80 quality argument has no effect.
                    resizedbitmap.compress(Bitmap.CompressFormat.PNG, 80,
                            fOut);
                    Log.e("in try", "try after 100 else");
                    try {
                        fOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                FileOutputStream fOut = null;
                mFile = new File(filePath);
                try {
                    Log.e("in try", "try");
                    Log.e("in try", "try"+filePath);
                    fOut = new FileOutputStream(mFile);
                    Log.e("in try", "try after fout");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                if (fOut != null) {
                    Log.e("in try", "try before bitmap");
                    resizedbitmap = Bitmap.createScaledBitmap(originalimage, 600, 600, false);
                    Log.e("in try", "try before 100");
                    resizedbitmap.compress(Bitmap.CompressFormat.PNG, 80,
                            fOut);
                    Log.e("in try", "try after 100");
                    try {
                        fOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Reads the whole file into a heap ByteBuffer through its channel, then decodes those bytes at
     * full size. Mode "rws" opens the file for writing too, and creates it if it is absent; an
     * empty file then decodes to null.
     */
    public Bitmap getImageBitmap(String filePath) throws IOException {
        Bitmap adjustedBitmap = null;
        RandomAccessFile raf = null;
        try {
            File file = new File(filePath);
            raf = new RandomAccessFile(file, "rws");
            FileChannel fc = raf.getChannel();
            int fileSize = (int) fc.size();
            byte[] byteArray = new byte[fileSize];
            ByteBuffer buff = ByteBuffer.allocate(byteArray.length);
            // backing array of buff, filled by the channel read below
            byte[] imageBytes = buff.array();
            fc.position(0);
            // If this single read returns fewer bytes than fileSize, the get below throws
            // BufferUnderflowException. The empty catch swallows it, and null is returned.
            fc.read(buff);
            ((Buffer) buff).flip();
            // The flip sets the limit to the bytes read so far, and this copies them into
            // byteArray.
            buff.get(byteArray, 0, byteArray.length);
            // imageBytes is the backing array of buff, so it already holds the bytes read. byteArray
            // is only a copy of them.
            adjustedBitmap = Bitmap_process(imageBytes);

        } catch (BufferUnderflowException e) {
        } finally {
            // Closing the file also closes its channel.
            if (raf != null)
                raf.close();
        }
        return adjustedBitmap;
    }
    /**
     * Decodes the bytes with a 32 KiB scratch buffer. BitmapFactory returns null when the bytes
     * are not a decodable image.
     */
    public static Bitmap Bitmap_process(byte[] imageBytes) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[32 * 1024];
        // A sample size of 1 keeps every pixel; 2 would halve each side and quarter the memory.
        options.inSampleSize = 1;
        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length,
                options);
    }
}
