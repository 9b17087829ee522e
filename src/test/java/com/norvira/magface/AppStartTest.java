/*
 * Starts the app the way the launcher does. It takes the launch intent the manifest declares for
 * this package and builds whatever activity that intent names. It then checks that the activity is
 * the face screen, is resumed, and runs inside NeoApplication, and that NeoApplication's static
 * accessors and xUtils' x.app() all refer to that application.
 */
package com.norvira.magface;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.megvii.landmark.R;
import com.megvii.landmarklib.OpenglActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

/** The app's start, as Android does it: the manifest's application, then its launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherEntryStartsFaceScreenInNeoApplication() throws Exception {
        NeoApplication application = (NeoApplication) RuntimeEnvironment.getApplication();
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        // The launcher class is read from the intent, not named in the test, so a manifest that
        // points at another activity fails the identity check below.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        assertSame(OpenglActivity.class, activity.getClass());
        assertSame(Stage.RESUMED, ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity));
        assertSame(application, NeoApplication.getInstance());
        assertSame(application, NeoApplication.getApplication());
        assertTrue(x.app() instanceof NeoApplication);
        assertNotNull(activity.findViewById(R.id.face_view));
        // Prints the started activity and application class names to the test output.
        System.out.println("Started " + activity.getClass().getName() + " (resumed) in "
                + activity.getApplication().getClass().getName());
    }
}
