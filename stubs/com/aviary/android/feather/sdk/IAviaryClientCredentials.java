// Stand-in for the photo-editor SDK's credentials hook, which is not rebuilt here: the interface
// that Global implements.
package com.aviary.android.feather.sdk;

public interface IAviaryClientCredentials {
    String getClientID();

    String getClientSecret();

    String getBillingKey();
}
