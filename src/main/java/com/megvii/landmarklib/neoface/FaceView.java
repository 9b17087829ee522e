/*
 * Draws face stickers over a camera frame using Facepp landmark points. A caller installs a
 * template with setFaceBitmap, then passes each frame's faces, optionally with a background image,
 * to setEyebrowPoint, which triggers onDraw. initFace paints the background, drops cache entries
 * for track IDs no longer present, and for each face derives a scale from landmarks 12 and 5 and a
 * tilt from landmarks 34 and 35. The part methods scale and rotate template images, keep results
 * in sparseCacheFaceBitmap keyed by track ID, and reuse them while changes stay small. They run in
 * a fixed order on that shared cache, so later parts see values stored earlier in the same frame.
 */
package com.megvii.landmarklib.neoface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.megvii.facepp.sdk.Facepp;

public class FaceView extends View {
    private Bitmap backgroundBitmap;
    private Bitmap bgBitmap;//背景图片
    private Paint paint = null;
    private Canvas canvas;
    private Facepp.Face[] faces;
    private boolean isBackCamera = false;//是否是后置摄像头
    private boolean isScreen = false;//是否是屏幕数据
    private Context context;

    private FaceBitmap faceBitmap;

    /**
     * Only the three-argument constructor stores the context and creates the Paint; views built
     * through this or the two-argument constructor leave both fields null.
     */
    public FaceView(Context context) {
        super(context);
    }

