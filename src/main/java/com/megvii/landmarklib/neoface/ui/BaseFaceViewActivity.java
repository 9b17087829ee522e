/*
 * Base screen that connects two FaceView instances, six thumbnail views and a cancel button to one
 * click handler, and turns the clicked id into face decorations. On each click, setFacePicRes
 * clears every thumbnail highlight, marks the chosen one, builds a new FaceBitmap from drawable
 * resources and hands that same object to both face_view and face_screen. It then resets both
 * views' caches. Subclasses must set a layout containing all of these ids and call
 * initBaseFaceView before any click or direct setFacePicRes call, because setFacePicRes uses the
 * fields without null checks.
 */
package com.megvii.landmarklib.neoface.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.megvii.landmark.R;
import com.megvii.landmarklib.base.NeoBaseActivity;
import com.megvii.landmarklib.neoface.FaceBitmap;
import com.megvii.landmarklib.neoface.FaceView;

public class BaseFaceViewActivity extends NeoBaseActivity implements View.OnClickListener {

    protected FaceView face_screen;
    protected FaceView face_view;
    protected Button btn_face_cancel;

    protected RelativeLayout rl_view_list;
    protected ImageView view_1;
    protected ImageView view_2;
    protected ImageView view_3;
    protected ImageView view_4;
    protected ImageView view_5;
    protected ImageView view_6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * findViewById returns null for any id missing from the current content view, so the
     * setOnClickListener calls below throw unless the layout holding every one of these ids is
     * already set.
     */
    protected void initBaseFaceView() {
        face_screen = findViewById(R.id.face_screen);
        face_view = findViewById(R.id.face_view);
        btn_face_cancel = findViewById(R.id.btn_face_cancel);

        rl_view_list = findViewById(R.id.rl_view_list);
        view_1 = findViewById(R.id.view_1);
        view_2 = findViewById(R.id.view_2);
        view_3 = findViewById(R.id.view_3);
        view_4 = findViewById(R.id.view_4);
        view_5 = findViewById(R.id.view_5);
        view_6 = findViewById(R.id.view_6);

        // Registering this activity on all seven views routes every click through onClick into
        // setFacePicRes.
        btn_face_cancel.setOnClickListener(this);
        view_1.setOnClickListener(this);
        view_2.setOnClickListener(this);
        view_3.setOnClickListener(this);
        view_4.setOnClickListener(this);
        view_5.setOnClickListener(this);
        view_6.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The view id is used as the selection key, so the id comparisons in setFacePicRes decide
        // which decoration is applied.
        setFacePicRes(v.getId());
    }

    protected void setFacePicRes(int faceId) {
        // Rejects negative ids, such as View.NO_ID (-1) for a view without an id, before any
        // highlight is cleared.
        if (faceId < 0) return;
        // Clearing all six backgrounds first means at most one thumbnail shows the selected frame
        // afterwards, and none after cancel.
        view_1.setBackground(null);
        view_2.setBackground(null);
        view_3.setBackground(null);
        view_4.setBackground(null);
        view_5.setBackground(null);
        view_6.setBackground(null);

        // Cancel passes null to both views and returns without reaching clearCacheBitmap.
        if (faceId == R.id.btn_face_cancel) {
            face_view.setFaceBitmap(null);
            face_screen.setFaceBitmap(null, true);
        } else {
            Bitmap noseBitmap;
            Bitmap leftEarBitmap;
            Bitmap rightEarBitmap;
            FaceBitmap faceBitmap;
            // view_1 to view_3 fill the nose and both ears; view_4 and view_5 fill only the beard
            // under the nose; view_6 fills only the background. Any part not set keeps
            // FaceBitmap's default. A new FaceBitmap is built on every click, so decorations from
            // an earlier choice are not carried over.
            if (faceId == R.id.view_1) {
                view_1.setBackgroundResource(R.drawable.selectedmap);
                noseBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_pig_nose);
                leftEarBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_pig_leftear);
                rightEarBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_pig_rightear);

                faceBitmap = new FaceBitmap();
                faceBitmap.setLeftEarBitmap(leftEarBitmap);
                faceBitmap.setRightEarBitmap(rightEarBitmap);
                faceBitmap.setNoseBitmap(noseBitmap);
                face_view.setFaceBitmap(faceBitmap);
                face_screen.setFaceBitmap(faceBitmap, true);
            } else if (faceId == R.id.view_2) {
                view_2.setBackgroundResource(R.drawable.selectedmap);
                noseBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_yezhu_nose);
                leftEarBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_yezhu__leftear);
                rightEarBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_yezhu_rightear);

                faceBitmap = new FaceBitmap();
                faceBitmap.setLeftEarBitmap(leftEarBitmap);
                faceBitmap.setRightEarBitmap(rightEarBitmap);
                faceBitmap.setNoseBitmap(noseBitmap);
                face_view.setFaceBitmap(faceBitmap);
                face_screen.setFaceBitmap(faceBitmap, true);
            } else if (faceId == R.id.view_3) {
                view_3.setBackgroundResource(R.drawable.selectedmap);
                noseBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_rabbit_nose);
                leftEarBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_rabbit__feftear);
                rightEarBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_rabbit__rightear);

                faceBitmap = new FaceBitmap();
                faceBitmap.setLeftEarBitmap(leftEarBitmap);
                faceBitmap.setRightEarBitmap(rightEarBitmap);
                faceBitmap.setNoseBitmap(noseBitmap);
                face_view.setFaceBitmap(faceBitmap);
                face_screen.setFaceBitmap(faceBitmap, true);
            } else if (faceId == R.id.view_4) {
                view_4.setBackgroundResource(R.drawable.selectedmap);
                Bitmap noseBottomBeardBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_moustache_01);
                faceBitmap = new FaceBitmap();
                faceBitmap.setNoseBottomBeardBitmap(noseBottomBeardBitmap);
                face_view.setFaceBitmap(faceBitmap);
                face_screen.setFaceBitmap(faceBitmap, true);
            } else if (faceId == R.id.view_5) {
                view_5.setBackgroundResource(R.drawable.selectedmap);
                Bitmap noseBottomBeardBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_moustache_02);
                faceBitmap = new FaceBitmap();
                faceBitmap.setNoseBottomBeardBitmap(noseBottomBeardBitmap);
                face_view.setFaceBitmap(faceBitmap);
                face_screen.setFaceBitmap(faceBitmap, true);
            } else if (faceId == R.id.view_6) {
                view_6.setBackgroundResource(R.drawable.selectedmap);
                Bitmap backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_rabbit_bg);
                faceBitmap = new FaceBitmap();
                faceBitmap.setBgBitmap(backgroundBitmap);
                face_view.setFaceBitmap(faceBitmap);
                face_screen.setFaceBitmap(faceBitmap, true);
            }

            // This also runs for a non-negative id that matches no branch, such as an id added to
            // the listener later. The highlights are then cleared, no new FaceBitmap is set, and
            // both caches are still reset.
            clearCacheBitmap();
        }
    }

    /**
     * The null checks let this run before initBaseFaceView has assigned the views.
     */
    protected void clearCacheBitmap() {
        if (face_view != null) {
            face_view.initCache();
        }

        if (face_screen != null) {
            face_screen.initCache();
        }
    }
}
