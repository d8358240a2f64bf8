// Stand-in for com.theartofdev.edmodo:android-image-cropper (no registry here serves it): shows the image with its crop window (10% in from each edge, the library's default) and crops the bitmap to it.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;

public class CropImageView extends ImageView {

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public static class CropResult {
        private final Uri originalUri;
        private final Bitmap bitmap;

        CropResult(Uri originalUri, Bitmap bitmap) {
            this.originalUri = originalUri;
            this.bitmap = bitmap;
        }

        public Uri getOriginalUri() {
            return originalUri;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    private static final float INITIAL_CROP_WINDOW_PADDING_RATIO = 0.1f;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCropImageCompleteListener onCropImageCompleteListener;
    private Uri imageUri;
    private Bitmap bitmap;
    /** The crop window in the bitmap's pixels. */
    private Rect cropRect;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(0xAAFFFFFF);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        onCropImageCompleteListener = listener;
    }

    /** Decodes the image off the main thread, then shows it. */
    public void setImageUriAsync(Uri uri) {
        imageUri = uri;
        new Thread(() -> {
            Bitmap decoded = null;
            // Decodes the image at full size; the library also samples large images down and turns
            // them by their EXIF orientation, which this stub does not.
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                decoded = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                // A failed decode is only logged here, and the view keeps what it showed; the
                // library reports the error to its set-image listener.
                Log.e("CropImageView", "cannot load " + uri, e);
            }
            Bitmap result = decoded;
            mainHandler.post(() -> {
                if (result == null || uri != imageUri) return;
                bitmap = result;
                int padX = Math.round(result.getWidth() * INITIAL_CROP_WINDOW_PADDING_RATIO);
                int padY = Math.round(result.getHeight() * INITIAL_CROP_WINDOW_PADDING_RATIO);
                // The window then stays where it is set: this stub has no touch handling, while
                // the library lets the user drag and resize the crop window.
                cropRect = new Rect(padX, padY, result.getWidth() - padX, result.getHeight() - padY);
                setImageBitmap(result);
            });
        }).start();
    }

    /** Crops off the main thread; the listener gets the result on the main thread. Nothing happens before an image is shown. */
    public void getCroppedImageAsync() {
        Bitmap source = bitmap;
        Rect rect = cropRect;
        Uri uri = imageUri;
        if (source == null) return;
        new Thread(() -> {
            Bitmap cropped = Bitmap.createBitmap(source, rect.left, rect.top, rect.width(), rect.height());
            mainHandler.post(() -> {
                if (onCropImageCompleteListener != null) {
                    onCropImageCompleteListener.onCropImageComplete(this, new CropResult(uri, cropped));
                }
            });
        }).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropRect == null) return;
        RectF frame = new RectF(cropRect);
        getImageMatrix().mapRect(frame);
        frame.offset(getPaddingLeft(), getPaddingTop());
        canvas.drawRect(frame, framePaint);
    }
}
