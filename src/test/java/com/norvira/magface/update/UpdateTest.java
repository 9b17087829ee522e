/*
 * Exercises the update flow end to end: the prompt dialog built from an AppInfo, the download from
 * a local HttpServer, the check of the downloaded APK's signature against the installed app, and
 * the installer intent. Each test builds OpenglActivity and starts a server on a free port that
 * serves whatever bytes the served field holds. The messages list records the what codes the flow
 * sends to the test's handler.
 */
package com.norvira.magface.update;

import static com.norvira.magface.TestSupport.signedApk;
import static com.norvira.magface.TestSupport.tap;
import static com.norvira.magface.TestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.megvii.landmarklib.OpenglActivity;
import com.norvira.magface.R;
import com.norvira.magface.constant.AppConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import romstub.RomAdditions;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Activity activity;
    private HttpServer server;
    private byte[] served;
    private final List<Integer> messages = new ArrayList<>();
    /**
     * The handler runs on the main looper, so messages appear only after that looper is idled, as
     * waitUntil and an explicit idle do.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), m -> messages.add(m.what));

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(OpenglActivity.class).setup().get();
        // Port 0 lets the system pick a free port; prompt reads it back to build the download URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/magface.apk", exchange -> {
            // The content length is the size of served, so served must be set before a request
            // arrives; a request to any other path gets the server's 404.
            exchange.sendResponseHeaders(200, served.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(served);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private Dialog prompt(String sureupdate, String path) {
        AppInfo info = new AppInfo();
        info.setSureupdate(sureupdate);
        info.setAppdownurl("http://127.0.0.1:" + server.getAddress().getPort() + path);
        new UpdatePromptDialog(activity, info).create(handler).show();
        return ShadowDialog.getLatestDialog();
    }

    /** The installed app is signed like the APK at path. */
    private void signInstalledAppLike(File apk) {
        PackageManager pm = activity.getPackageManager();
        // The installed package's signatures are replaced with those read from the APK, so the
        // downloaded file is compared against that key.
        shadowOf(pm).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
                pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES).signatures;
    }

    @Test
    public void optionalPromptIsCancelableAndNoDismissesIt() {
        AppInfo info = new AppInfo();
        info.setSureupdate("0");
        UpdateAppUtils.startUpdate(info, activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).isCancelable());
        // The optional prompt is expected to leave the switch-to-circle flag false.
        assertEquals(Boolean.FALSE, RomAdditions.getSwitchToCircleFlag(dialog));

        tap(dialog.findViewById(R.id.tcNo));
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void mandatoryPromptCannotBeCancelledAndNoFinishesEveryActivity() {
        Dialog dialog = prompt("1", "/magface.apk");
        assertFalse(shadowOf(dialog).isCancelable());

        tap(dialog.findViewById(R.id.tcNo));
        // Idling delivers the message sent by the mandatory prompt's No, whose what code is 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(List.of(0), messages);
    }

    @Test
    public void yesDownloadsTheUpdateAndStartsItsInstaller() throws Exception {
        // The test APK carries the app's package name and the release key, and the installed app
        // is given the same signature, so the check passes.
        File apk = signedApk(tmp.getRoot(), "com.norvira.magface", "release");
        signInstalledAppLike(apk);
        served = Files.readAllBytes(apk.toPath());

        Dialog prompt = prompt("0", "/magface.apk");
        tap(prompt.findViewById(R.id.tcYes));
        assertFalse(prompt.isShowing());
        // The download completes asynchronously, so the test polls until the installer start
        // appears.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        // The file is expected under AppConfig's save folder as magface.apk, byte for byte what
        // the server sent.
        File saved = new File(AppConfig.getSaveAppPath() + "magface.apk");
        assertArrayEquals(served, Files.readAllBytes(saved.toPath()));
        Intent installer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(Uri.fromFile(saved), installer.getData());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertFalse(progress.isShowing());
        assertEquals(activity.getString(R.string.updatecomplete),
                ((TextView) progress.findViewById(R.id.tvNotice)).getText().toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void apkSignedWithAnotherKeyFailsAndRetryDownloadsAgain() throws Exception {
        File release = signedApk(tmp.getRoot(), "com.norvira.magface", "release");
        signInstalledAppLike(release);
        // Same package name, but signed with a newly generated key under another alias, so its
        // signature differs from the installed one.
        served = Files.readAllBytes(signedApk(tmp.getRoot(), "com.norvira.magface", "stranger").toPath());

        tap(prompt("0", "/magface.apk").findViewById(R.id.tcYes));
        waitUntil(() -> !messages.isEmpty());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals(activity.getString(R.string.update_fail),
                ((TextView) progress.findViewById(R.id.tvNotice)).getText().toString());
        // A rejected APK is expected to be deleted while the app keeps running.
        assertFalse(new File(AppConfig.getSaveAppPath() + "magface.apk").exists());
        assertFalse(activity.isFinishing());

        served = Files.readAllBytes(release.toPath());
        // The retry button is the tcYes inside the failure layout; serving the release APK now
        // lets the second download pass.
        tap(progress.findViewById(R.id.layoutUpdateFail).findViewById(R.id.tcYes));
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void serverErrorShowsFailure() throws Exception {
        // A null sureupdate counts as optional, and the missing path makes the server answer 404,
        // which should show the failure layout.
        tap(prompt(null, "/missing.apk").findViewById(R.id.tcYes));
        waitUntil(() -> !messages.isEmpty());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.update_fail),
                ((TextView) progress.findViewById(R.id.tvNotice)).getText().toString());
        assertTrue(progress.findViewById(R.id.layoutUpdateFail).isShown());
    }

    @Test
    public void storageFoldersExistUnderExternalStorage() {
        String root = Environment.getExternalStorageDirectory().getPath();
        for (String dir : new String[] {AppConfig.getSaveAppPath(), AppConfig.getSaveImagePath(),
                AppConfig.getSaveVideoPath()}) {
            // Each folder is expected to be an existing directory under external storage that ends
            // in a separator, because callers append file names directly, as with getSaveAppPath()
            // + "magface.apk".
            assertTrue(dir, dir.startsWith(root) && dir.endsWith(File.separator) && new File(dir).isDirectory());
        }
    }
}
