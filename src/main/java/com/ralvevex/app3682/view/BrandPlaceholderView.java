/*
 * Full-height scroll container for a brand screen that first shows a progress spinner and later
 * shows brand content. Construction inflates one layout and caches its spinner, info block,
 * placeholder image, caption and logo. Callers set the spinner color, logo and caption, then call
 * showBrand to swap the spinner for the content. No method here shows the spinner again once it is
 * hidden.
 */
package com.ralvevex.app3682.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.ralvevex.app3682.R;
import com.ralvevex.app3682.component.network.ImageDownloader;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.io.File;

import timber.log.Timber;

public class BrandPlaceholderView extends ScrollView {

    private CircularProgressView mProgressBar;
    private LinearLayout mBrandInfo;
    private ImageView mBrandPlaceholder;
    private TextView mBrandHolderText;
    private ImageView mBrandLogo;

    public BrandPlaceholderView(Context context) {
        super(context);
        init();
    }

    public BrandPlaceholderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BrandPlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        Timber.d("init");
        // Stretches the single child to at least the viewport height, so short content still fills
        // the screen.
        setFillViewport(true);

        // Passing this as root attaches the inflated layout as the ScrollView's child; a
        // ScrollView can host only one direct child, so the layout needs a single root.
        View placeholderView = inflate(getContext(), R.layout.brand_placeholder_layout, this);
        mProgressBar = placeholderView.findViewById(R.id.progress_bar);
        mBrandInfo = placeholderView.findViewById(R.id.brand_info);
        mBrandPlaceholder = placeholderView.findViewById(R.id.brand_placeholder);
        mBrandHolderText = placeholderView.findViewById(R.id.brand_holder_text);
        mBrandLogo = placeholderView.findViewById(R.id.drawer_brand_logo);
    }

    public void setColor(int color) {
        mProgressBar.setColor(color);
    }

    public void setLogoFile(File file, ImageDownloader imageDownloader) {
        // The downloader loads the file into the logo view and uses the white placeholder
        // drawable.
        imageDownloader.downloadArtyGeekImage(file, R.drawable.image_placeholder_white, mBrandLogo);
    }

    public void setLogoDrawable(@DrawableRes int drawableId) {
        mBrandLogo.setImageResource(drawableId);
    }

    public void setText(int resId) {
        mBrandHolderText.setText(resId);
    }

    /**
     * One-way switch: the spinner is hidden and both brand views are shown; nothing here reverses
     * it.
     */
    public void showBrand() {
        mProgressBar.setVisibility(GONE);
        mBrandInfo.setVisibility(VISIBLE);
        mBrandPlaceholder.setVisibility(VISIBLE);
    }
}
