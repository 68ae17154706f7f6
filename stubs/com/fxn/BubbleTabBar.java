/*
 * Stand-in for com.fxn.BubbleTabBar (the BubbleTabBar library, not served by the registries
 * reached here): a plain horizontal bar with one bubble per item of the menu given by the
 * app:bubbletab_menuResource attribute. A tapped bubble is selected and reported to
 * onBubbleClickListener; a pager tied with setupBubbleTabBar selects the bubble at its page.
 */
package com.fxn;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

public class BubbleTabBar extends LinearLayout {
    public OnBubbleClickListener onBubbleClickListener;

    public BubbleTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int attr = context.getResources().getIdentifier("bubbletab_menuResource", "attr", context.getPackageName());
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
        int menuRes = a.getResourceId(0, 0);
        a.recycle();
        if (menuRes == 0) {
            return;
        }
        Menu menu = new PopupMenu(context, this).getMenu();
        new MenuInflater(context).inflate(menuRes, menu);
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            TextView bubble = new TextView(context);
            bubble.setId(item.getItemId());
            bubble.setText(item.getTitle());
            bubble.setGravity(Gravity.CENTER);
            bubble.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
            bubble.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelected(indexOfChild(v));
                    if (onBubbleClickListener != null) {
                        onBubbleClickListener.onBubbleClick(v.getId());
                    }
                }
            });
            addView(bubble, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            if (item.isChecked()) {
                setSelected(i);
            }
        }
    }

    /** Marks the bubble at position as the selected one. */
    public void setSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(i == position);
            child.setBackgroundColor(i == position ? 0x332196F3 : Color.TRANSPARENT);
        }
    }

    public void setupBubbleTabBar(ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSelected(position);
            }
        });
    }
}
