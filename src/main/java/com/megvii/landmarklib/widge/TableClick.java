/*
 * Turns a LinearLayout into a pressable control. Touch events drive two 100 ms linear scale
 * animations that init builds once, and a registered listener is told when a press is released.
 * Each animation change is posted to a Handler, so it runs on a later message-loop turn instead of
 * inside touch dispatch, and each one ends the opposite animation before starting. The size and
 * position captured in onSizeChanged are used only by the hit test in innerImageView.
 */
package com.megvii.landmarklib.widge;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

/**
 * Shrinks to 90% scale while pressed and grows back on release or cancel, reporting a click on
 * every ACTION_UP.
 */
public class TableClick extends LinearLayout {
    /**
     * Content size without padding, recomputed on each size change; together with mX and mY it
     * defines the box innerImageView tests.
     */
    private int mHeight,mWidth;
    private float mX,mY;

    private onTableClickListener listener;

    private Animator shrinkAnim, growAnim;

    /**
     * Created with no Looper argument, so it is bound to the thread that constructs the view, and
     * posted animation calls run there.
     */
    private Handler mHandler = new Handler();

    public TableClick(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        init();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        mWidth = getWidth() - getPaddingLeft() - getPaddingRight();

        // getX and getY include translation, so these snapshots are refreshed only when the size
        // changes, not when the view merely moves.
        mX = getX();
        mY = getY();
    }

    private void init() {
        this.setEnabled(true);
        this.setClickable(true);

        // Shrink runs from 1.0 to 0.9 on both axes, and grow below is its exact reverse.
        PropertyValuesHolder valueHolderXShrink = PropertyValuesHolder.ofFloat("scaleX", 1.0F, 0.9F);
        PropertyValuesHolder valueHolderYShrink = PropertyValuesHolder.ofFloat("scaleY", 1.0F, 0.9F);
        shrinkAnim = ObjectAnimator.ofPropertyValuesHolder(this, valueHolderXShrink, valueHolderYShrink);
        shrinkAnim.setDuration(100);
        shrinkAnim.setInterpolator(new LinearInterpolator());

        PropertyValuesHolder valueHolderXGrow = PropertyValuesHolder.ofFloat("scaleX", 0.9F, 1.0F);
        PropertyValuesHolder valueHolderYGrow = PropertyValuesHolder.ofFloat("scaleY", 0.9F, 1.0F);
        growAnim = ObjectAnimator.ofPropertyValuesHolder(this, valueHolderXGrow, valueHolderYGrow);
        growAnim.setDuration(100);
        growAnim.setInterpolator(new LinearInterpolator());
    }

    public void setClickListener(onTableClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnabled() && isClickable()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Ending grow first snaps the scale to 1.0, so shrink always starts
                            // from the value it declares.
                            growAnim.end();
                            shrinkAnim.start();
                        }
                    });
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Ending shrink first snaps the scale to 0.9, so grow starts from its
                            // declared value even after a very short press.
                            shrinkAnim.end();
                            growAnim.start();
                        }
                    });

                    // ACTION_CANCEL shares the restore path above but is excluded here, so only a
                    // release reports a click.
                    if (listener != null && event.getAction() == MotionEvent.ACTION_UP) {
                        listener.onTableClick(this);
                    }
                    break;
            }
        }

        // Returns true for every event, even when disabled, so this view consumes the gesture and
        // keeps receiving its later events.
        return true;
    }

    /**
     * Both bounds are inclusive and the coordinates are in the parent's space: with mX=10 and
     * mWidth=100, x=110 counts as inside while x=111 does not.
     */
    protected boolean innerImageView(final float event_x, final float event_y) {
        //进行判断事件点是否在这个view里面
        if (event_x >= mX && event_x <= mX + mWidth && event_y >= mY && event_y <= mY + mHeight) {
            return true;
        }
        return false;
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    /**
     * Receives this view itself on each reported click.
     */
    public interface onTableClickListener {
        void onTableClick(View view);
    }
}
