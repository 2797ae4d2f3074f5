// Stand-in for Adobe's sign-in SDK, which is not rebuilt here: the environment that Global names.
package com.adobe.creativesdk.foundation.internal.auth;

public enum AdobeAuthIMSEnvironment {
    AdobeAuthIMSEnvironmentProductionUS
}
