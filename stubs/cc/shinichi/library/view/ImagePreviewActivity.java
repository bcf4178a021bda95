// Stand-in for BigImageViewPager's preview screen: pages through the given images full screen, starting at the given index.
package cc.shinichi.library.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ImagePreviewActivity extends Activity {

    public static final String EXTRA_URLS = "image_preview_urls";
    public static final String EXTRA_INDEX = "image_preview_index";
    public static final String EXTRA_SHOW_DOWN_BUTTON = "image_preview_show_down_button";

    private ArrayList<String> mUrls;
    private ViewPager mViewPager;
    private TextView mIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUrls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        if (mUrls == null) {
            mUrls = new ArrayList<>();
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);

        mViewPager = new ViewPager(this);
        mViewPager.setAdapter(new PreviewAdapter());
        root.addView(mViewPager, new FrameLayout.LayoutParams(-1, -1));

        mIndicator = new TextView(this);
        mIndicator.setTextColor(Color.WHITE);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        mIndicator.setPadding(padding, padding, padding, padding);
        root.addView(mIndicator, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL));

        if (getIntent().getBooleanExtra(EXTRA_SHOW_DOWN_BUTTON, false)) {
            TextView download = new TextView(this);
            download.setText("保存");
            download.setTextColor(Color.WHITE);
            download.setPadding(padding, padding, padding, padding);
            download.setOnClickListener(v -> download(mUrls.get(mViewPager.getCurrentItem())));
            root.addView(download, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.END));
        }
        setContentView(root);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        mViewPager.setCurrentItem(index, false);
        showIndicator(mViewPager.getCurrentItem());
    }

    private void showIndicator(int position) {
        mIndicator.setText((position + 1) + "/" + mUrls.size());
        mIndicator.setVisibility(mUrls.size() > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Fetches the original through Glide's cache and copies it into the public pictures folder.
     */
    private void download(String url) {
        new Thread(() -> {
            String message;
            try {
                File cached = Glide.with(getApplicationContext()).load(url)
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                if (!dir.exists() && !dir.mkdirs()) {
                    throw new IOException("cannot create " + dir);
                }
                File target = new File(dir, System.currentTimeMillis() + ".jpg");
                InputStream in = new FileInputStream(cached);
                OutputStream out = new FileOutputStream(target);
                try {
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                } finally {
                    in.close();
                    out.close();
                }
                message = "已保存到 " + target.getAbsolutePath();
            } catch (Exception e) {
                message = "保存失败";
            }
            final String toast = message;
            runOnUiThread(() -> Toast.makeText(ImagePreviewActivity.this, toast, Toast.LENGTH_SHORT).show());
        }).start();
    }

    private class PreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // This stub shows each page in a plain ImageView with no pinch zoom, unlike
            // BigImageViewPager, which shows large images in a zoomable view.
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // A tap on the image closes the preview.
            image.setOnClickListener(v -> finish());
            container.addView(image, new ViewGroup.LayoutParams(-1, -1));
            Glide.with(ImagePreviewActivity.this).load(mUrls.get(position)).into(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
