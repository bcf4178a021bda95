/*
 * Shows articles as an endless-looking banner in a ViewPager. Each page inflates a card with the
 * article's first picture loaded by Glide, its title, and its source column name, which is hidden
 * when empty. Tapping a card opens the article's details through ActivityUtils.
 */
package com.android.vellavio.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.vellavio.ActivityUtils;
import com.android.vellavio.R;
import com.android.vellavio.home.bean.Article;
import com.android.vellavio.home.bean.ArticleDetail;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class HomeVideoBannerAdapter extends PagerAdapter{

    private final Context mContext;
    private List<Article> mData;
    private OnItemClickListener mOnItemClickListener;

    public HomeVideoBannerAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<Article> articleList) {
        // The page count follows the data, so the pager is told of the change.
        mData = articleList;
        notifyDataSetChanged();
    }

    public List<Article> getData() {
        // Unset data gives a new empty list on each call, so changes to it never reach the
        // adapter.
        return mData == null ? new ArrayList<>() : mData;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Maps the virtual page onto real data; with 3 articles page 7 shows article 1. Pages
        // exist only while mData is set and non-empty.
        int positionInData = position % mData.size();
        // The click lambda below captures this article, so each card opens the article it shows,
        // whatever its virtual position.
        Article article = mData.get(positionInData);

        View view = View.inflate(mContext, R.layout.item_news_video_banner, null);
        ImageView imageContent = view.findViewById(R.id.image_content);
        Glide.with(mContext).load(article.getPic1()).into(imageContent);

        TextView textTitle = view.findViewById(R.id.text_title);
        TextView textSource = view.findViewById(R.id.text_source);
        textTitle.setText(article.getTitle());
        if (TextUtils.isEmpty(article.getSrcColumnName())) {
            // GONE rather than INVISIBLE, so the empty source label takes no space in the card.
            textSource.setVisibility(View.GONE);
        }else {
            textSource.setVisibility(View.VISIBLE);
            textSource.setText(article.getSrcColumnName());
        }

        view.setOnClickListener(v -> {
            ActivityUtils.routeNewsDetailsActivity(view.getContext(), article);
        });
        // ViewPager expects instantiateItem to attach the page itself, and destroyItem detaches it
        // again.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are never reused; instantiateItem inflates a new card each time, which keeps
        // memory bounded despite the large count.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Large count makes the banner appear endless; pages wrap through the data by modulo.
        // Without data there are no pages.
        return mData == null || mData.isEmpty() ? 0 : 500000;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public interface OnItemClickListener {
        void onItemClick(ArticleDetail.ImagesBean item, int position);
    }
}
