/*
 * Lays out two to four attachment tiles as a weighted LinearLayout collage, where each tile is an
 * image or a video thumbnail with a play icon. setAttachments checks the list, clears old children
 * and picks a layout from the list size, and createTile chooses an image or video tile for each
 * index. Each image loads through the menu controller's downloader, and a tap opens the
 * full-screen gallery at that tile's index. setMenuController must be called before
 * setAttachments, because building tiles dereferences mMenuController.
 */
package com.ralvevex.app3682.view.collage;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ralvevex.app3682.R;
import com.ralvevex.app3682.activity.menu.MenuController;
import com.ralvevex.app3682.model.adapter.ToGeekFileConverter;
import com.ralvevex.app3682.model.file.ServerAttachmentType;
import com.ralvevex.app3682.model.serverattachment.ServerAttachment;
import com.ralvevex.app3682.util.MeasureUtilsKt;

import java.util.List;

public class BlueberryCollageView extends LinearLayout implements BaseCollageView {

    /**
     * One shared params instance with weight 1 is given to every tile and row, so siblings split
     * the parent's length equally along its orientation. Changing it would affect all of them.
     */
    private LayoutParams mLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
    private MenuController mMenuController;
    private List<ServerAttachment> mAttachments;

    public BlueberryCollageView(Context context) {
        super(context);
    }

    public BlueberryCollageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlueberryCollageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private ImageView createImage(int pos, String url) {
        final ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(mLayoutParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Throws if no menu controller has been set yet.
        mMenuController.getImageDownloader().downloadArtyGeekImage(imageView, url, R.drawable.image_placeholder, null, null);
        // The whole current attachment list is converted when the tap happens, so the gallery can
        // page through every item starting at pos.
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mMenuController.getNavigationController().goFullScreenGallery(imageView,
                    new ToGeekFileConverter().convert(mAttachments), pos);
            }
        });

        return imageView;
    }

    /**
     * The video tile stacks the thumbnail image, which keeps the gallery click, under a 48dp play
     * icon centered in a FrameLayout.
     */
    private FrameLayout createVideo(int pos, String url) {
        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.setLayoutParams(mLayoutParams);
        frameLayout.addView(createImage(pos, url));

        final ImageView playImage = new ImageView(getContext());
        Resources res = getResources();
        final int SIZE_DP = 48;
        int width = MeasureUtilsKt.dp2px(res, SIZE_DP);
        int height = MeasureUtilsKt.dp2px(res, SIZE_DP);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        playImage.setLayoutParams(params);
        playImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_play_video));
        frameLayout.addView(playImage);

        return frameLayout;
    }

    private View createTile(int pos) {
        final ServerAttachment attachment = mAttachments.get(pos);
        // VIDEO and YOUTUBE items show their thumbnail URL. Every other type loads its file name
        // as the image URL.
        if (attachment.getType() == ServerAttachmentType.VIDEO || attachment.getType() == ServerAttachmentType.YOUTUBE) {
            return createVideo(pos, attachment.getThumbnail());
        } else {
            return createImage(pos, attachment.getFileName());
        }
    }

    /**
     * Used as the second row in the three- and four-item layouts. It takes the shared weight so it
     * gets the same height as the top tile.
     */
    private LinearLayout createHorizontalLinearLayout() {
        LinearLayout tableRow = new LinearLayout(getContext());
        tableRow.setOrientation(HORIZONTAL);
        tableRow.setLayoutParams(mLayoutParams);
        return tableRow;
    }

    @Override
    public void setMenuController(MenuController menuController) {
        mMenuController = menuController;
    }

    @Override
    public void setAttachments(@Nullable List<ServerAttachment> attachments) {
        // A single attachment or an empty or null list is rejected, so the switch below never sees
        // fewer than two items.
        if (null == attachments || attachments.size() <= 1) {
            throw new IllegalArgumentException("images must be not null and more than 1");
        }
        mAttachments = attachments;

        // Clears tiles from any earlier call so repeated calls don't stack layouts.
        this.removeAllViews();

        LinearLayout linearLayout;

        // Example for three items: the vertical root gives tile 0 the top half, and the row splits
        // the bottom half between tiles 1 and 2.
        switch (attachments.size()) {
            case 2:
                setOrientation(HORIZONTAL);
                addView(createTile(0));
                addView(createTile(1));
                break;

            case 3:
                setOrientation(VERTICAL);
                addView(createTile(0));

                linearLayout = createHorizontalLinearLayout();
                linearLayout.addView(createTile(1));
                linearLayout.addView(createTile(2));
                addView(linearLayout);
                break;

            // Handles four or more items. Only indices 0 to 3 are shown, so any items past the
            // fourth are left out of the layout but still reach the gallery.
            default:
                setOrientation(VERTICAL);
                addView(createTile(0));

                linearLayout = createHorizontalLinearLayout();
                linearLayout.addView(createTile(1));
                linearLayout.addView(createTile(2));
                linearLayout.addView(createTile(3));
                addView(linearLayout);
        }
    }
}
