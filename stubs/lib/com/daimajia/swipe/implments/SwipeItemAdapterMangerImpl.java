// Stand-in for AndroidSwipeLayout (not served): the open-item manager of a swipe adapter; rows
// here keep their own open state, so it has nothing to manage.
package com.daimajia.swipe.implments;

import android.widget.BaseAdapter;

public class SwipeItemAdapterMangerImpl {

    public SwipeItemAdapterMangerImpl(BaseAdapter adapter) {
    }
}
