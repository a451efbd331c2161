/*
 * AppBarLayout behavior that flips each fling to match the direction of the last nested
 * pre-scroll, and on upward flings reports the fling as consumed once the list is scrolled past
 * its first few items. onNestedPreScroll records the sign of each dy, and onNestedFling reads that
 * flag, so the correction always follows the most recent scroll step before the fling.
 */
package com.elrinix.app.podcast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public final class FlingBehavior extends AppBarLayout.Behavior {

    /**
     * Adapter position of the first visible list child above which an upward fling is treated as
     * consumed.
     */
    private static final int TOP_CHILD_FLING_THRESHOLD = 3;
    /**
     * Starts false, so a positive fling that arrives before any pre-scroll is flipped to negative.
     */
    private boolean isPositive;

    public FlingBehavior() {
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, @NonNull View target, float velocityX, float velocityY, boolean consumed) {

        // align the fling direction with the last scroll direction
        if (velocityY > 0 && !isPositive || velocityY < 0 && isPositive) {
            velocityY = velocityY * -1;
        }

        if (target instanceof RecyclerView && velocityY < 0) {
            final RecyclerView recyclerView = (RecyclerView) target;
            final View firstChild = recyclerView.getChildAt(0);
            final int childAdapterPosition = recyclerView.getChildAdapterPosition(firstChild);
            // Example: first visible child at adapter position 10 gives consumed true; at position
            // 2 it gives false, leaving the base behavior free to act on the fling.
            consumed = childAdapterPosition > TOP_CHILD_FLING_THRESHOLD;
        }

        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        // Set after super so the base behavior handles the pre-scroll first; a dy of 0 counts as
        // not positive.
        isPositive = dy > 0;
    }
}
