// Stand-in for BigImageViewPager's ImagePreview: collects the images, start index and options, then opens the preview screen.
package cc.shinichi.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import cc.shinichi.library.bean.ImageInfo;
import cc.shinichi.library.view.ImagePreviewActivity;

public class ImagePreview {

    private static final ImagePreview INSTANCE = new ImagePreview();

    private Context context;
    private List<ImageInfo> imageInfoList = new ArrayList<>();
    private int index;
    private boolean showDownButton = true;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setImageInfoList(List<ImageInfo> imageInfoList) {
        this.imageInfoList = imageInfoList;
        return this;
    }

    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    public ImagePreview setShowDownButton(boolean showDownButton) {
        this.showDownButton = showDownButton;
        return this;
    }

    /**
     * Opens the preview on the image at the index; an index past the list shows the last image.
     */
    public void start() {
        if (context == null) {
            throw new IllegalStateException("setContext must be called before start");
        }
        if (imageInfoList == null || imageInfoList.isEmpty()) {
            throw new IllegalStateException("no images to preview");
        }
        ArrayList<String> urls = new ArrayList<>();
        for (ImageInfo info : imageInfoList) {
            urls.add(info.getOriginUrl() != null ? info.getOriginUrl() : info.getThumbnailUrl());
        }
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putStringArrayListExtra(ImagePreviewActivity.EXTRA_URLS, urls);
        intent.putExtra(ImagePreviewActivity.EXTRA_INDEX, Math.max(0, Math.min(index, urls.size() - 1)));
        intent.putExtra(ImagePreviewActivity.EXTRA_SHOW_DOWN_BUTTON, showDownButton);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // The screen has its own copy; the caller's context is not kept past the call.
        context = null;
    }
}
