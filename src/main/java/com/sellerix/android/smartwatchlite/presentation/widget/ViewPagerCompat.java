/*
 * Adds no behaviour to ViewPager; both constructors pass straight through, and the two-argument
 * one is the form layout inflation calls.
 */
package com.sellerix.android.smartwatchlite.presentation.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The ViewPager of the sport detail tabs.
 */
public class ViewPagerCompat extends ViewPager {

    public ViewPagerCompat(Context context) {
        super(context);
    }

    public ViewPagerCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
