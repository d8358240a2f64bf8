/*
 * Full-height scroll container that switches among three states: a loading spinner, a message text
 * and an empty-search-results block. Each show method makes one of the three visible and hides the
 * other two, so the last call decides what is seen.
 */
package com.ralvevex.app3682.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralvevex.app3682.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import timber.log.Timber;

public class PlaceholderView extends ScrollView {

    private CircularProgressView mProgressBar;
    private TextView mTextView;
    private LinearLayout mEmptySearchResults;

    public PlaceholderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlaceholderView(Context context) {
        super(context);
        init();
    }

    private void init() {
        Timber.d("init");
        View placeholderView = inflate(getContext(), R.layout.placeholder_layout, this);
        mProgressBar = placeholderView.findViewById(R.id.progress_bar);
        mTextView = placeholderView.findViewById(R.id.no_items_holder);
        mEmptySearchResults = placeholderView.findViewById(R.id.content_no_results);
        // Stretches the single child to at least the viewport height.
        setFillViewport(true);
    }

    /**
     * Only the spinner's color changes; the text and empty-results views keep their layout
     * styling.
     */
    public void setColor(int color) {
        mProgressBar.setColor(color);
    }

    public void showText() {
        mTextView.setVisibility(VISIBLE);
        mProgressBar.setVisibility(GONE);
        mEmptySearchResults.setVisibility(GONE);
    }

    public void showLoading() {
        mTextView.setVisibility(GONE);
        mProgressBar.setVisibility(VISIBLE);
        mEmptySearchResults.setVisibility(GONE);
    }

    public void showEmptySearchResults() {
        mTextView.setVisibility(GONE);
        mProgressBar.setVisibility(GONE);
        mEmptySearchResults.setVisibility(VISIBLE);
    }
}
