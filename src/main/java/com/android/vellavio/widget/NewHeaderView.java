/*
 * Builds a header strip that shows top stories in a looping RollPagerView with a vignette overlay.
 * The full constructor reads display flags from string resources. It then calls initHeaderInfo,
 * which inflates the layout into this view, attaches a TopNewsPagerAdapter and registers this view
 * as the page listener, and then initDot, which finds the dot container. The adapter builds each
 * page from two parallel lists at the same position: a map of display fields from topDataList and
 * an Article from mData, which picks the click target. updateDataList swaps in new maps with a
 * fresh adapter, and onMeasure derives the height from the width through ratio.
 */
package com.android.vellavio.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.vellavio.ActivityUtils;
import com.android.vellavio.R;
import com.android.vellavio.home.bean.Article;
import com.android.vellavio.utils.DateUtils;
import com.android.vellavio.utils.Loger;
import com.android.vellavio.utils.MapUtils;
import com.android.vellavio.utils.StringUtils;
import com.android.vellavio.widget.RollViewPager.LoopPagerAdapter;
import com.android.vellavio.widget.RollViewPager.RollPagerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashMap;

import vellavio.android.com.depends.utils.AdUtils;
import vellavio.android.com.depends.widget.DynamicHeightImageView;

/**
 * 头部视图信息
 *
 */
public class NewHeaderView extends LinearLayout implements ViewPager.OnPageChangeListener {
    private static final String TAG = "NewHeaderViewForNew";
    private DynamicHeightImageView vignetting;//暗角
    /**
     * Width-to-height ratio of the pager; the constructor overwrites this default, and onMeasure
     * and the vignette both derive their heights from it.
     */
    private double ratio = 1.3333f;//比例
    private View singlePage;//单页面的视图
    public RollPagerView viewPager;//ViewPager
    private TopNewsPagerAdapter topNewsPagerAdapter;
    LayoutInflater inflater;
    private RelativeLayout header_dots;
    /**
     * Written both by onPageSelected and by getView, so it holds whichever ran last, not always
     * the shown page.
     */
    private int actualIndex;//当前真实的pos
    private NewHeaderView instance = null;
    private Context mContext = null;
    public Activity mActivity = null;
    public LinearLayout header_subcolumn_layout;
    /**
     * Real number of top stories; getView and onPageSelected use it as a modulus, so it must be
     * nonzero there.
     */
    private int topArticleNum = 0;//多少张图片
    /**
     * Starts empty and is handed to the first adapter, so the pager has no pages until
     * updateDataList supplies maps.
     */
    private ArrayList<HashMap<String, String>> topDataList = new ArrayList<HashMap<String, String>>();//头条新闻数据
    private ArrayList<View> dots_top = null;//点
    private int currentViewPagerItem = 0;//显示第几个头条
    /**
     * Indexed with the same position as the page maps in getView, so it must be at least as long
     * as topDataList.
     */
    private ArrayList<Article> mData;
    private int columnID;
    private int oldPosition = 0;//判断之前的头条数

    private boolean isHeadViewShowReadCount = true;             //点击率是否显示
    private boolean isHeadViewLiveShowReadCount = true;          //头条的多媒体布局 点击率是否显示
    private boolean isHeadViewShowPublishTime = true;           //发布时间是否显示
    private boolean headrViewIsAutoScroll = true;                 //头条是否自动播放
    /**
     * Stays 0 when the resource string is blank.
     */
    private int headrViewIsAutoScrollTime;              //头条自动播放时间


