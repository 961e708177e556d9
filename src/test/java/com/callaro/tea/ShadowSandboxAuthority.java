package com.callaro.tea;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The host's part: lets LocalActivityManager start the tab Activities under Robolectric on SDK 35. */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSandboxAuthority {
    /**
     * Every intent counts as not a sandbox Activity intent. The class is named by string because
     * it is not in the public SDK.
     */
    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context c, Intent i) {
        return false;
    }
}
