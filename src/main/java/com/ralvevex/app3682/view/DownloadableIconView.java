/*
 * Store icon tile with a Lottie download animation laid over it. startDownloading plays the
 * animation, and while mIsDownloading holds, each update that reaches 0.82 jumps back to 0.18, so
 * the middle section loops. completeDownloading clears that flag so the next pass runs past 0.82
 * to 1.0; at that point the animation view hides and the stored callback runs. cancelDownloading
 * rewinds to frame 0. setIsDownloaded hides the animation for items that are already present.
 */
package com.ralvevex.app3682.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.ralvevex.app3682.R;

public class DownloadableIconView extends FrameLayout implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Bounds of the looping segment, as fractions of Lottie progress from 0 to 1.
     */
    private static final float DOWNLOADING_END_VALUE = 0.82f;
    private static final float DOWNLOADING_START_VALUE = 0.18f;

    private LottieAnimationView mAnimationView;
    private ImageView mIconView;

    private boolean mIsDownloading = false;
    private boolean mIsDownloaded = false;
    private Runnable mOnAnimationEnd = null;

    public DownloadableIconView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public DownloadableIconView(@NonNull Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DownloadableIconView(@NonNull Context context, @Nullable final AttributeSet attrs, final int defStyleRes) {
        super(context, attrs, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.content_downloadable_icon_view, this);
        setBackgroundResource(R.drawable.background_store_icon);

        mIconView = findViewById(R.id.icon);

        mAnimationView = findViewById(R.id.animation_view);
        mAnimationView.addAnimatorUpdateListener(this);
    }

    public void setAnimationProgress(float progress) {
        mAnimationView.setProgress(progress);
    }

    public void startDownloading() {
        // Ignored while a download is running or already done, so the animation is never restarted
        // from the beginning.
        if (!mIsDownloading && !mIsDownloaded) {
            mIsDownloading = true;
            mAnimationView.playAnimation();
        }
    }

    /**
     * Leaves the animation playing; with the flag cleared, the loop stops and playback continues
     * to 1.0, where onEnd runs.
     */
    public void completeDownloading(Runnable onEnd) {
        mIsDownloading = false;
        mIsDownloaded = true;
        mOnAnimationEnd = onEnd;
    }

    public void cancelDownloading() {
        mIsDownloaded = false;
        mIsDownloading = false;
        mAnimationView.cancelAnimation();
        // After cancelling, progress 0 shows the first frame again.
        mAnimationView.setProgress(0);
    }

    public void setIsDownloaded(boolean isDownloaded) {
        mIsDownloaded = isDownloaded;
        mAnimationView.setVisibility(mIsDownloaded ? GONE : VISIBLE);
    }

    public boolean isDownloaded() {
        return mIsDownloaded;
    }

    public ImageView iconView() {
        return mIconView;
    }

    @Override
    public void onAnimationUpdate(@NonNull ValueAnimator animation) {
        // The Lottie animator reports float progress in 0..1.
        float progress = (float) animation.getAnimatedValue();
        // Loop the middle part of the animation while the download is in progress
        if (mIsDownloading && progress >= DOWNLOADING_END_VALUE) {
            mAnimationView.setProgress(DOWNLOADING_START_VALUE);
        }
        // Runs whenever the final frame is reached, whether the item was downloading or not: the
        // overlay is hidden and the callback, if one was set, is invoked.
        if (progress >= 1.0f) {
            mAnimationView.setVisibility(GONE);
            if (mOnAnimationEnd != null) {
                mOnAnimationEnd.run();
            }
        }
    }
}
