/*
 * Plain public holder with no logic: a list of RectF boxes, a list of untyped point lists, and one
 * key-point x,y pair.
 */
package com.megvii.landmarklib.util;

import android.graphics.RectF;

import java.util.ArrayList;

public class PointBean {
    public ArrayList<RectF> rectfs = new ArrayList<RectF>();// 坐标参数
    public ArrayList<ArrayList> points = new ArrayList<ArrayList>();// 坐标参数
    public float x,y;// 关键点x,y坐标参数
}