    public FaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        if (paint == null) {
            paint = new Paint();
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置要画的点
     *
     * @param faces 面部信息
     */
    public void setEyebrowPoint(Facepp.Face[] faces) {
        // Replaces the faces read on the next draw; the background and isScreen keep their
        // previous values. invalidate() schedules onDraw and, as with any View, must be called on
        // the UI thread.
        this.faces = faces;
        invalidate();
    }

    /**
     * 设置要画的点
     *
     * @param faces 面部信息
     */
    public void setEyebrowPoint(Facepp.Face[] faces, Bitmap bgBitmap, boolean isScreen) {
        // A null background stops the full-frame image from being drawn; a non-null one is painted
        // unscaled at the view's top-left corner before any sticker.
        this.faces = faces;
        this.bgBitmap = bgBitmap;
        this.isScreen = isScreen;
        //重绘
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Stickers are drawn before super.onDraw; the base View.onDraw draws nothing, so this
        // order does not change the output.
        long drawStartTime = System.currentTimeMillis();
        //初始化face
        initFace(canvas);
        //绘制canvas
        super.onDraw(canvas);
        //显示耗时，帧率
        if (System.currentTimeMillis() - drawStartTime > 0) {
            // The check above keeps the frame-rate division from dividing by zero when drawing
            // takes under one millisecond; for example, 25 ms logs a rate of 1000 / 25 = 40.
            Log.i("initFace--", "总耗时： " + (System.currentTimeMillis() - drawStartTime) + "  帧率：" + (1000 / (System.currentTimeMillis() - drawStartTime)));
            Log.i("initFace--", "--------------------------------------------------------------------------------------------------------\n");
        }
    }

    /**
     * 初始化face
     *
     * @param canvas
     */
    private void initFace(Canvas canvas) {
        this.canvas = canvas;
        long starTime = System.currentTimeMillis();
        //画背景
        if (bgBitmap != null) {
            // Painted first so every sticker drawn afterwards lands on top of it.
            canvas.drawBitmap(bgBitmap, 0, 0, null);
            Log.i("initFace--", "绘制背景： " + (System.currentTimeMillis() - starTime));
        }

        // A null array leaves the cache untouched and draws no stickers; an empty array makes the
        // pruning loop below remove every cached entry.
        if (faces != null && faces.length >= 0) {
            // Drop cached entries of faces that have left the frame, so new track IDs get one.
            for (int i = sparseCacheFaceBitmap.size() - 1; i >= 0; i--) {
                // The walk runs from the last index down, so removeAt only shifts entries already
                // checked; tracked ends true if any face in this frame carries the key at index i.
                boolean tracked = false;
                for (Facepp.Face face : faces) {
                    tracked |= face.trackID == sparseCacheFaceBitmap.keyAt(i);
                }
                if (!tracked) {
                    sparseCacheFaceBitmap.removeAt(i);
                }
            }
            // Each face is handled on its own under its track ID, which keys its cached images,
            // scale and angle.
            for (int c = 0; c < faces.length; c++) {
                Facepp.Face face = faces[c];
                int trackID = face.trackID;
                Log.i("initFace--", "trackID:" + trackID);


                starTime = System.currentTimeMillis();
                //计算缩放率sacle和旋转角度angle
                //缩放率
                float scale = 1.0f;
                //以12——5两点间距离171为基准，计算缩放率
                if (face.points[12] != null && face.points[5] != null) {
                    //两点间的直线距离公式
                    float rangex = Math.abs(face.points[12].x - face.points[5].x);
                    float rangey = Math.abs(face.points[12].y - face.points[5].y);
                    // Example: points 12 and 5 lying 342 units apart give 342 / 171 = 2.0,
                    // doubling every sticker; if either point is null, scale stays 1.0.
                    float range = (float) Math.sqrt(rangex * rangex + rangey * rangey);
                    scale = range / 171;
                }

                //旋转角度
                double angle = 0f;
                //取得鼻子两边范围 34,35
                if (face.points[34] != null && face.points[35] != null) {
                    //鼻翼长度：两边的x值，y值求绝对值
                    float x = Math.abs(face.points[34].x - face.points[35].x);
                    // The angle is the tilt of the segment between points 34 and 35 away from
                    // vertical, in whole degrees from 0 to 90, since 180 / (PI / radian) is the
                    // radian value in degrees, then floored. Points stacked vertically give 0, a
                    // 45-degree diagonal gives 45, a horizontal pair gives 90.
                    float y = Math.abs(face.points[34].y - face.points[35].y);
                    //获取两边点的直线距离
                    double z = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
                    //求出角度的余弦
                    double cos = y / z;
                    //求出弧度值
                    double radian = Math.acos(cos);
                    //弧度转换为角度
                    angle = Math.floor(180 / (Math.PI / radian));

                    // The sign marks the tilt direction: 45 becomes -45 when point 34 lies right
                    // of point 35, and the back camera flips the sign once more, so the same case
                    // gives 45 there.
                    if (face.points[34].x > face.points[35].x) {
                        angle = -angle;
                    }
                    //如果是后置摄像头。则变换角度
                    if (isBackCamera()) {
                        angle = -angle;
                    }
                }
                //把图片及角度和比例存入缓存中
                if (sparseCacheFaceBitmap.size() < faces.length && faceBitmap != null) {
                    // An entry is created only while the cache holds fewer entries than there are
                    // faces, and put replaces any entry already under this track ID. Example: two
                    // new faces and an empty cache get entries at sizes 0 and 1; on later frames
                    // size 2 is not below 2, so both entries persist. A null template creates no
                    // entries, and the part methods then draw nothing.
                    setArrayBitmap(trackID, faceBitmap, scale, angle);

                }
                Log.i("initFace--", "计算缩放率，计算角度： " + (System.currentTimeMillis() - starTime));

                //设置贴图
                starTime = System.currentTimeMillis();
                //额头上方贴图
                setHeadTopPic(canvas);
                //背景
                setBgPic(scale, trackID, canvas, face.points[34], angle);
                //耳朵
                setEarPic(scale, trackID, canvas, face.points[22], face.points[32], angle);
                //设置鼻子贴图
                setNosePic(scale, trackID, canvas,face.points[34], angle);
                //鼻孔底部部分贴图，主要是胡子
                setNoseBottomBeardPic(scale, trackID, canvas, face.points[46], angle);
                Log.i("initFace--", "设置贴图： " + (System.currentTimeMillis() - starTime));
            }
        }
    }

    /**
     * 把图片及角度和比例存入缓存中
     *
     * @param trackID
     * @param faceBitmap
     * @param scale
     * @param angle
     */
    private void setArrayBitmap(int trackID, FaceBitmap faceBitmap, float scale, double angle) {
        //把图片及角度和比例存入缓存中
        CacheFaceBitmap myFaceBitmap = new CacheFaceBitmap();
        // A new entry records this frame's scale and angle plus the template's background, nose,
        // ear, eye and nose-bottom beard images as given; the part methods replace those images
        // with scaled and rotated versions when they rebuild.
        myFaceBitmap.setScale(scale);
        myFaceBitmap.setAngle(angle);
        myFaceBitmap.setBgBitmap(faceBitmap.getBgBitmap());
        myFaceBitmap.setNoseBitmap(faceBitmap.getNoseBitmap());
        myFaceBitmap.setLeftEarBitmap(faceBitmap.getLeftEarBitmap());
        myFaceBitmap.setRightEarBitmap(faceBitmap.getRightEarBitmap());
        myFaceBitmap.setLeftEyeBitmap(faceBitmap.getLeftEyeBitmap());
        myFaceBitmap.setRightEyeBitmap(faceBitmap.getRightEyeBitmap());
        myFaceBitmap.setNoseBottomBeardBitmap(faceBitmap.getNoseBottomBeardBitmap());
        sparseCacheFaceBitmap.put(trackID, myFaceBitmap);
    }

    /**
     * 设置缩放率
     *
     * @param trackID
     * @param scale
     */
    private void setScale(int trackID, float scale) {
        // The stored scale moves only in steps larger than 0.2: with 1.0 stored, 1.15 is ignored
        // and 1.25 is written. Nothing happens when the track ID has no entry.
        if (sparseCacheFaceBitmap.size() > 0 && sparseCacheFaceBitmap.get(trackID) != null) {
            double oldScale = sparseCacheFaceBitmap.get(trackID).getScale();
            //当缩放率相差超过0.2时，才更新缩放率
            if (Math.abs(scale - oldScale) > 0.2) {
                Log.i("设置--", "设置缩放： " + scale + "   oldScale:" + oldScale);
                sparseCacheFaceBitmap.get(trackID).setScale(scale);
            }
        }
    }

    /**
     * 设置旋转角度
     *
     * @param trackID
     * @param angle
     */
    private void setAngle(int trackID, double angle) {
        // The stored angle moves only when it changes by more than 10 degrees, or is rewritten
        // with the same value when equal: with 0 stored, 8 is ignored and 12 is written. Nothing
        // happens without an entry.
        if (sparseCacheFaceBitmap.size() > 0 && sparseCacheFaceBitmap.get(trackID) != null) {
            double oldAngle = sparseCacheFaceBitmap.get(trackID).getAngle();
            //当旋转角度相差超过10度时，才更新旋转角度
            if (Math.abs(oldAngle - angle) > 10 || oldAngle == angle) {
                Log.i("设置--", "设置旋转： " + angle + "   oldAngle:" + oldAngle);
                sparseCacheFaceBitmap.get(trackID).setAngle(angle);
            }
        }
    }


    /*缓存人脸的比例、角度、图片*/
    SparseArray<CacheFaceBitmap> sparseCacheFaceBitmap = new SparseArray<>();
    /*缓存人脸的比例*/
    SparseArray<Float> bitmapScaleSparseArray = new SparseArray<>();
    /*缓存人脸的角度*/
    SparseArray<Double> bitmapSparseArray = new SparseArray<>();

    /**
     * 初始化缓存中图片及角度，比例等信息
     */
    public void initCache() {
        // Empties the per-track cache; on the next draw each face present gets a fresh entry from
        // the current template under the creation rule in initFace.
        sparseCacheFaceBitmap.clear();
    }

    /**
     * 额头上方贴图
     *
     * @param canvas
     */
    private void setHeadTopPic(Canvas canvas) {

    }

    /**
     * 背景
     */
    private void setBgPic(float scale, int trackID, Canvas canvas, PointF nosePoint, double angle) {
        // Draws the background sticker centred on the nose point. Like the other part methods it
        // does nothing until initFace has created a cache entry for the track ID, and it needs a
        // template, a point, a canvas, and both a cached and a template background image.
        FaceBitmap faceBitmap = getFaceBitmap();
        //从缓存中取出缓存的信息
        CacheFaceBitmap oldFaceBitmap = sparseCacheFaceBitmap.get(trackID);

        if (oldFaceBitmap != null) {
            double oldScale = oldFaceBitmap.getScale();
            double oldAngle = oldFaceBitmap.getAngle();
            if (faceBitmap != null && nosePoint != null && canvas != null) {

                Bitmap oldBgBitmap = oldFaceBitmap.getBgBitmap();
                Bitmap newBgBitmap = faceBitmap.getBgBitmap();
                // A rebuild happens when the scale differs from the stored one by more than 0.2 or
                // equals it, or the angle differs by more than 10 degrees or equals it; otherwise
                // the cached image is reused. Example: with 1.0 and 0 stored, a frame at 1.1 and 5
                // degrees reuses the cache, while 1.3 or 15 degrees rebuilds.
                if (oldBgBitmap != null && newBgBitmap != null) {

                    //缩放率或旋转角度变化较大时，重新生成位图
                    if (Math.abs(scale - oldScale) > 0.2 || oldScale == scale || (newBgBitmap != null && (Math.abs(oldAngle - angle) > 10 || oldAngle == angle))) {
                        // Each rebuild starts from the template image rather than the cached one,
                        // so transforms are not stacked on earlier results. Because setScale and
                        // setAngle apply their own thresholds, stored values can lag: with 1.0 and
                        // 0 stored, a frame at 1.1 and 15 degrees rebuilds at 1.1 but keeps 1.0 as
                        // the stored scale.
                        newBgBitmap = BitmapUtils.scaleBitmap(scale, newBgBitmap);
                        setScale(trackID, scale);//设置缩放率
                        newBgBitmap = BitmapUtils.rotateBitmap(newBgBitmap, (float) angle);
                        setAngle(trackID, angle);//设置旋转角度
                        if (newBgBitmap != null) {
                            //缓存背景图片
                            sparseCacheFaceBitmap.get(trackID).setBgBitmap(newBgBitmap);
                        }
                    } else if (oldBgBitmap != null) {
                        //使用缓存中的位图
                        newBgBitmap = oldBgBitmap;
                    }

                    if (newBgBitmap != null) {
                        if (isBackCamera()) {
                            canvas.drawBitmap(newBgBitmap, nosePoint.x - newBgBitmap.getWidth() / 2,
                                    nosePoint.y - newBgBitmap.getHeight() / 2, null);

                        } else {
                            // Front camera: x is mirrored about 800 before centring; a point at x
                            // 300 with a 100-wide image gives a left edge of 800 - 300 - 50 = 450.
                            canvas.drawBitmap(newBgBitmap, 800 - nosePoint.x - newBgBitmap.getWidth() / 2,
                                    nosePoint.y - newBgBitmap.getHeight() / 2, null);
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置左右眉毛贴图
     *
     * @param canvas
     */
    private void setEyebrowPic(Canvas canvas, PointF leftEyebrow1, PointF leftEyebrow2, PointF leftEyebrow3, PointF leftEyebrow4
            , PointF rightEyebrow1, PointF rightEyebrow2, PointF rightEyebrow3, PointF rightEyebrow4) {
    }

    /**
     * 设置左右眼贴图
     *
     * @param canvas
     */
    private void setEyePic(Canvas canvas, PointF leftEye1, PointF leftEye2, PointF leftEye3, PointF leftEye4
            , PointF rightEye1, PointF rightEye2, PointF rightEye3, PointF rightEye4) {
    }

    /**
     * 设置左右耳朵贴图
     *
     * @param canvas
     */
    private void setEarPic(float scale, int trackID, Canvas canvas, PointF left, PointF right, double angle) {
        // Places ear stickers at landmarks 22 and 32, checking each side against its own cached
        // image, then draws both only when both final images exist. If one side has no cached
        // image, that side skips the rebuild and its untransformed template image is drawn.
        FaceBitmap faceBitmap = getFaceBitmap();
        //从缓存中取出缓存的信息
        CacheFaceBitmap oldFaceBitmap = sparseCacheFaceBitmap.get(trackID);

        if (oldFaceBitmap != null) {
            // Stored scale and angle are read after setBgPic may have updated them this frame: if
            // the background raised the stored scale from 1.0 to 1.3, the ears here see an equal
            // scale and rebuild too.
            double oldScale = oldFaceBitmap.getScale();
            double oldAngle = oldFaceBitmap.getAngle();
            if (faceBitmap != null && left != null && right != null && canvas != null) {

                long startTime = System.currentTimeMillis();
                Bitmap oldLeftEarBitmap = oldFaceBitmap.getLeftEarBitmap();
                Bitmap oldRightEarBitmap = oldFaceBitmap.getRightEarBitmap();
                Bitmap newLeftEarBitmap = faceBitmap.getLeftEarBitmap();
                Bitmap newRightEarBitmap = faceBitmap.getRightEarBitmap();
                if (newLeftEarBitmap != null && oldLeftEarBitmap != null) {

                    //缩放率或旋转角度变化较大时，重新生成位图
                    if (Math.abs(scale - oldScale) > 0.2 || oldScale == scale || (newLeftEarBitmap != null && (Math.abs(oldAngle - angle) > 10 || oldAngle == angle))) {
                        newLeftEarBitmap = BitmapUtils.scaleBitmap(scale, newLeftEarBitmap);
                        setScale(trackID, scale);//设置缩放率
                        newLeftEarBitmap = BitmapUtils.rotateBitmap(newLeftEarBitmap, (float) angle);
                        setAngle(trackID, angle);//设置旋转角度
                        if (newLeftEarBitmap != null) {
                            //缓存耳朵图片
                            sparseCacheFaceBitmap.get(trackID).setLeftEarBitmap(newLeftEarBitmap);
                        }
                    } else if (oldRightEarBitmap != null) {
                        //使用缓存中的位图
                        newLeftEarBitmap = oldLeftEarBitmap;
                    }
                }

                if (newRightEarBitmap != null && oldRightEarBitmap != null) {

                    //缩放率或旋转角度变化较大时，重新生成位图
                    if (Math.abs(scale - oldScale) > 0.2 || oldScale == scale || (newRightEarBitmap != null && (Math.abs(oldAngle - angle) > 10 || oldAngle == angle))) {
                        newRightEarBitmap = BitmapUtils.scaleBitmap(scale, newRightEarBitmap);
                        setScale(trackID, scale);//设置缩放率
                        newRightEarBitmap = BitmapUtils.rotateBitmap(newRightEarBitmap, (float) angle);
                        setAngle(trackID, angle);//设置旋转角度
                        if (newRightEarBitmap != null) {
                            //缓存耳朵图片
                            sparseCacheFaceBitmap.get(trackID).setRightEarBitmap(newRightEarBitmap);
                        }
                    } else if (oldRightEarBitmap != null) {
                        //使用缓存中的位图
                        newRightEarBitmap = oldRightEarBitmap;
                    }
                }

                // The timer restarts here so the log below measures only the drawing.
                startTime = System.currentTimeMillis();

                // Each ear is centred horizontally on its point with its bottom edge on the point,
                // so the image rises above it.
                if ((right != null && left != null) && newLeftEarBitmap != null && newRightEarBitmap != null) {
                    //前置摄像头画面左右颠倒，左右耳图片互换并用800-x取镜像坐标
                    if (isBackCamera()) {
                        canvas.drawBitmap(newLeftEarBitmap, left.x - newLeftEarBitmap.getWidth() / 2, left.y - newLeftEarBitmap.getHeight(), null);
                    } else {
                        canvas.drawBitmap(newRightEarBitmap, 800 - left.x - newRightEarBitmap.getWidth() / 2, left.y - newRightEarBitmap.getHeight(), null);
                    }
                    if (isBackCamera()) {
                        canvas.drawBitmap(newRightEarBitmap, right.x - newRightEarBitmap.getWidth() / 2, right.y - newRightEarBitmap.getHeight(), null);
                    } else {
                        canvas.drawBitmap(newLeftEarBitmap, 800 - right.x - newLeftEarBitmap.getWidth() / 2, right.y - newLeftEarBitmap.getHeight(), null);
                    }
                }
                Log.i("initFace--", "设置图片： " + (System.currentTimeMillis() - startTime));
            }
        }
    }

    /**
     * 设置鼻子贴图
     *
     * @param canvas
     */
    private void setNosePic(float scale, int trackID, Canvas canvas,PointF nosePoint, double angle) {
        // Same rebuild and reuse pattern as the background, also centred on landmark 34; it runs
        // after setBgPic, so the nose lands on top of the background sticker.
        FaceBitmap faceBitmap = getFaceBitmap();
        //从缓存中取出缓存的信息
        CacheFaceBitmap oldFaceBitmap = sparseCacheFaceBitmap.get(trackID);

        if (oldFaceBitmap != null) {
            double oldScale = oldFaceBitmap.getScale();
            double oldAngle = oldFaceBitmap.getAngle();
            if (faceBitmap != null && nosePoint != null && canvas != null) {

                Bitmap oldNoseBitmap = oldFaceBitmap.getNoseBitmap();
                Bitmap newNoseBitmap = faceBitmap.getNoseBitmap();
                Log.i("setNosePic--", "newNoseBitmap:" + newNoseBitmap +"    oldNoseBitmap:" + oldNoseBitmap);
                if (newNoseBitmap != null && oldNoseBitmap != null) {

                    //缩放率或旋转角度变化较大时，重新生成位图
                    if (Math.abs(scale - oldScale) > 0.2 || oldScale == scale || (newNoseBitmap != null && (Math.abs(oldAngle - angle) > 10 || oldAngle == angle))) {
                        newNoseBitmap = BitmapUtils.scaleBitmap(scale, newNoseBitmap);
                        setScale(trackID, scale);//设置缩放率
                        newNoseBitmap = BitmapUtils.rotateBitmap(newNoseBitmap, (float) angle);
                        setAngle(trackID, angle);//设置旋转角度
                        if (newNoseBitmap != null) {
                            //缓存鼻子图片
                            sparseCacheFaceBitmap.get(trackID).setNoseBitmap(newNoseBitmap);
                        }
                    } else if (oldNoseBitmap != null) {
                        //使用缓存中的位图
                        newNoseBitmap = oldNoseBitmap;
                    }
                    if (newNoseBitmap != null) {
                        if (isBackCamera()) {
                            canvas.drawBitmap(newNoseBitmap, nosePoint.x - newNoseBitmap.getWidth() / 2,
                                    nosePoint.y - newNoseBitmap.getHeight() / 2, null);
                        } else {
                            //前置摄像头画面左右颠倒，用800-x取镜像坐标
                            canvas.drawBitmap(newNoseBitmap, 800 - nosePoint.x - newNoseBitmap.getWidth() / 2,
                                    nosePoint.y - newNoseBitmap.getHeight() / 2, null);
                        }
                    }
                }
            }
        }
    }

    /**
     * 鼻孔底部部分贴图，主要是胡子
     *
     * @param canvas
     */
    private void setNoseBottomBeardPic(float scale, int trackID, Canvas canvas,PointF noseBottomPoint, double angle) {
        // Same pattern again, centred on landmark 46 and drawn last, above the background, ears
        // and nose.
        FaceBitmap faceBitmap = getFaceBitmap();
        //从缓存中取出缓存的信息
        CacheFaceBitmap oldFaceBitmap = sparseCacheFaceBitmap.get(trackID);

        if (oldFaceBitmap != null) {
            double oldScale = oldFaceBitmap.getScale();
            double oldAngle = oldFaceBitmap.getAngle();
            if (faceBitmap != null && noseBottomPoint != null && canvas != null) {

                Bitmap oldNoseBeardBitmap = oldFaceBitmap.getNoseBottomBeardBitmap();
                Bitmap newNoseBeardBitmap = faceBitmap.getNoseBottomBeardBitmap();
                if (oldNoseBeardBitmap != null && newNoseBeardBitmap != null) {

                    //缩放率或旋转角度变化较大时，重新生成位图
                    if (Math.abs(scale - oldScale) > 0.2 || oldScale == scale || (newNoseBeardBitmap != null && (Math.abs(oldAngle - angle) > 10 || oldAngle == angle))) {
                        newNoseBeardBitmap = BitmapUtils.scaleBitmap(scale, newNoseBeardBitmap);
                        setScale(trackID, scale);//设置缩放率
                        newNoseBeardBitmap = BitmapUtils.rotateBitmap(newNoseBeardBitmap, (float) angle);
                        setAngle(trackID, angle);//设置旋转角度
                        if (newNoseBeardBitmap != null) {
                            //缓存胡子图片
                            sparseCacheFaceBitmap.get(trackID).setNoseBottomBeardBitmap(newNoseBeardBitmap);
                        }
                    } else if (oldNoseBeardBitmap != null) {
                        //使用缓存中的位图
                        newNoseBeardBitmap = oldNoseBeardBitmap;
                    }
                    if (newNoseBeardBitmap != null) {
                        if (isBackCamera()) {
                            canvas.drawBitmap(newNoseBeardBitmap, noseBottomPoint.x - newNoseBeardBitmap.getWidth() / 2,
                                    noseBottomPoint.y - newNoseBeardBitmap.getHeight() / 2, null);
                        } else {
                            //前置摄像头画面左右颠倒，用800-x取镜像坐标
                            canvas.drawBitmap(newNoseBeardBitmap, 800 - noseBottomPoint.x - newNoseBeardBitmap.getWidth() / 2,
                                    noseBottomPoint.y - newNoseBeardBitmap.getHeight() / 2, null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Read both when computing each face's angle and at every draw call, where it picks direct or
     * 800-mirrored x.
     */
    public boolean isBackCamera() {
        return isBackCamera;
    }

    public void setBackCamera(boolean backCamera) {
        isBackCamera = backCamera;
    }

    public FaceBitmap getFaceBitmap() {
        return faceBitmap;
    }

    /**
     * The template is read again on every part call, so a new one takes effect at the next
     * rebuild; until then images cached from the old template keep being drawn, unless initCache
     * empties the cache.
     */
    public void setFaceBitmap(FaceBitmap faceBitmap) {
        this.faceBitmap = faceBitmap;
    }

    /**
     * Also stores the isScreen flag along with the template.
     */
    public void setFaceBitmap(FaceBitmap faceBitmap, boolean isScreen) {
        this.faceBitmap = faceBitmap;
        this.isScreen = isScreen;
    }

    public boolean isScreen() {
        return isScreen;
    }

    public void setScreen(boolean screen) {
        isScreen = screen;
    }
}
