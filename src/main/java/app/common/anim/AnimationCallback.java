/*
 * Forwards drawable invalidation and scheduling to an ImageView and watches for an
 * AnimationDrawable reaching its last frame, then fires onAnimationFinish once, after that frame's
 * duration.
 */
package app.common.anim;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Draws an AnimationDrawable in its view and calls onAnimationFinish once its last frame has been
 * shown for its duration.
 */
public abstract class AnimationCallback implements Drawable.Callback {
    public AnimationDrawable animation;
    public ImageView view;
    public boolean finished;

    public AnimationCallback(AnimationDrawable animation, ImageView view) {
        this.animation = animation;
        this.view = view;
    }

    public abstract void onAnimationFinish();

    @Override
    public void invalidateDrawable(Drawable who) {
        view.invalidateDrawable(who);
        // With no frames last is -1, so the check below never fires; finished is never reset here,
        // so a looping animation still reports only once.
        int last = animation.getNumberOfFrames() - 1;
        if (!finished && last >= 0 && animation.getCurrent() == animation.getFrame(last)) {
            finished = true;
            view.postDelayed(this::onAnimationFinish, animation.getDuration(last));
        }
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        view.scheduleDrawable(who, what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        view.unscheduleDrawable(who, what);
    }
}
