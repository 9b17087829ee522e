/*
 * Tests NeoPackageInstallManager under Robolectric and logs each callback as "isSuccess filePath".
 * Each assertion comes straight after install, so install must not return until its callback has
 * run, even though the result arrives from another thread.
 */
package com.norvira.neolibrary;

import static com.norvira.magface.TestSupport.signedApk;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NeoPackageInstallManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> results = new ArrayList<>();
    /**
     * Each test instance gets one manager, so both installs in installsApkSilently share it.
     */
    private final NeoPackageInstallManager manager = new NeoPackageInstallManager(context);

    private void install(String path) {
        // An empty filePath gives "false " with a trailing space, as the second test asserts.
        manager.install(path, (isSuccess, filePath) -> results.add(isSuccess + " " + filePath));
    }

    @Test
    public void installsApkSilently() throws Exception {
        File apk = signedApk(tmp.getRoot(), "com.norvira.silent", "silent");
        install(apk.getPath());
        assertEquals(List.of("true " + apk.getPath()), results);
        // Reading the package back shows that the APK was actually installed, not only reported as
        // installed.
        assertEquals(20, context.getPackageManager().getPackageInfo("com.norvira.silent", 0).versionCode);

        // A second install on the same manager waits for its own result.
        File broken = tmp.newFile("broken.apk");
        // This broken.apk is left empty, while the other test fills it with text that is not an
        // APK.
        install(broken.getPath());
        assertEquals(List.of("true " + apk.getPath(), "false " + broken.getPath()), results);
    }

    @Test
    public void emptyPathAndBrokenApkFail() throws Exception {
        File broken = tmp.newFile("broken.apk");
        Files.write(broken.toPath(), "no apk".getBytes());
        install("");
        install(broken.getPath());
        assertEquals(List.of("false ", "false " + broken.getPath()), results);
    }
}