    /**
     * 初始化类
     *
     * @param context
     * @param topArticleNum
     */
    public NewHeaderView(Context context, int topArticleNum, int columnID, final Double PagerRatio, final boolean hideReadCount, ArrayList<Article> mData) {
        super(context);
        this.mData = mData;
        this.columnID = columnID;
        this.topArticleNum = topArticleNum;
        // The boxed Double is unboxed here, so a null PagerRatio throws NullPointerException.
        this.ratio = PagerRatio;

        // For each of the three flags, a resource value of exactly "0" forces it off. Otherwise
        // the two read-count flags follow !hideReadCount, and the publish-time flag is on.
        String showReadCount = context.getString(R.string.isHeadViewShowReadCount);
        String liveshowReadCount = context.getString(R.string.isHeadViewLiveShowReadCount);
        String publishTimeTAG = context.getString(R.string.isHeadViewShowPublishTime);
        if (!StringUtils.isBlank(showReadCount) && showReadCount.equals("0"))
            isHeadViewShowReadCount = false;
        else {
            isHeadViewShowReadCount = !hideReadCount;
        }
        if (!StringUtils.isBlank(liveshowReadCount) && liveshowReadCount.equals("0"))
            isHeadViewLiveShowReadCount = false;
        else {
            isHeadViewLiveShowReadCount = !hideReadCount;
        }
        if (!StringUtils.isBlank(publishTimeTAG) && publishTimeTAG.equals("0"))
            isHeadViewShowPublishTime = false;
        else {
            isHeadViewShowPublishTime = true;
        }

        // Auto-play is on only when the resource is exactly "1"; blank or any other value turns it
        // off.
        String headrViewAutoScroller = context.getResources().getString(R.string.headrViewIsAutoScroll);
        if (!StringUtils.isBlank(headrViewAutoScroller) && headrViewAutoScroller.equals("1"))
            headrViewIsAutoScroll = true;
        else
            headrViewIsAutoScroll = false;
        String headrViewAutoScrollTime = context.getResources().getString(R.string.headrViewIsAutoScrollTime);
        // A non-blank value that is not an integer makes Integer.valueOf throw
        // NumberFormatException out of the constructor.
        if (!StringUtils.isBlank(headrViewAutoScrollTime)) {
            headrViewIsAutoScrollTime = Integer.valueOf(headrViewAutoScrollTime);
        }
        // Order matters: initDot looks up its container in singlePage, which initHeaderInfo
        // creates.
        initHeaderInfo(context);
        initDot();
    }

    /**
     * This constructor and the two below skip initHeaderInfo, so viewPager and vignetting stay
     * null and the setters and updaters would fail.
     */
    public NewHeaderView(Context context) {
        super(context);
    }

    public NewHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public NewHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 初始化信息
     *
     * @param context
     */
    private void initHeaderInfo(Context context) {
        instance = this;
        mContext = context;
        // The context must be an Activity, or this cast throws ClassCastException.
        mActivity = (Activity) mContext;
        inflater = LayoutInflater.from(mContext);

        // Inflating with this view as root attaches the layout to it and returns the root, so
        // singlePage is this view itself.
        singlePage = inflater.inflate(R.layout.new_headerview, instance);//添加一页

        // 头条新闻
        viewPager = singlePage.findViewById(R.id.viewpager);
        viewPager.setRatio(ratio);
        topNewsPagerAdapter = new TopNewsPagerAdapter(viewPager, topDataList);
        viewPager.setAdapter(topNewsPagerAdapter);
        // Keeps up to topArticleNum pages on each side of the current one, so every real story
        // stays inflated.
        viewPager.getViewPager().setOffscreenPageLimit(topArticleNum);
        viewPager.getViewPager().addOnPageChangeListener(this);
        // The play delay is set to 0 for a single story, or when auto-play is off; otherwise the
        // pager's own delay is kept.
        if (topArticleNum == 1) {
            viewPager.setPlayDelay(0);
        } else {
            if (!headrViewIsAutoScroll) {
                viewPager.setPlayDelay(0);
            }
        }

        vignetting = singlePage.findViewById(R.id.vignetting);
        // The vignette's height ratio is the inverse of the pager ratio, e.g. 1.3333 gives 0.75.
        vignetting.setHeightRatio(1 / ratio);


    }

    /**
     * Pushes a new ratio to the pager and the vignette; the ratio field that onMeasure reads is
     * not changed here.
     */
    public void setRatio(double ratio) {
        viewPager.setRatio(ratio);
        vignetting.setHeightRatio(1 / ratio);
    }

    public void setVignetResource(int resource) {
        vignetting.setBackgroundResource(resource);
    }

    /**
     * 初始化点
     */
    private void initDot() {
        // The dot list starts empty; createDot only logs the count when the container exists.
        dots_top = new ArrayList<View>();

        header_dots = singlePage.findViewById(R.id.header_ll_dots);
        createDot();
    }

    /**
     * 创建点
     */
    private void createDot() {
        if (header_dots != null) {
            Log.e("topArticleNum", topArticleNum + "");
        }
    }


