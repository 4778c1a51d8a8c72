/*
 * Stand-in for the SmoothBottomBar library (not served here): a horizontal bar whose child
 * views are its tabs; the active tab is the selected child.
 */
package me.ibrahimsn.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Tabs here are the child views, while the library itself builds its items from a menu resource.
 */
public class SmoothBottomBar extends LinearLayout {

    private OnItemSelectedListener listener;
    private int activeIndex;

    public SmoothBottomBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public SmoothBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setItemActiveIndex(int index) {
        activeIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(this::onTabClicked);
        child.setSelected(indexOfChild(child) == activeIndex);
    }

    private void onTabClicked(View tab) {
        int index = indexOfChild(tab);
        if (index < 0) {
            return;
        }
        if (listener != null) {
            listener.onItemSelect(index);
        }
        setItemActiveIndex(index);
    }
}
