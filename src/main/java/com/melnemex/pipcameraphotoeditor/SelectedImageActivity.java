/*
 * Displays the bitmap held by the Global application object in one ImageView.
 */
package com.melnemex.pipcameraphotoeditor;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

/** Shows the image that ShapeMainActivity stored in Global. */
public class SelectedImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.selected_image_activity);
        ImageView imageView = (ImageView) findViewById(R.id.selectedImage);
        // The bitmap is read once, at creation; if Global holds none yet, the view stays empty.
        imageView.setImageBitmap(((Global) getApplication()).getImage());
    }
}
