/*
 * Keeps an ancestor ViewPager2 from taking a drag that the host's first child can still scroll
 * along the pager's own axis. onInterceptTouchEvent passes each event to handleTouch, then lets
 * FrameLayout decide interception as usual. handleTouch finds the nearest ViewPager2 above the
 * host and uses canScrollAlong to check the first child. It then calls
 * requestDisallowInterceptTouchEvent on the parent to block or release interception. ACTION_DOWN
 * stores the touch point in downX and downY, and ACTION_MOVE measures its deltas from that point,
 * so a move is only judged after its down.
 */
package com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

public class NestedScrollableHost extends FrameLayout {

    /**
     * Scaled slop in pixels, set once in the constructor; a move must go past it before any
     * direction is decided.
     */
    private int touchSlop = 0;
    private float downX = 0f;
    private float downY = 0f;

    public NestedScrollableHost(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        initTouchSlop();
    }


    /**
     * The direction is the negated sign of the delta, so the content follows the finger: a delta
     * of 1f asks about direction -1 (left or up), and -1f asks about direction 1. Returns false
     * when there is no child or the orientation is neither axis.
     */
    private boolean canScrollAlong(int pagerOrientation, Float scrollDelta) {
        View firstChild = getFirstChild();
        if (firstChild != null) {
            int direction = (int) Math.signum(-scrollDelta);
            if (pagerOrientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                return firstChild.canScrollHorizontally(direction);
            } else if (pagerOrientation == ViewPager2.ORIENTATION_VERTICAL) {
                return firstChild.canScrollVertically(direction);
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Only the child at index 0 is checked; returns null when the host is empty.
     */
    private View getFirstChild() {
        if (getChildCount()>0) {
            return getChildAt(0);
        }
        return null;
    }

    private void handleTouch(MotionEvent ev) {
        ViewPager2 parentViewPager = findParentViewPager();
        if (parentViewPager == null) {
           return;
        }

        int orientation = parentViewPager.getOrientation();

        // If the child can't scroll either way along the pager axis, nothing is blocked and the
        // pager handles every gesture.
        if (!canScrollAlong(orientation, -1f) && !canScrollAlong(orientation, 1f)) {
            return;
        }

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            // Blocks interception from the start of the gesture so the child gets the first moves;
            // ACTION_MOVE may lift the block again.
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            boolean isHorNestedVp = orientation == ViewPager2.ORIENTATION_HORIZONTAL;
            // Movement along the pager's own axis counts only half
            float absDx = Math.abs(dx);
            float xWeight = isHorNestedVp ? 0.5f : 1f;
            float absDy = Math.abs(dy);
            float yWeight = isHorNestedVp ? 1f : 0.5f;
            float scaledDx = absDx * xWeight;
            float scaledDy = absDy * yWeight;
            // Example for a horizontal pager with slop 16, dx 40 and dy 10: scaledDx is 20 and
            // scaledDy is 10, so the slop is passed and the drag counts as along the pager axis.
            // Below the slop, the block set on down stays in place.
            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                // Because > binds tighter than ==, this compares isHorNestedVp with (scaledDy >
                // scaledDx). On a tie, a horizontal pager treats the drag as along its axis and a
                // vertical pager treats it as across.
                boolean isOppositeDirection = isHorNestedVp == scaledDy > scaledDx;
                if (isOppositeDirection) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    Float scrollDelta = isHorNestedVp ? dx : dy;
                    // The parent stays blocked only while the child can still scroll the way the
                    // finger moves. At the child's edge the pager may take over the swipe.
                    getParent().requestDisallowInterceptTouchEvent(canScrollAlong(orientation, scrollDelta));
                }
            }
        }
    }

    private void initTouchSlop() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Starts at the direct parent and walks up. Returns null once a parent is not a View, before
     * any ViewPager2 is found.
     */
    private ViewPager2 findParentViewPager() {
        View v = (View) getParent();
        while (v != null && !(v instanceof ViewPager2)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return (ViewPager2) v;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        handleTouch(ev);
        return super.onInterceptTouchEvent(ev);
    }
}
