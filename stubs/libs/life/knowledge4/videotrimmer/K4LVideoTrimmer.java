// Stand-in for life.knowledge4:k4l-video-trimmer (no registry here serves it): previews the video with Cancel and Save; cutting MP4 frames is media processing, so Save copies the video whole to the destination.
package life.knowledge4.videotrimmer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.VideoView;

import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A frame holding a VideoView that fills it and a bottom row of two equally wide buttons; unlike
 * the library's trimmer, it has no timeline for choosing a range. Cancel stops playback and calls
 * cancelAction. Save does nothing without a listener; otherwise it calls onTrimStarted, pauses,
 * copies the file on a new thread into the destination or cache folder, and posts getResult or
 * onError to the main thread.
 */
public class K4LVideoTrimmer extends FrameLayout {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final VideoView videoView;
    private OnTrimVideoListener onTrimVideoListener;
    private String destinationPath;
    private Uri videoUri;

    public K4LVideoTrimmer(Context context) {
        this(context, null);
    }

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> {
            videoView.stopPlayback();
            if (onTrimVideoListener != null) onTrimVideoListener.cancelAction();
        });
        Button save = new Button(context);
        save.setText(android.R.string.ok);
        save.setOnClickListener(v -> save());
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(save, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** In seconds; the real trimmer keeps its selection within it, this one saves the whole video. */
    public void setMaxDuration(int maxDuration) {
    }

    public void setOnTrimVideoListener(OnTrimVideoListener listener) {
        onTrimVideoListener = listener;
    }

    public void setDestinationPath(String destinationPath) {
        this.destinationPath = destinationPath;
    }

    public void setVideoURI(Uri videoUri) {
        this.videoUri = videoUri;
        videoView.setVideoURI(videoUri);
    }

    public void destroy() {
        videoView.stopPlayback();
    }

    private void save() {
        if (onTrimVideoListener == null) return;
        onTrimVideoListener.onTrimStarted();
        videoView.pause();
        Uri source = videoUri;
        File directory = new File(destinationPath != null ? destinationPath : getContext().getCacheDir().getPath());
        String name = "MP4_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".mp4";
        new Thread(() -> {
            File target = new File(directory, name);
            directory.mkdirs();
            // Like the real trimmer, the URI's path is read as a file.
            try (InputStream in = Files.newInputStream(new File(source.getPath()).toPath());
                 OutputStream out = Files.newOutputStream(target.toPath())) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                mainHandler.post(() -> onTrimVideoListener.getResult(Uri.fromFile(target)));
            } catch (IOException | RuntimeException e) {
                mainHandler.post(() -> onTrimVideoListener.onError(String.valueOf(e.getMessage())));
            }
        }).start();
    }
}
