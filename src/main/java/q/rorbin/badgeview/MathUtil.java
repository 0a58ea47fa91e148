/*
 * Stateless geometry helpers. They compute a point's quadrant relative to another point, the
 * distance between two points, a pair of points mirrored about a center along a slope, a
 * radian-to-degree conversion and an angle shifted by quadrant.
 */
package q.rorbin.badgeview;

import android.graphics.PointF;

import java.util.List;

public class MathUtil {
    /**
     * Compares f1 against f2; -1 means the x or y values are equal. For example, f1=(5,2) and
     * f2=(3,4) give x1>x2 and y1<y2, so quadrant 1.
     */
    public static int getQuadrant(PointF f1, PointF f2) {
        int quadrant = -1;
        float x1 = f1.x;
        float y1 = f1.y;
        float x2 = f2.x;
        float y2 = f2.y;
        if (x1 > x2) {
            if (y1 > y2) {
                quadrant = 4;
            } else if (y1 < y2) {
                quadrant = 1;
            }
        } else if (x1 < x2) {
            if (y1 > y2) {
                quadrant = 3;
            } else if (y1 < y2) {
                quadrant = 2;
            }
        }
        return quadrant;
    }

    public static float getPointDistance(PointF p1, PointF p2) {
        return (float)Math.sqrt(Math.pow((p1.x - p2.x), 2.0D) + Math.pow((p1.y - p2.y), 2.0D));
    }

    /**
     * Adds two points at the given distance on opposite sides of the center, along the direction
     * atan(k); a null k offsets only along x. For example, k=0, distance 3 and center (10,10) give
     * (13,10) and (7,10).
     */
    public static void getInnertangentPoints(PointF centerPoint, float distance, Double k, List<PointF> collector) {
        float offsetX = 0.0F;
        float offsetY = 0.0F;
        if (k != null) {
            double tan = (float)Math.atan(k);
            offsetX = (float)(Math.cos(tan) * distance);
            offsetY = (float)(distance * Math.sin(tan));
        } else {
            offsetX = distance;
        }
        collector.add(new PointF(centerPoint.x + offsetX, centerPoint.y + offsetY));
        collector.add(new PointF(centerPoint.x - offsetX, centerPoint.y - offsetY));
    }

    public static double radianToAngle(double rad) {
        // Divides by 2π and multiplies by 360; π gives 180.
        return rad / 6.283185307179586D * 360.0D;
    }

    public static double getTanRadian(double angle, int quadrant) {
        // A negative angle is first raised by π/2, then each quadrant beyond the first adds
        // another π/2. For example, -0.2 in quadrant 3 gives 1.3708 + 3.1416 = 4.5124.
        if (angle < 0.0D)
            angle += 1.5707963267948966D;
        angle += 1.5707963267948966D * (quadrant - 1);
        return angle;
    }
}
