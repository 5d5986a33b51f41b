// Stand-in for the StoriesProgressView library (jp.shts.android.storiesprogressview), which no
// registry here serves: a row of bars that fill one after another. q starts, o pauses, p resumes,
// m stops and lets go.
package jp.shts.android.storiesprogressview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class StoriesProgressView extends LinearLayout {
    private long storyDuration = 2000;
    private ValueAnimator animator;

    public StoriesProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setStoriesCount(int count) {
        m();
        removeAllViews();
        for (int i = 0; i < count; i++) {
            ProgressBar bar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(100);
            addView(bar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setStoryDuration(long duration) {
        storyDuration = duration;
    }

    public void q() {
        play(0);
    }

    private void play(final int index) {
        m();
        if (index >= getChildCount()) {
            return;
        }
        final ProgressBar bar = (ProgressBar) getChildAt(index);
        animator = ValueAnimator.ofInt(0, 100).setDuration(storyDuration);
        animator.addUpdateListener(a -> bar.setProgress((Integer) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                // Advances with no callback; the library reports onNext to its StoriesListener and
                // onComplete after the last bar.
                play(index + 1);
            }
        });
        animator.start();
    }

    public void o() {
        if (animator != null) {
            animator.pause();
        }
    }

    public void p() {
        if (animator != null) {
            animator.resume();
        }
    }

    public void m() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }
}
