package com.megvii.landmarklib;

import android.os.Bundle;

import com.megvii.landmark.R;
import com.megvii.landmarklib.neoface.ui.BaseFaceViewActivity;
import com.megvii.landmarklib.util.SensorEventUtil;

/**
 * The face screen: the sticker thumbnails over the FaceViews that draw them, with the
 * accelerometer's latest reading.
 */
public class OpenglActivity extends BaseFaceViewActivity {
    /** Latest accelerometer reading, in units of 10 m/s². */
    protected float sensorX, sensorY, sensorZ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opengl);
        initBaseFaceView();
        new SensorEventUtil(this);
    }

    public void getSensor(float x, float y, float z) {
        sensorX = x;
        sensorY = y;
        sensorZ = z;
    }
}
