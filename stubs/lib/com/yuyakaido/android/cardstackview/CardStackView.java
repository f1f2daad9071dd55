// Stand-in for CardStackView (not served): shows the adapter's top card; a drag past a quarter
// of the width or height swipes it away, moves to the next card and reports the direction.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

public class CardStackView extends FrameLayout {

    public interface CardEventListener {
        void onCardDragging(float percentX, float percentY);

        void onCardSwiped(SwipeDirection direction);

        /**
         * Never called here, as this stub has no reverse; the library calls it when a swiped card
         * is brought back.
         */
        void onCardReversed();

        void onCardMovedToOrigin();

        void onCardClicked(int index);
    }

    private BaseAdapter adapter;
    private CardEventListener listener;
    private int topIndex;
    private float downX, downY;
    private View topCard;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            showTopCard();
        }
    };

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCardEventListener(CardEventListener listener) {
        this.listener = listener;
    }

    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        topIndex = 0;
        showTopCard();
    }

    public int getTopIndex() {
        return topIndex;
    }

    /**
     * Marks that more cards are on their way; the adapter's notifyDataSetChanged shows them.
     */
    public void setPaginationReserved() {
    }

    /**
     * Only the top card is ever added here, unlike the library, which stacks several visible cards
     * behind it.
     */
    private void showTopCard() {
        View reused = topCard;
        removeAllViews();
        topCard = null;
        if (adapter != null && topIndex < adapter.getCount()) {
            topCard = adapter.getView(topIndex, reused, this);
            addView(topCard);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.hypot(event.getX() - downX, event.getY() - downY) > 16;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (topCard == null) {
            return false;
        }
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                topCard.setTranslationX(dx);
                topCard.setTranslationY(dy);
                if (listener != null) {
                    listener.onCardDragging(dx / Math.max(1, getWidth()), dy / Math.max(1, getHeight()));
                }
                return true;
            case MotionEvent.ACTION_UP:
                SwipeDirection direction = null;
                if (Math.abs(dx) >= Math.abs(dy) && Math.abs(dx) > getWidth() / 4f) {
                    direction = dx < 0 ? SwipeDirection.Left : SwipeDirection.Right;
                } else if (Math.abs(dy) > Math.abs(dx) && Math.abs(dy) > getHeight() / 4f) {
                    direction = dy < 0 ? SwipeDirection.Top : SwipeDirection.Bottom;
                }
                // The card snaps back at once, while the library animates it off screen or back
                // into place.
                topCard.setTranslationX(0);
                topCard.setTranslationY(0);
                if (direction == null) {
                    if (listener != null) {
                        if (Math.hypot(dx, dy) <= 16) {
                            listener.onCardClicked(topIndex);
                        } else {
                            listener.onCardMovedToOrigin();
                        }
                    }
                } else {
                    topIndex++;
                    showTopCard();
                    if (listener != null) {
                        listener.onCardSwiped(direction);
                    }
                }
                return true;
            default:
                return false;
        }
    }
}
