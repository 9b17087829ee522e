/*
 * Holds up to thirteen optional Bitmap images, one per face region or overlay layer, which
 * together form a sticker template. Nothing here transforms or checks the images: any field may be
 * null, and the constructors and setters store whatever reference they are given. FaceView in the
 * same package reads the background, nose, ear, eye and nose-bottom beard images through the
 * getters and hands them to its per-face cache before scaling and rotating them at draw time; the
 * other fields are only stored and returned here.
 */
package com.megvii.landmarklib.neoface;

import android.graphics.Bitmap;

/**
 * The fields are package-private, so code in this package can read or assign them directly as well
 * as through the accessors.
 */
public class FaceBitmap {
    /*背景*/
    Bitmap bgBitmap;
    /*额头上方贴图*/
    Bitmap headTopBitmap;

    /*左眉毛*/
    Bitmap leftEyebrowBitmap;
    /*右眉毛*/
    Bitmap rightEyebrowBitmap;

    /*左耳*/
    Bitmap leftEarBitmap;
    /*右耳*/
    Bitmap rightEarBitmap;

    /*左眼*/
    Bitmap leftEyeBitmap;
    /*右眼*/
    Bitmap rightEyeBitmap;

    /*鼻子*/
    Bitmap noseBitmap;
    /*鼻子底部胡子*/
    Bitmap noseBottomBeardBitmap;

    /*嘴巴，主要是嘴角*/
    Bitmap mouthBitmap;
    /*嘴部底部胡子，主要是胡须部分*/
    Bitmap mouthBottomBeardBitmap;

    /*脸颊线*/
    Bitmap faceLineBitmap;

    /**
     * Leaves every image null; callers fill in only the parts they need through the setters.
     */
    public FaceBitmap() {

    }
    /**
     * Sets just the two ear images and the nose image; the other ten fields stay null, so FaceView
     * skips the background and beard stickers for such a template.
     */
    public FaceBitmap(Bitmap leftEarBitmap, Bitmap rightEarBitmap, Bitmap noseBitmap) {
        this.leftEarBitmap = leftEarBitmap;
        this.rightEarBitmap = rightEarBitmap;
        this.noseBitmap = noseBitmap;
    }

    public FaceBitmap(Bitmap bgBitmap, Bitmap headTopBitmap, Bitmap leftEyebrowBitmap,
                      Bitmap rightEyebrowBitmap, Bitmap leftEarBitmap, Bitmap rightEarBitmap, Bitmap leftEyeBitmap,
                      Bitmap rightEyeBitmap, Bitmap noseBitmap, Bitmap noseBottomBeardBitmap,
                      Bitmap mouthBitmap, Bitmap mouthBottomBeardBitmap, Bitmap faceLineBitmap) {
        // Arguments follow the order of the fields above, from the background to the face line;
        // null is accepted for any of them and leaves that part empty.
        this.bgBitmap = bgBitmap;
        this.headTopBitmap = headTopBitmap;
        this.leftEyebrowBitmap = leftEyebrowBitmap;
        this.rightEyebrowBitmap = rightEyebrowBitmap;
        this.leftEarBitmap = leftEarBitmap;
        this.rightEarBitmap = rightEarBitmap;
        this.leftEyeBitmap = leftEyeBitmap;
        this.rightEyeBitmap = rightEyeBitmap;
        this.noseBitmap = noseBitmap;
        this.noseBottomBeardBitmap = noseBottomBeardBitmap;
        this.mouthBitmap = mouthBitmap;
        this.mouthBottomBeardBitmap = mouthBottomBeardBitmap;
        this.faceLineBitmap = faceLineBitmap;
    }

    public Bitmap getLeftEarBitmap() {
        return leftEarBitmap;
    }

    public void setLeftEarBitmap(Bitmap leftEarBitmap) {
        this.leftEarBitmap = leftEarBitmap;
    }

    public Bitmap getRightEarBitmap() {
        return rightEarBitmap;
    }

    public void setRightEarBitmap(Bitmap rightEarBitmap) {
        this.rightEarBitmap = rightEarBitmap;
    }

    public Bitmap getNoseBitmap() {
        return noseBitmap;
    }

    public void setNoseBitmap(Bitmap noseBitmap) {
        this.noseBitmap = noseBitmap;
    }

    public Bitmap getBgBitmap() {
        return bgBitmap;
    }

    public void setBgBitmap(Bitmap bgBitmap) {
        this.bgBitmap = bgBitmap;
    }

    public Bitmap getHeadTopBitmap() {
        return headTopBitmap;
    }

    public void setHeadTopBitmap(Bitmap headTopBitmap) {
        this.headTopBitmap = headTopBitmap;
    }

    public Bitmap getLeftEyebrowBitmap() {
        return leftEyebrowBitmap;
    }

    public void setLeftEyebrowBitmap(Bitmap leftEyebrowBitmap) {
        this.leftEyebrowBitmap = leftEyebrowBitmap;
    }

    public Bitmap getRightEyebrowBitmap() {
        return rightEyebrowBitmap;
    }

    public void setRightEyebrowBitmap(Bitmap rightEyebrowBitmap) {
        this.rightEyebrowBitmap = rightEyebrowBitmap;
    }

    public Bitmap getLeftEyeBitmap() {
        return leftEyeBitmap;
    }

    public void setLeftEyeBitmap(Bitmap leftEyeBitmap) {
        this.leftEyeBitmap = leftEyeBitmap;
    }

    public Bitmap getRightEyeBitmap() {
        return rightEyeBitmap;
    }

    public void setRightEyeBitmap(Bitmap rightEyeBitmap) {
        this.rightEyeBitmap = rightEyeBitmap;
    }

    public Bitmap getNoseBottomBeardBitmap() {
        return noseBottomBeardBitmap;
    }

    public void setNoseBottomBeardBitmap(Bitmap noseBottomBeardBitmap) {
        this.noseBottomBeardBitmap = noseBottomBeardBitmap;
    }

    public Bitmap getMouthBitmap() {
        return mouthBitmap;
    }

    public void setMouthBitmap(Bitmap mouthBitmap) {
        this.mouthBitmap = mouthBitmap;
    }

    public Bitmap getMouthBottomBeardBitmap() {
        return mouthBottomBeardBitmap;
    }

    public void setMouthBottomBeardBitmap(Bitmap mouthBottomBeardBitmap) {
        this.mouthBottomBeardBitmap = mouthBottomBeardBitmap;
    }

    public Bitmap getFaceLineBitmap() {
        return faceLineBitmap;
    }

    public void setFaceLineBitmap(Bitmap faceLineBitmap) {
        this.faceLineBitmap = faceLineBitmap;
    }
}
