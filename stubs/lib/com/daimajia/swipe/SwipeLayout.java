// Stand-in for AndroidSwipeLayout (not served): the last child is the surface, the first the
// bottom view; dragging the surface to the left past half the bottom's width opens it, to the
// right closes it; a double tap is reported to the DoubleClickListener.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {

    /**
     * Only onOpen exists here, unlike the library, whose listener also has start-open, close,
     * update and hand-release events.
     */
    public interface SwipeListener {
        void onOpen(SwipeLayout layout);
    }

    public interface DoubleClickListener {
        void onDoubleClick(SwipeLayout layout, boolean surface);
    }

    private final List<SwipeListener> swipeListeners = new ArrayList<SwipeListener>();
    private DoubleClickListener doubleClickListener;
    private float downX;
    private final GestureDetector gestureDetector;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleClickListener != null) {
                    // Always passes true here, unlike the library, which tells whether the tap hit
                    // the surface.
                    doubleClickListener.onDoubleClick(SwipeLayout.this, true);
                }
                return true;
            }
        });
    }

    public void addSwipeListener(SwipeListener listener) {
        swipeListeners.add(listener);
    }

    public void setOnDoubleClickListener(DoubleClickListener listener) {
        doubleClickListener = listener;
    }

    private View surface() {
        return getChildAt(getChildCount() - 1);
    }

    private int bottomWidth() {
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > 16;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                surface().setTranslationX(Math.max(-bottomWidth(), Math.min(0, dx)));
                return true;
            case MotionEvent.ACTION_UP:
                if (dx < -bottomWidth() / 2f) {
                    surface().setTranslationX(-bottomWidth());
                    for (SwipeListener listener : swipeListeners) {
                        listener.onOpen(this);
                    }
                } else {
                    surface().setTranslationX(0);
                }
                return true;
            default:
                return false;
        }
    }
}
