/*
 * Horizontal row, 60 dp tall with 15 dp side padding, showing one liker's avatar, name and a
 * view-profile button. setImageDownloader must be called before setData for a remote avatar to
 * load. setData picks a placeholder or downloaded avatar, falls back to Unknown for a missing
 * name, and wires profile clicks only for clients.
 */
package com.ralvevex.app3682.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app3682.R;
import com.ralvevex.app3682.component.network.ImageDownloader;
import com.ralvevex.app3682.model.feed.LikeModel;
import com.ralvevex.app3682.util.Utils;
import com.ralvevex.app3682.util.extension.model.feed.LikeModelXKt;

import de.hdodenhof.circleimageview.CircleImageView;

public class LikerView extends LinearLayout {

    private static final int HEIGHT_DP = 60;
    private static final int SIDE_PADDINGS_DP = 15;

    private CircleImageView mUserLogoView;
    private TextView mUserNameView;
    private TextView mViewProfileButton;

    private ImageDownloader mImageDownloader;

    public interface OnProfileClickedListener {
        void onProfileClicked(LikeModel model);
    }

    public LikerView(Context context) {
        super(context);
        init();
    }

    public LikerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LikerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        int sidePaddings = dp2px(SIDE_PADDINGS_DP);
        setPadding(sidePaddings, 0, sidePaddings, 0);
        int height = dp2px(HEIGHT_DP);
        // The view sets its own params; a parent that adds it with explicit params replaces them.
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        View view = inflate(getContext(), R.layout.liker_layout, this);
        mUserLogoView = view.findViewById(R.id.user_logo);
        mUserNameView = view.findViewById(R.id.user_name);
        mViewProfileButton = view.findViewById(R.id.view_profile_button);
    }

    public void setImageDownloader(ImageDownloader imageDownloader) {
        mImageDownloader = imageDownloader;
    }

    public void setData(LikeModel model, OnProfileClickedListener onProfileClickedListener) {
        // An empty or missing image name shows the local user placeholder without any download.
        if (Utils.isEmptyOrNullString(LikeModelXKt.ownerImageName(model))) {
            mUserLogoView.setImageResource(R.drawable.placeholder_user_image);
        } else {
            // Without a downloader the avatar is left as it was.
            if (mImageDownloader != null) {
                mImageDownloader.downloadArtyGeekImage(mUserLogoView, LikeModelXKt.ownerImageName(model), R.drawable.image_placeholder, null, null);
            }
        }
        mUserNameView.setText(Utils.isEmptyOrNullString(LikeModelXKt.ownerName(model)) ? "Unknown" : LikeModelXKt.ownerName(model));
        // The button is shown only when the liker is a client.
        mViewProfileButton.setVisibility(LikeModelXKt.isClient(model) ? VISIBLE : GONE);
        if (LikeModelXKt.isClient(model)) {
            OnClickListener clickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Captures both the model and the listener; for clients the listener must not
                    // be null, or the click fails.
                    onProfileClickedListener.onProfileClicked(model);
                }
            };
            // The avatar, the name and the button share one listener, so all three open the same
            // profile.
            mUserLogoView.setOnClickListener(clickListener);
            mUserNameView.setOnClickListener(clickListener);
            mViewProfileButton.setOnClickListener(clickListener);
        }
    }

    private int dp2px(int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 15 dp at density 3.5 gives 52.5
        // + 0.5, which becomes 53 rather than 52.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
