package com.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A layout that tells its listener when the soft keyboard shows or hides, seen from its own
 * height shrinking or growing back (the window resizes for the keyboard).
 */
public class KeyboardLayout extends LinearLayout {

    public interface KeyboardLayoutListener {
        /**
         * appHeight is the layout's full height, dstHeight the height the keyboard takes.
         */
        void onKeyboardStateChanged(boolean isShow, int appHeight, int dstHeight);
    }

    public KeyboardLayoutListener keyboardListener;
    public int fullHeight;

    public KeyboardLayout(Context context) {
        super(context);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyboardListener(KeyboardLayoutListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (h > fullHeight) {
            fullHeight = h;
        }
        if (keyboardListener == null || oldh == 0 || h == oldh) {
            return;
        }
        keyboardListener.onKeyboardStateChanged(h < fullHeight, fullHeight, fullHeight - h);
    }
}
