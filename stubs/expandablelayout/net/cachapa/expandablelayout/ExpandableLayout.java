/*
 * Stand-in for net.cachapa.expandablelayout.ExpandableLayout (com.github.cachapa:ExpandableLayout),
 * which no registry serves: a FrameLayout whose height follows an expansion fraction from 0
 * (collapsed, hidden) to 1 (its full content height), animated on expand and collapse. Only the
 * members the exam rows call; it starts collapsed.
 */
package net.cachapa.expandablelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {
    private static final int DURATION = 300;

    private static final int COLLAPSED = 0;
    private static final int COLLAPSING = 1;
    private static final int EXPANDING = 2;
    private static final int EXPANDED = 3;

    private float expansion;
    private int state = COLLAPSED;
    private ValueAnimator animator;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    /**
     * Layout attributes such as el_expanded and el_duration are only passed to FrameLayout, so
     * this stub always starts collapsed and hidden, with a fixed 300 ms animation. The library
     * reads these attributes to set its first state and its duration.
     */
    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    /** True while expanded or expanding. */
    public boolean isExpanded() {
        return state == EXPANDING || state == EXPANDED;
    }

    public void expand() {
        setExpanded(true);
    }

    public void collapse() {
        setExpanded(false);
    }

    private void setExpanded(boolean expand) {
        if (expand == isExpanded())
            return;
        if (animator != null)
            animator.cancel();
        state = expand ? EXPANDING : COLLAPSING;
        animator = ValueAnimator.ofFloat(expansion, expand ? 1f : 0f);
        animator.setDuration(DURATION);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setExpansion((float) animation.getAnimatedValue());
            }
        });
        final int target = expand ? EXPANDED : COLLAPSED;
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) {
                    state = target;
                    setExpansion(target == EXPANDED ? 1f : 0f);
                }
            }
        });
        if (expand)
            setVisibility(View.VISIBLE);
        animator.start();
    }

    private void setExpansion(float value) {
        expansion = value;
        setVisibility(value == 0f && !isExpanded() ? View.GONE : View.VISIBLE);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        // Only the height is scaled by the expansion; the library scales the width instead when
        // its orientation is horizontal.
        setMeasuredDimension(getMeasuredWidth(), Math.round(height * expansion));
    }
}
