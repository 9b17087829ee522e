/*
 * Shows ExitDialog over a newly built OpenglActivity and checks its background, its quit area and
 * its ensure button. The test either writes a half-black, half-white PNG and passes its path, or
 * passes null or a path with no file behind it, then reads back what the dialog set behind the
 * iv_quit view.
 */
package com.megvii.landmarklib.widge.dialog;

import static com.norvira.magface.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;

import com.megvii.landmark.R;
import com.megvii.landmarklib.OpenglActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExitDialogTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(OpenglActivity.class).setup().get();
    }

    private Dialog show(String screenshotPath) {
        new ExitDialog(activity, screenshotPath).show();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void showsBlurredScreenshotAndQuitDismisses() throws Exception {
        // A 400 x 400 screenshot, black on the left half and white on the right.
        Bitmap screenshot = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        screenshot.eraseColor(Color.WHITE);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 400; y++) {
                screenshot.setPixel(x, y, Color.BLACK);
            }
        }
        // Saving as PNG is lossless, so the decoded pixels match what was drawn.
        File file = tmp.newFile("screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Dialog dialog = show(file.getPath());
        assertTrue(dialog.isShowing());
        Bitmap background = ((BitmapDrawable) dialog.findViewById(R.id.iv_quit).getBackground()).getBitmap();
        // The background is expected at half the screenshot's width, 200 of 400, with the far left
        // still black and the far right still white.
        assertEquals(200, background.getWidth());
        assertEquals(Color.BLACK, background.getPixel(10, 100));
        assertEquals(Color.WHITE, background.getPixel(190, 100));
        // At x 100 of 200 the black and white halves meet; a red channel strictly between 60 and
        // 200 shows that the blur mixed them, while 0 or 255 would mean a hard edge.
        int edge = Color.red(background.getPixel(100, 100));
        assertTrue("blurred edge " + edge, edge > 60 && edge < 200);

        // Clicking rl_quit only dismisses the dialog; the activity keeps running.
        dialog.findViewById(R.id.rl_quit).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void ensureFinishesEveryActivity() {
        // A null screenshot path still builds the dialog, and tapping ensure with a full down and
        // up touch should finish the activity.
        tap(show(null).findViewById(R.id.ensure));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingScreenshotKeepsLayoutBackground() {
        Dialog dialog = show(new File(tmp.getRoot(), "none.png").getPath());
        // When the file is missing, the layout's own colour background stays in place.
        assertTrue(dialog.findViewById(R.id.iv_quit).getBackground() instanceof ColorDrawable);
    }
}
