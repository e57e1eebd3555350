/*
 * Robolectric shadows: the four empty ones define no @Implementation, so once registered the
 * framework's own TabHost, TabSpec, ActivityGroup and TabActivity code runs.
 * NoSdkSandboxActivities makes every intent count as a normal activity intent, never an
 * SDK-sandbox one.
 */
package com.sylavel.weiwei;

import android.app.ActivityGroup;
import android.app.TabActivity;
import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/** Lets the framework's own TabActivity start the tabs' activities under Robolectric. */
public class TabShadows {
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Implements(ActivityGroup.class)
    public static class RealActivityGroup extends ShadowActivity {
    }

    @Implements(TabActivity.class)
    public static class RealTabActivity extends RealActivityGroup {
    }

    /**
     * isInAndroidSdk is false because this authority class is not part of the public SDK.
     */
    @Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
    public static class NoSdkSandboxActivities {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            return false;
        }
    }
}
