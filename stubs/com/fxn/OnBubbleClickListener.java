/*
 * Stand-in for the BubbleTabBar library's click listener (com.fxn769:bubbletabbar, not served by
 * the registries reached here). Only the member the app calls.
 */
package com.fxn;

public interface OnBubbleClickListener {
    void onBubbleClick(int id);
}
