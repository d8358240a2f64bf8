/*
 * Draws the drawable through one Matrix that holds both the fit to the view and any zoom or pan,
 * while mCurrentZoom tracks only the zoom relative to the fitted size, from 1 to 3. A
 * ScaleGestureDetector handles pinches and a GestureDetector handles double taps and drags, both
 * fed from onTouchEvent while zooming is enabled. Each change goes through applyMatrix, which
 * shifts the matrix to keep the image centred when smaller than the view and gap-free at its edges
 * when larger, then calls the listener. A new drawable or a new view size resets the zoom and fits
 * the image again.
 */
package com.ralvevex.app3682.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that fits the view and can be zoomed with a pinch or a double tap and moved while
 * zoomed. The listener hears every change of zoom or position.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MIN_ZOOM = 1f;
    private static final float MAX_ZOOM = 3f;
    private static final float DOUBLE_TAP_ZOOM = 2f;

    /**
     * Holds the fit scale times the zoom; mCurrentZoom is only the zoom part, so isZoomed compares
     * against 1.
     */
    private final Matrix mMatrix = new Matrix();
    private float mCurrentZoom = MIN_ZOOM;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    private OnTouchImageViewListener mTouchImageViewListener;
    private boolean mZoomingEnabled = true;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is the ratio since the previous scale event, so successive events
                // multiply into the current zoom.
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (isZoomed()) {
                    resetZoom();
                } else {
                    // Reached only when not zoomed, so at zoom 1 the factor is 2 / 1 = 2, doubling
                    // the image around the tap point.
                    zoomBy(DOUBLE_TAP_ZOOM / mCurrentZoom, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Unzoomed drags are not consumed here; the image is already fitted and centred.
                if (!isZoomed()) {
                    return false;
                }
                // distanceX and distanceY are previous minus current position, so negating them
                // moves the image with the finger.
                mMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
    }

    public void setOnTouchImageViewListener(OnTouchImageViewListener listener) {
        mTouchImageViewListener = listener;
    }

    /**
     * Gestures are ignored until enableZooming, e.g. while the image takes part in a transition.
     */
    public void disableZooming() {
        mZoomingEnabled = false;
    }

    public void enableZooming() {
        mZoomingEnabled = true;
    }

    public boolean isZoomed() {
        return mCurrentZoom > MIN_ZOOM;
    }

    public float getCurrentZoom() {
        return mCurrentZoom;
    }

    /**
     * Fits the image into the view again, centred, without zoom.
     */
    public void resetZoom() {
        mCurrentZoom = MIN_ZOOM;
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The super constructor may set an image before this view's own fields exist.
        if (mScaleDetector != null) {
            resetZoom();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change refits the image, so any zoom and pan are lost.
        resetZoom();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mZoomingEnabled) {
            // While disabled, the detectors are not fed and the superclass handles the touch.
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // While zoomed the image keeps the gesture, so a pager around it does not take it.
        getParent().requestDisallowInterceptTouchEvent(isZoomed());
        // Returning true keeps the rest of the gesture coming here, so a double tap and pinch can
        // be detected.
        return true;
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // Example: zoom 2.5 with factor 1.5 gives 3.75, clamped to 3; the factor becomes 3 / 2.5 =
        // 1.2, so the matrix scales exactly to the limit.
        float newZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, mCurrentZoom * factor));
        factor = newZoom / mCurrentZoom;
        mCurrentZoom = newZoom;
        mMatrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
    }

    private void fitImage() {
        Drawable drawable = getDrawable();
        // Reset first, so with no drawable, no intrinsic size or no laid-out size yet the matrix
        // stays identity.
        mMatrix.reset();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && getWidth() > 0 && getHeight() > 0) {
            RectF imageRect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF viewRect = new RectF(0, 0, getWidth(), getHeight());
            // CENTER scales the whole image to fit inside the view, keeping its aspect ratio, and
            // centres it.
            mMatrix.setRectToRect(imageRect, viewRect, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /**
     * Keeps the image from being moved off the view, then shows it and tells the listener.
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // mapRect gives the image's on-screen rectangle under the current matrix, which
            // fixTranslation then corrects.
            mMatrix.mapRect(bounds);
            mMatrix.postTranslate(fixTranslation(bounds.left, bounds.right, getWidth()),
                    fixTranslation(bounds.top, bounds.bottom, getHeight()));
        }
        setImageMatrix(mMatrix);
        if (mTouchImageViewListener != null) {
            mTouchImageViewListener.onMove();
        }
    }

    private float fixTranslation(float start, float end, int viewSize) {
        float contentSize = end - start;
        if (contentSize <= viewSize) {
            // Example: content 800 wide in a 1000 view starting at 50 gives 100 - 50 = 50, moving
            // it to start at 100, centred.
            return (viewSize - contentSize) / 2 - start;
        }
        // Example: content 1500 in a 1000 view with left edge at 20 shifts by -20; with right edge
        // at 900 the next branch shifts by 100.
        if (start > 0) {
            return -start;
        }
        if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }

    public interface OnTouchImageViewListener {

        /**
         * Called after every matrix change, resets and refits included, not only after gestures.
         */
        void onMove();
    }
}
