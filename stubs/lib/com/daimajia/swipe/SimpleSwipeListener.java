// Stand-in for AndroidSwipeLayout (not served): a SwipeListener whose events do nothing.
package com.daimajia.swipe;

public class SimpleSwipeListener implements SwipeLayout.SwipeListener {
    @Override
    public void onOpen(SwipeLayout layout) {
    }
}
