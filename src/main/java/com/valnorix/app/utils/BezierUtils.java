package com.valnorix.app.utils;

import android.graphics.PointF;

public class BezierUtils {

    /**
     * 获取元素的贝塞尔曲线上的坐标
     *
     * @param t  取值[0,1]
     * @param p0 起点坐标
     * @param p1 控制点
     * @param p2 终点坐标
     * @return 曲线上对应的点
     */
    public static PointF quadraticBezier(float t, PointF p0, PointF p1, PointF p2) {
        PointF point = new PointF();
        float temp = 1 - t;
        point.x = temp * temp * p0.x + 2 * t * temp * p1.x + t * t * p2.x;
        point.y = temp * temp * p0.y + 2 * t * temp * p1.y + t * t * p2.y;
        return point;
    }
}
