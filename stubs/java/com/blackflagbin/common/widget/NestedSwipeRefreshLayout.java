// Replacement for the outside MVP library (not served here): SwipeRefreshLayout with no extra behaviour.
package com.blackflagbin.common.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class NestedSwipeRefreshLayout extends SwipeRefreshLayout {
    public NestedSwipeRefreshLayout(Context context) {
        super(context);
    }

    public NestedSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
