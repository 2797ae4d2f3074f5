/*
 * Process-wide state that the activities share: the chosen image's path and its loaded Bitmap. It
 * also creates the PIPIMAGE folder on external storage when the app starts, and supplies client
 * credentials to the Aviary editor. Activities reach it by casting getApplication(), so onCreate
 * has already run before any of them reads getFilePath.
 */
package com.melnemex.pipcameraphotoeditor;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Environment;

import com.adobe.creativesdk.foundation.AdobeCSDKFoundation;
import com.adobe.creativesdk.foundation.internal.auth.AdobeAuthIMSEnvironment;
import com.aviary.android.feather.sdk.IAviaryClientCredentials;

import java.io.File;
import java.util.Calendar;

public class Global extends Application implements IAviaryClientCredentials {
    /**
     * image is written by ShapeMainActivity once Glide has loaded the picture, and read by later
     * screens through getImage.
     */
    Bitmap image, bitmap_forground;
    private static final String CREATIVE_SDK_CLIENT_ID = "YOUR_CLIENT_ID";
    private static final String CREATIVE_SDK_CLIENT_SECRET = "YOUR_CLIENT_SECRET";
    /**
     * The path stays empty until a camera or gallery result sets it.
     */
    String selectedImage = "";
    File filepath,dir;
    Calendar cal;
    String mImagename = "";

    public String getSelectedImage() {
        return selectedImage;
    }

    public void setSelectedImage(String selectedImage) {
        this.selectedImage = selectedImage;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //Initialize the Adobe CSDK Foundation
        AdobeCSDKFoundation.initializeCSDKFoundation(getApplicationContext(), AdobeAuthIMSEnvironment.AdobeAuthIMSEnvironmentProductionUS);
        // Photos are placed under the external storage root, so the app needs storage access for
        // the folder and the files written into it.
        filepath = Environment.getExternalStorageDirectory();
        cal = Calendar.getInstance();
        dir = new File(filepath.getAbsolutePath()
                + "/PIPIMAGE/");
        // mkdirs also creates any missing parents. It returns false when the folder already
        // exists, which this code ignores.
        dir.mkdirs();
        // The name is fixed once per process start from the clock, so a time of 12345 ms gives
        // "image12345.png" until setmImagename changes it.
        mImagename = "image" + cal.getTimeInMillis() + ".png";
    }

    public void setmImagename(String mImagename) {
        this.mImagename = mImagename;
    }

    /**
     * This depends on dir, which is set in onCreate.
     */
    public String getFilePath() {
        return dir.getAbsolutePath();
    }

    public String getmImagename() {
        return mImagename;
    }

    @Override
    public String getClientID() {
        return CREATIVE_SDK_CLIENT_ID;
    }

    @Override
    public String getClientSecret() {
        return CREATIVE_SDK_CLIENT_SECRET;
    }

    @Override
    public String getBillingKey() {
        return "";
    }

}
