/*
 * Static helpers shared by the Robolectric tests. signedApk runs the aapt, keytool and jarsigner
 * command-line tools, so aapt must be on the PATH and the other two under the running JDK. tap
 * sends raw touch events, and waitUntil polls the main looper.
 */
package com.norvira.magface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** What several tests share: test APKs, a finger's tap, and waiting for the main looper. */
public final class TestSupport {
    private static final String FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk";

    private TestSupport() {
    }

    /** An APK of that package built with aapt and v1-signed with a new key named alias. */
    public static File signedApk(File dir, String packageName, String alias) throws Exception {
        // Each alias gets its own subdirectory for its manifest, so two APKs built in one
        // directory under different aliases don't overwrite each other's manifest; the APK and
        // keystore sit beside it, named after the alias.
        File manifest = new File(new File(dir, alias), "AndroidManifest.xml");
        manifest.getParentFile().mkdirs();
        Files.write(manifest.toPath(), ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
                + " package=\"" + packageName + "\" android:versionCode=\"20\"><application/></manifest>")
                .getBytes(StandardCharsets.UTF_8));
        File apk = new File(dir, alias + ".apk");
        File keystore = new File(dir, alias + ".jks");
        String bin = System.getProperty("java.home") + "/bin/";
        run("aapt", "package", "-f", "-M", manifest.getPath(), "-I", FRAMEWORK_RES, "-F", apk.getPath());
        // A new key pair is generated on each call, so two aliases produce APKs with different
        // signatures; calling again with the same alias and directory makes keytool fail, because
        // the keystore already holds that alias.
        run(bin + "keytool", "-genkeypair", "-keystore", keystore.getPath(), "-storepass", "secret", "-keypass",
                "secret", "-alias", alias, "-keyalg", "RSA", "-dname", "CN=" + alias, "-validity", "3650");
        run(bin + "jarsigner", "-keystore", keystore.getPath(), "-storepass", "secret", apk.getPath(), alias);
        return apk;
    }

    private static void run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // Output is read in full before waitFor, so a tool that writes a lot cannot stall on a
        // full pipe; that output becomes the assertion message when the exit code is not 0.
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(output, 0, process.waitFor());
    }

    /** A finger down and up on the view. */
    public static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Runs the main looper until the condition holds, for 20 s at most. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // 400 rounds with a 50 ms sleep give the 20 s limit; the sleep lets background threads,
        // such as a download, make progress between idles.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out");
    }
}
