/*
 * Listens to the default accelerometer from the moment it is constructed and hands every reading
 * to the activity's getSensor, with each axis divided by 10. The activity passed in supplies both
 * the SensorManager and the receiver of the values.
 */
package com.megvii.landmarklib.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.megvii.landmarklib.OpenglActivity;

public class SensorEventUtil implements SensorEventListener{

    private SensorManager mSensorManager;
    private Sensor mSensor;
    private OpenglActivity opActivity;

    public SensorEventUtil(OpenglActivity activity){
        opActivity = activity;
        mSensorManager = (SensorManager)opActivity.getSystemService(Context.SENSOR_SERVICE);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Registration happens in the constructor, so readings can reach the activity as soon as
        // this object exists.
        mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Drops events without a sensor before the type check below dereferences it.
        if (event.sensor == null)
            return;

        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Raw values are in m/s², so gravity of about 9.81 on one axis arrives as about 0.98.
            float x = event.values[0] / 10;
            float y = event.values[1] / 10;
            float z = event.values[2] / 10;
            opActivity.getSensor(x,y,z);

        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }
}
