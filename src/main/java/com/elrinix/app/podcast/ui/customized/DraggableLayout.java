/*
 * Lets the user drag the first child sideways with a ViewDragHelper and fling it off to the right.
 * The helper is built in the constructor and the child is taken once inflation ends. Each layout
 * pass records where the child rests, so a slow release can settle it back there. A fast rightward
 * release settles it just past screenWidth, and once its left edge reaches screenWidth the
 * listener hears that the slide completed. Both interception and touch handling go to the helper,
 * and computeScroll advances the settle animation one frame at a time; configure supplies the
 * width and velocity limit the release logic compares against.
 */
package com.elrinix.app.podcast.ui.customized;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

public class DraggableLayout extends LinearLayout {
    public static interface SlideListener{
        public void onSlideComplete();
    }

    private ViewDragHelper dragHelper;
    private View child;
    private Point originPosition = new Point();
    private SlideListener listener;
    private float screenWidth, velocityThreshold;
    private float startY;
    public void configure(SlideListener listener, float screenWidth, float startY, float velocityThreshold){
        this.listener = listener;
        this.startY = startY;
        this.screenWidth = screenWidth;
        this.velocityThreshold = velocityThreshold;
    }
    public DraggableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                // Only the first child can be captured, so touches on anything else never start a
                // drag.
                return child == DraggableLayout.this.child;
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                // The velocity is in pixels per second and positive to the right, so with a
                // threshold of 1000 a release at 1500 flings the child away, while one at 800 or
                // any leftward release snaps it back.
                if(xvel >= velocityThreshold) {
                    System.out.println("slide over threshhold : scrW = " + screenWidth + ", " + originPosition.y);
                    // Settling two pixels beyond screenWidth makes the left edge cross screenWidth
                    // on the way, which is what triggers onSlideComplete.
                    dragHelper.settleCapturedViewAt((int) screenWidth + 2, originPosition.y);
                    invalidate();
                }else{
                    if(releasedChild == child) {
                        dragHelper.settleCapturedViewAt(originPosition.x, originPosition.y);
                        invalidate();
                    }
                }
            }

            @Override
            public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                // Any left value is accepted, so the child can be dragged past either edge of the
                // layout.
                return left;
            }

            @Override
            public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
                super.onViewPositionChanged(changedView, left, top, dx, dy);
                // This fires whenever the left edge reaches screenWidth, whether through the
                // fling's settle or a plain drag that far.
                if(left >= DraggableLayout.this.screenWidth && listener != null){
                    listener.onSlideComplete();
                }
            }
        });
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }


    @Override
    public void computeScroll() {
        // continueSettling moves the child one step and returns true while it is still moving;
        // invalidating schedules the next computeScroll, which keeps the animation running.
        if(dragHelper.continueSettling(true)){
            invalidate();
        }
    }

    public void setListener(SlideListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onLayout reads this child, so the layout expects a child to be inflated into it.
        child = getChildAt(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        System.out.println("======");
        // Recording the origin on every layout keeps the snap-back target at the child's current
        // resting place.
        originPosition.x = child.getLeft();
        originPosition.y = child.getTop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        dragHelper.processTouchEvent(ev);
        // Returning true keeps the rest of the gesture's events coming here, so the helper sees
        // the whole drag.
        return true;
    }


}
