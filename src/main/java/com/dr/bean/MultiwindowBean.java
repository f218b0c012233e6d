/*
 * Mutable pair of an integer ID and the fragment it belongs to. Instances of it fill the shared
 * window list in Config.
 */
package com.dr.bean;

import android.support.v4.app.Fragment;

/**
 * 一个窗口：id 为其页面的 hashCode
 */
public class MultiwindowBean {
    /**
     * Both fields can be changed after construction through the setters.
     */
    private int id;
    private Fragment fragment;

    public MultiwindowBean(int id, Fragment fragment) {
        this.id = id;
        this.fragment = fragment;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
