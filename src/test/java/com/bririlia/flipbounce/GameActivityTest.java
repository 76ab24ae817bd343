/*
 * Robolectric tests that launch GameActivity through the package's launcher intent and check its
 * orientation, its content view, and how isFlurry depends on the API level.
 */
package com.bririlia.flipbounce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /** The launcher's intent starts GameActivity in portrait, with the player's view. */
    @Test
    public void launcherStartsGameInPortrait() {
        // Resolved from the manifest, so it fails if GameActivity is not the launcher entry.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.bririlia.flipbounce");
        assertEquals(GameActivity.class.getName(), launch.getComponent().getClassName());

        // setup drives create, start and resume, so onCreate's orientation call has already run.
        GameActivity activity = Robolectric.buildActivity(GameActivity.class, launch).setup().get();

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The child is the view that the player activity sets in onCreate.
        assertNotNull(content.getChildAt(0));
    }

    /** isFlurry() is true only above API level 23. */
    @Test
    public void flurryOnlyAboveApi23() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // The level is changed after setup, so isFlurry must read the version on each call rather
        // than caching it at creation.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 24);
        assertTrue(activity.isFlurry());
        // 23 sits on the boundary, which must give false.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
        assertFalse(activity.isFlurry());
    }
}