    /**
     * 更新头条新闻
     *
     * @param topArticleNum
     */
    public void updateTopArticleNum(int topArticleNum) {
        // Reacts only to a changed count, then has the adapter redraw its pages.
        if (this.topArticleNum != topArticleNum) {
            this.topArticleNum = topArticleNum;
            createDot();
            topNewsPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新数据源
     *
     * @param topDataList
     */
    public void updateDataList(ArrayList<HashMap<String, String>> topDataList) {
        // Logs titles for indices below both the old and the new list sizes; a map without "title"
        // throws NullPointerException here.
        for (int i = 0; i < this.topDataList.size() && i < topDataList.size(); i++) {
            Loger.i(TAG, "NewHeaderViewForNew-initHeaderInfo-" + topDataList.get(i).get("title").toString());
        }
        // Keeps the caller's list itself, not a copy, and builds a new adapter for it instead of
        // calling setData.
        this.topDataList = topDataList;
        topNewsPagerAdapter = new TopNewsPagerAdapter(viewPager, this.topDataList);
        viewPager.setAdapter(topNewsPagerAdapter);
        // Resets the page indexes because the new adapter starts from its first story.
        currentViewPagerItem = 0;
        oldPosition = 0;
    }

    /**
     * 广告的item点击
     */
    private class TopNewsOnClickListener implements View.OnClickListener {
        /**
         * Holds the page map and Article captured when the page view is built.
         */
        private HashMap<String, String> selectData = null;
        private Article mArticle = null;

        private TopNewsOnClickListener() {
        }

        @SuppressWarnings({"unchecked"})
        public TopNewsOnClickListener(HashMap<String, String> dt, Article mArticle) {
            selectData = dt;
            this.mArticle = mArticle;
        }

        @Override
        public void onClick(View v) {

            HashMap<String, String> dt = selectData;
            Loger.i(TAG, "NewHeaderViewForNew-onClick: " + dt.toString());
            // Routes by type: "0" or "2" goes to news details, "1" to images, "4" to special and
            // "3" to a web view with the article URL; "6", "7" and "8" do nothing.
            String articleType = MapUtils.getString(dt, "articleType");
            if (articleType.equalsIgnoreCase("0") || articleType.equalsIgnoreCase("2")) {
                ActivityUtils.routeNewsDetailsActivity(mContext, mArticle);
            } else if (articleType.equalsIgnoreCase("1")) {//组图
                ActivityUtils.routeImageActivity(mContext, mArticle);
            } else if (articleType.equalsIgnoreCase("4")) {//专题
                ActivityUtils.routeSpecialActivity(mContext, mArticle, false);
            } else if (articleType.equalsIgnoreCase("3")) {
                ActivityUtils.routeLinkWebviewActivity(mContext, mArticle.getArticleUrl());
            } else if ((articleType.equalsIgnoreCase("6") || articleType.equals("7"))) {
            } else if (articleType.equals("8")) {
            }

        }

    }


    /**
     * 更改为状态
     *
     * @param position
     */
    @Override
    public void onPageSelected(int position) {
        // Looped positions can exceed the story count, so the modulo maps back, e.g. 3 stories and
        // position 7 give 1.
        actualIndex = position % topArticleNum;
        currentViewPagerItem = actualIndex;
        oldPosition = currentViewPagerItem;


    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * 适配器
     */
    private class TopNewsPagerAdapter extends LoopPagerAdapter {
        /**
         * Holds the list given by the constructor or setData, not a copy.
         */
        ArrayList<HashMap<String, String>> pageData = new ArrayList<HashMap<String, String>>();

        public TopNewsPagerAdapter(RollPagerView viewPager, ArrayList<HashMap<String, String>> dataList) {
            super(viewPager);
            this.pageData = dataList;
        }

        public void setData(ArrayList<HashMap<String, String>> dataList) {
            this.pageData = dataList;
        }

        @SuppressWarnings("unchecked")
        @Override
        public View getView(ViewGroup container, int position) {
            // The same position indexes both mData and pageData, so both lists must cover it.
            Article mArticle = mData.get(position);
            View currentPageView;

            LayoutInflater inflater = LayoutInflater.from(mContext);
            currentPageView = inflater.inflate(R.layout.top_new_viewpager_item, container, false);
            ViewHolder holder = new ViewHolder(currentPageView);
            currentPageView.setTag(holder);


            HashMap<String, String> data = pageData.get(position);
            String articleType = data.get("articleType");   //以此判断是否是属于推广的数据item
            String title = data.get("title");   //标题
            // Concatenation makes this non-blank even when the key is absent, since the text then
            // starts with "null".
            String countClick = data.get("countClick") + mContext.getString(R.string.home_read_people);  //点击率
            String tag = data.get("tag");    //页面标签
            String publishTime = data.get("publishTime");   //发布时间
            if (!StringUtils.isBlank(publishTime)) {
                publishTime = DateUtils.transRelativeTime(publishTime);
            }

            // The image falls back from pic1 to pic2 to pic3, taking the first one that is not
            // blank.
            String imgUrl = data.get("pic1");   //图片
            if (StringUtils.isBlank(imgUrl))
                imgUrl = data.get("pic2");   //换张图片
            if (StringUtils.isBlank(imgUrl))
                imgUrl = data.get("pic3");   //换张图片
            String imgUrlNew = data.get("imgUrl");   //推广图片


            holder.title.setText(title);
            // Picks a header badge by real index: 0, 1 and 2 show header1, header2 and header3
            // alone; any other index leaves all three as inflated.
            actualIndex = position % topArticleNum;
            Log.e("actualIndex", actualIndex + "");
            switch (actualIndex) {
                case 0:
                    holder.header1.setVisibility(VISIBLE);
                    holder.header2.setVisibility(GONE);
                    holder.header3.setVisibility(GONE);
                    break;
                case 1:
                    holder.header1.setVisibility(GONE);
                    holder.header2.setVisibility(VISIBLE);
                    holder.header3.setVisibility(GONE);
                    break;
                case 2:
                    holder.header1.setVisibility(GONE);
                    holder.header2.setVisibility(GONE);
                    holder.header3.setVisibility(VISIBLE);
                    break;
            }
            // The tag text is set, but the view is hidden in both branches.
            if (!StringUtils.isBlank(tag)) {
                holder.headerTag.setVisibility(View.GONE);
                holder.headerTag.setText(tag);
            } else {
                holder.headerTag.setVisibility(View.GONE);
            }
            // A null type or "8" marks promotion: the promotion label is shown in the primary
            // color instead of a read count.
            if (articleType == null || articleType.equals("8")) {
                holder.readCount.setVisibility(VISIBLE);
                holder.readCount.setTextColor(getResources().getColor(R.color.colorPrimary));
                holder.readCount.setText(mContext.getString(R.string.base_tuiguang));
            } else {
                // Type "6" uses the live read-count flag, and every other type uses the plain one.
                if (!StringUtils.isBlank(countClick) && isHeadViewShowReadCount && !articleType.equals("6")) {
                    holder.readCount.setVisibility(VISIBLE);
                    holder.readCount.setTextColor(getResources().getColor(R.color.white));
                    holder.readCount.setText(countClick);
                } else if (!StringUtils.isBlank(countClick) && isHeadViewLiveShowReadCount && (articleType.equals("6"))) {
                    holder.readCount.setVisibility(View.VISIBLE);
                    holder.readCount.setTextColor(getResources().getColor(R.color.white));
                    holder.readCount.setText(countClick);
                } else {
                    holder.readCount.setVisibility(View.GONE);
                }
            }
            if (!StringUtils.isBlank(publishTime) && isHeadViewShowPublishTime) {
                holder.time.setVisibility(View.GONE);
                holder.time.setText(publishTime);
            } else {
                holder.time.setVisibility(View.GONE);
            }
            // 推广条目显示 imgUrl 的图片
            if (articleType != null && articleType.equals("8")) {
                imgUrl = imgUrlNew;
            }
            // 添加图片
            if (imgUrl != null && !imgUrl.equals("")) {
                // 非gif的推广图片追加尺寸参数
                if (!imgUrl.endsWith(".gif") && !imgUrl.endsWith(".GIF")) {
                    if (articleType != null && articleType.equals("8")) {
                        try {
                            Integer.parseInt(data.get("sizeScale"));
                        } catch (Exception e) {
                        }
                        imgUrl += AdUtils.getInstance().getAdSizeScale(1);
                    }
                }
                // Loads with full disk caching and a placeholder; a null or empty URL leaves the
                // image as inflated.
                Glide.with(mContext).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.new_list_nomal_item_image).into(holder.imgTopNewsImage);

            }

            //广告条的点击
            currentPageView.setOnClickListener(new TopNewsOnClickListener(data, mArticle));
            return currentPageView;
        }

        /**
         * The page count comes from the map list, not from topArticleNum or mData.
         */
        @Override
        public int getRealCount() {
            return pageData.size();
        }
    }

    /**
     * Caches the page's child views after one lookup and is stored as the page's tag.
     */
    static class ViewHolder {
        TextView title;                 //title
        ImageView header1, header2, header3;
        ImageView imgTopNewsImage;      //头部新闻的图片
        TextView headerTag;             //标记
        TextView readCount;

        TextView time;                  //发布时间

        ViewHolder(View currentPageView) {
            title = currentPageView.findViewById(R.id.title);
            header1 = currentPageView.findViewById(R.id.header1);
            header2 = currentPageView.findViewById(R.id.header2);
            header3 = currentPageView.findViewById(R.id.header3);
            imgTopNewsImage = currentPageView.findViewById(R.id.img_top_news_image);
            headerTag = currentPageView.findViewById(R.id.header_tag);
            readCount = currentPageView.findViewById(R.id.read_count);
            time = currentPageView.findViewById(R.id.time);
        }
    }

    /**
     * Ignores the height spec: the height is width / ratio + 160, e.g. 1080 / 1.3333 ≈ 810 plus
     * 160 gives 970. Children are then measured exactly to that size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int width = widthSpecSize;
        int height = (int) (widthSpecSize / ratio + 40 * 4);
        setMeasuredDimension(width, height);
        measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

}
