/*
 * A plain TextView subclass with no added behaviour, usable from XML through its attribute
 * constructor.
 */
package com.dr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 菜单项文字（图标在上，文字在下）
 */
public class RichText extends TextView {

    public RichText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
