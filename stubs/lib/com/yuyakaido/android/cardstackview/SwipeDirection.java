// Stand-in for CardStackView (not served): the direction a card was swiped to.
package com.yuyakaido.android.cardstackview;

public enum SwipeDirection {
    Left, Right, Top, Bottom
}
