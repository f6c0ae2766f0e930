/*
 * Holds one scrolling on-screen comment: its view widgets, plus the speed, color, size, text, row
 * and cached width used to place and draw it.
 */
package cn.com.talreza.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/***
 * 用于存放弹幕有关的各种属性
 */
public class BarrageItem {

    public View view;
    public ImageView head;
    public TextView content;
    public int moveSpeed; //弹幕移动速度
    public int textColor; //弹幕显示颜色
    public int textSize; //弹幕显示字体大小
    public String text; //弹幕显示字符串
    public int verticalPos;//  弹幕显示行，默认value = 0 (第0行)
    public int textMeasuredWidth; //弹幕添加进弹幕组件时，就存储起来它的宽度值，因为它不再改变
}
