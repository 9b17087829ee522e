package com.megvii.landmarklib.neoface;

/**
 * FaceView's per-trackID cache entry: the stickers as last scaled and rotated, with that scale and
 * angle.
 */
public class CacheFaceBitmap extends FaceBitmap {
    private float scale;
    private double angle;

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public double getAngle() {
        return angle;
    }

    public void setAngle(double angle) {
        this.angle = angle;
    }
}
