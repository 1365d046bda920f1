package com.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * The ticket pager: a ViewPager whose page-change scroll can be made slower or faster.
 */
public class LockableViewPager extends ViewPager {
    public DurationScroller scroller;

    public LockableViewPager(Context context) {
        super(context);
        installScroller();
    }

    public LockableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        installScroller();
    }

    /**
     * The ViewPager's own scroller is swapped for one whose durations are scaled; if the field
     * cannot be reached the pager keeps its own and the factor has no effect.
     */
    private void installScroller() {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            scroller = new DurationScroller(getContext());
            field.set(this, scroller);
        } catch (Exception e) {
            scroller = null;
        }
    }

    /**
     * 1 keeps the ViewPager's durations, 2 doubles them.
     */
    public void setScrollDurationFactor(double factor) {
        if (scroller != null) {
            scroller.factor = factor;
        }
    }

    public static class DurationScroller extends Scroller {
        // the ViewPager's own easing
        public static final Interpolator EASING = t -> {
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        };
        public double factor = 1;

        public DurationScroller(Context context) {
            super(context, EASING);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }
}
