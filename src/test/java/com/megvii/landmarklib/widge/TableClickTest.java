/*
 * Checks TableClick's press feedback. A down touch should shrink the view to 0.9 without firing a
 * click, and the up touch should restore scale 1 and report the view itself to the click listener
 * exactly once.
 */
package com.megvii.landmarklib.widge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TableClickTest {

    private static void touch(TableClick view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
        // Idling the main looper for 300 ms lets any scale animation or posted work started by the
        // touch finish before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void shrinksWhilePressedAndClicksOnRelease() {
        TableClick view = new TableClick(RuntimeEnvironment.getApplication(), null);
        List<Object> clicks = new ArrayList<>();
        view.setClickListener(clicks::add);

        touch(view, MotionEvent.ACTION_DOWN);
        assertEquals(0.9f, view.getScaleX(), 1e-6);
        assertEquals(List.of(), clicks);

        touch(view, MotionEvent.ACTION_UP);
        assertEquals(1f, view.getScaleY(), 1e-6);
        assertEquals(List.of(view), clicks);
    }
}
