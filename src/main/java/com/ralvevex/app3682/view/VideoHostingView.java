/*
 * Turns a video link into the hosting site's embed address and loads it in this WebView with
 * JavaScript on and playback allowed without a user gesture. getEmbedUrl picks the id pattern by
 * attachment type, takes the first id the pattern finds and appends it to that site's embed base.
 * Any other type, or a link with no match, is loaded unchanged.
 */
package com.ralvevex.app3682.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralvevex.app3682.model.file.ServerAttachmentType;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plays a video of a hosting site (YouTube, Youku) in its embedded player page.
 */
public class VideoHostingView extends WebView {

    /**
     * The id is read after a short-link path, a v= query parameter or an embed path, and runs over
     * letters, digits, underscore and hyphen, so a following "&t=" is not included.
     */
    private static final Pattern YOUTUBE_ID = Pattern.compile("(?:youtu\\.be/|[?&]v=|/embed/)([\\w-]+)");
    /**
     * Youku ids also allow "=", and are read after "id_" or an embed path.
     */
    private static final Pattern YOUKU_ID = Pattern.compile("(?:id_|/embed/)([\\w=]+)");
    private static final String YOUTUBE_EMBED_URL = "https://www.youtube.com/embed/";
    private static final String YOUKU_EMBED_URL = "https://player.youku.com/embed/";

    public VideoHostingView(Context context) {
        super(context);
    }

    public VideoHostingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoHostingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Loads the hosting site's player for the link. A link whose video id cannot be read is loaded
     * as it is.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void setupWebView(String url, ServerAttachmentType type) {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setMediaPlaybackRequiresUserGesture(false);
        setWebChromeClient(new WebChromeClient());
        // A plain WebViewClient keeps page navigation inside this view instead of handing it to
        // another app.
        setWebViewClient(new WebViewClient());
        loadUrl(getEmbedUrl(url, type));
    }

    private static String getEmbedUrl(String url, ServerAttachmentType type) {
        if (type == ServerAttachmentType.YOUTUBE) {
            Matcher matcher = YOUTUBE_ID.matcher(url);
            // find matches anywhere in the link, so extra path or query parts around the id do not
            // matter; the first match wins.
            if (matcher.find()) {
                return YOUTUBE_EMBED_URL + matcher.group(1);
            }
        } else if (type == ServerAttachmentType.YOUKU) {
            Matcher matcher = YOUKU_ID.matcher(url);
            if (matcher.find()) {
                return YOUKU_EMBED_URL + matcher.group(1);
            }
        }
        return url;
    }
}
