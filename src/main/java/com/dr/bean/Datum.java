/*
 * Data for one window-switcher card: two integer fields, a header title, and an image target.
 */
package com.dr.bean;

import com.squareup.picasso.Target;

/**
 * 窗口切换卡片的数据
 */
public class Datum {
    public int id;
    public int link;
    public String headerTitle;
    public Target target;
}
