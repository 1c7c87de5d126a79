// Stand-in for Material's TabLayout: a row of tab buttons; selecting one tells the listener.
package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.function.IntConsumer;

public class TabLayout extends LinearLayout {
    public IntConsumer listener;
    public int selected = -1;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adding the first tab selects nothing here, unlike Material's TabLayout, which selects it.
     */
    public void addTab(CharSequence text) {
        int index = getChildCount();
        Button tab = new Button(getContext());
        tab.setText(text);
        tab.setOnClickListener(view -> selectTab(index));
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void selectTab(int index) {
        selected = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
            getChildAt(i).setAlpha(i == index ? 1f : 0.6f);
        }
        if (listener != null) {
            listener.accept(index);
        }
    }
}
