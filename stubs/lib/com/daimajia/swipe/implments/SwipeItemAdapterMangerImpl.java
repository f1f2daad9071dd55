// Stand-in for AndroidSwipeLayout (not served): the open-item manager of a swipe adapter; rows
// here keep their own open state, so it holds only its adapter.
package com.daimajia.swipe.implments;

import android.widget.BaseAdapter;

public class SwipeItemAdapterMangerImpl {

    private final BaseAdapter adapter;

    public SwipeItemAdapterMangerImpl(BaseAdapter adapter) {
        this.adapter = adapter;
    }
}
