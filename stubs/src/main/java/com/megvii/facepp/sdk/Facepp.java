/*
 * Stand-in for the face landmark SDK, which no registry serves: only the face record that its
 * tracker hands to the app, a track id and the landmark points.
 */
package com.megvii.facepp.sdk;

import android.graphics.PointF;

public class Facepp {
    public static class Face {
        public int trackID;
        public PointF[] points;
    }
}
