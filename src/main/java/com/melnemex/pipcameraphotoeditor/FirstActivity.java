/*
 * Start screen that loads a banner ad and wires two image buttons. One opens ShapeMainActivity;
 * the other sends a store link to any app that accepts plain text.
 */
package com.melnemex.pipcameraphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class FirstActivity extends Activity{
    public static String PACKAGE_NAME;
    ImageView btnShap,btnShare;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_activity2);
        // The ad view must exist in first_activity2, because the lookup runs after setContentView
        // and a missing view would fail with a null reference here.
        AdView adView = (AdView) this.findViewById(R.id.ads);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        btnShap = (ImageView) findViewById(R.id.imgShap);
        btnShare = (ImageView) findViewById(R.id.imgEditor);
        btnShap.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An explicit intent opens the camera and gallery picker screen. It is
                        // started from this activity, so it joins the current task.
                        Intent inShap = new Intent(getApplicationContext(), ShapeMainActivity.class);
                        startActivity(inShap);
                    }
                });
        // The click handler shares a store link as plain text through the system chooser.
        btnShare.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent sendIntent = new Intent();
                        // ACTION_SEND with type text/plain lets any app that takes plain text
                        // receive EXTRA_TEXT.
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, "Check out!:" + " https://play.google.com/store/apps/details?id=com.melnemex.pipcameraphotoeditor");
                        sendIntent.setType("text/plain");
                        startActivity(sendIntent);
                    }
                });
    }
}
