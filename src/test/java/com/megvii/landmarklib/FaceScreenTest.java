/*
 * Drives the face screen under Robolectric with native graphics. The tests click sticker preset
 * views, feed FaceView a hand-built Facepp.Face, render the view into an 800 x 800 bitmap, and
 * check pixel colours and sticker sizes. Each test registers a shadow accelerometer before it
 * builds OpenglActivity. The trackID field is read by draw, and one test changes it between frames
 * to present a new face.
 */
package com.megvii.landmarklib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.megvii.facepp.sdk.Facepp;
import com.megvii.landmark.R;
import com.megvii.landmarklib.neoface.FaceBitmap;
import com.megvii.landmarklib.neoface.FaceView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceScreenTest {
    private static final int PIG_NOSE = 0xFFF48FB1;
    private static final int PIG_LEFT_EAR = 0xFFEC407A;
    private static final int PIG_RIGHT_EAR = 0xFFAD1457;
    private static final int MOUSTACHE_01 = 0xFF212121;
    private static final int RABBIT_BG = 0xFF81D4FA;

    private SensorManager sensorManager;
    private OpenglActivity activity;
    private int trackID = 7;

    @Before
    public void setUp() {
        sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer has to exist before the activity is built, because onCreate creates
        // the SensorEventUtil there.
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        activity = Robolectric.buildActivity(OpenglActivity.class).setup().get();
    }

    private FaceView faceView() {
        return activity.findViewById(R.id.face_view);
    }

    /** One face with trackID, nose (point 34) at (300, 400), eye span 5-12 of the given length, ears at 22 and 32. */
    private Bitmap draw(float span, boolean tilted) {
        Facepp.Face face = new Facepp.Face();
        face.trackID = trackID;
        face.points = new PointF[81];
        face.points[5] = new PointF(100, 100);
        face.points[12] = new PointF(100 + span, 100);
        face.points[34] = new PointF(300, 400);
        // With point 35 directly below the nose the face is upright; moving it to the nose's left
        // turns the face, and the tilted case expects the nose sticker's width and height to swap.
        face.points[35] = tilted ? new PointF(280, 400) : new PointF(300, 420);
        face.points[22] = new PointF(250, 300);
        face.points[32] = new PointF(350, 300);
        face.points[46] = new PointF(300, 450);
        faceView().setEyebrowPoint(new Facepp.Face[] {face});
        Bitmap bitmap = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        faceView().draw(new Canvas(bitmap));
        return bitmap;
    }

    /** How many opaque pixels a line through (500, 400), where the mirrored nose sits, crosses. */
    private static int extent(Bitmap bitmap, boolean horizontal) {
        // Counts pixels whose alpha exceeds 128 along 400 pixels centred on (500, 400): x from 300
        // to 699 at y 400, or y from 200 to 599 at x 500.
        int count = 0;
        for (int i = 300; i < 700; i++) {
            int pixel = horizontal ? bitmap.getPixel(i, 400) : bitmap.getPixel(500, i - 100);
            count += (pixel >>> 24) > 128 ? 1 : 0;
        }
        return count;
    }

    @Test
    public void pickedStickersAreDrawnAtTheMirroredLandmarksUntilCancelled() {
        activity.findViewById(R.id.view_1).performClick();
        FaceBitmap picked = faceView().getFaceBitmap();
        assertNotNull(picked.getNoseBitmap());
        assertNotNull(picked.getLeftEarBitmap());
        assertNotNull(picked.getRightEarBitmap());
        assertNotNull(activity.findViewById(R.id.view_1).getBackground());
        assertNull(activity.findViewById(R.id.view_2).getBackground());

        // With an eye span of 171 the nose sticker is expected to be about 60 wide and 40 tall,
        // within 2 pixels; doubling the span to 342 doubles both, so the sticker scales in
        // proportion to the span.
        Bitmap upright = draw(171, false);
        // The nose at x 300 lands at 800 - 300 = 500 once mirrored across the 800-wide bitmap.
        assertEquals(PIG_NOSE, upright.getPixel(500, 400));
        assertEquals(60, extent(upright, true), 2);
        assertEquals(40, extent(upright, false), 2);
        // Front camera: the right point (32) gets the left ear at 800 - 350.
        assertEquals(PIG_LEFT_EAR, upright.getPixel(450, 290));
        assertEquals(PIG_RIGHT_EAR, upright.getPixel(550, 290));

        Bitmap doubled = draw(342, false);
        assertEquals(PIG_NOSE, doubled.getPixel(500, 400));
        assertEquals(120, extent(doubled, true), 2);
        assertEquals(80, extent(doubled, false), 2);

        Bitmap tilted = draw(171, true);
        assertEquals(40, extent(tilted, true), 2);
        assertEquals(60, extent(tilted, false), 2);

        // After cancelling, the pixel at the nose is fully transparent (0), and the preset
        // thumbnail loses its selection background.
        activity.findViewById(R.id.btn_face_cancel).performClick();
        assertEquals(0, draw(171, false).getPixel(500, 400));
        assertNull(activity.findViewById(R.id.view_1).getBackground());
    }

    @Test
    public void switchingPresetDropsCachedStickers() {
        activity.findViewById(R.id.view_1).performClick();
        draw(171, false);

        // Picking another preset after a frame was drawn checks that the earlier stickers are not
        // reused: the moustache shows at point 46, mirrored to (500, 450), and the nose pixel
        // stays empty.
        activity.findViewById(R.id.view_4).performClick();
        Bitmap moustache = draw(171, false);
        assertEquals(MOUSTACHE_01, moustache.getPixel(500, 450));
        assertEquals(0, moustache.getPixel(500, 400));

        activity.findViewById(R.id.view_6).performClick();
        Bitmap background = draw(171, false);
        // The background preset colours pixels away from any landmark, such as (600, 400), as well
        // as at point 46's mirrored position.
        assertEquals(RABBIT_BG, background.getPixel(600, 400));
        assertEquals(RABBIT_BG, background.getPixel(500, 450));
    }

    @Test
    public void faceWithNewTrackIdGetsStickersAfterTheOldOneLeaves() {
        activity.findViewById(R.id.view_1).performClick();
        draw(171, false);
        // Changing trackID between frames checks that a face FaceView has not drawn before still
        // gets the nose sticker.
        trackID = 8;
        assertEquals(PIG_NOSE, draw(171, false).getPixel(500, 400));
    }

    @Test
    public void accelerometerReadingReachesActivityInTenths() {
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] {9.8f, -1f, 2.5f}).build());
        // Readings arrive divided by ten, so 9.8 becomes 0.98 and -1 becomes -0.1.
        assertEquals(0.98f, activity.sensorX, 1e-6);
        assertEquals(-0.1f, activity.sensorY, 1e-6);
        assertEquals(0.25f, activity.sensorZ, 1e-6);
    }
}
