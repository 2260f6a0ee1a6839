package com.velrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A1: Android creates the Application, then the launcher activity from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launcherActivityStartsWithItsLayout() {
        AppController app = (AppController) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        SplashActivity activity = controller.get();
        assertNotNull(activity.binding);
        assertEquals(View.GONE, activity.binding.rlPermission.getVisibility());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof billing.CrashHandler);
        assertEquals(1, app_session_environment());
    }

    private static int app_session_environment() {
        return app.session.AppInfo.environment;
    }
}
