package cn.com.dravevio.service.remotecontrol.bundle.view.utils;

import android.graphics.Point;

/**
 * 摇杆用到的几何计算
 */
public class MathUtil {

    /** 两点之间的距离 */
    public static int getLength(float x1, float y1, float x2, float y2) {
        return (int) Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));
    }

    /** 从 a 指向 b 的弧度,范围 (-PI, PI],屏幕 y 轴向下 */
    public static float getRadian(Point a, Point b) {
        return (float) Math.atan2(b.y - a.y, b.x - a.x);
    }

    /** 从圆心 center 指向 touch 的方向上,半径为 r 的圆周上的点 */
    public static Point getBorderPoint(Point center, Point touch, int r) {
        float radian = getRadian(center, touch);
        return new Point(center.x + (int) (r * Math.cos(radian)), center.y + (int) (r * Math.sin(radian)));
    }
}
