// Stand-in for Adobe's sign-in SDK, which is not rebuilt here: initialising it does nothing.
package com.adobe.creativesdk.foundation;

import android.content.Context;

import com.adobe.creativesdk.foundation.internal.auth.AdobeAuthIMSEnvironment;

public class AdobeCSDKFoundation {
    /**
     * Does nothing here; the real call sets up Adobe's sign-in for the app.
     */
    public static void initializeCSDKFoundation(Context context, AdobeAuthIMSEnvironment environment) {
    }
}
