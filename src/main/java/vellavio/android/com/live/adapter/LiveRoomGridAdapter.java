/*
 * Feeds a GridView of message images. setData stores the image list, builds a matching ImageInfo
 * list for preview and refreshes the grid. getView reuses cells through a tagged holder, fixes
 * each cell's height, loads the image with Glide and opens a full-screen preview at the tapped
 * image.
 */
package vellavio.android.com.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import vellavio.android.com.depends.utils.DisplayUtil;
import vellavio.android.com.live.R;
import vellavio.android.com.live.bean.LiveRoomMessageBean;

public class LiveRoomGridAdapter extends BaseAdapter
{
    private Context context;
    private List<LiveRoomMessageBean.ListBean.ImagesBean> list;
    /**
     * Runs parallel to list, index for index, so a cell's position is also its index in the
     * preview list. Both its URLs are the same image URL.
     */
    private ArrayList<ImageInfo> imageInfos;
    /**
     * Package-private, so only classes in this package create it. Until setData runs, getCount
     * returns 0 and no cells are drawn.
     */
    LiveRoomGridAdapter(Context context)
    {
        this.context = context;
    }

    /**
     * list must not be null, since its size is read at once. Each call replaces both lists.
     */
    public void setData(List<LiveRoomMessageBean.ListBean.ImagesBean> list) {
        this.list = list;
        imageInfos = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setOriginUrl(list.get(i).getUrl());
            imageInfo.setThumbnailUrl(list.get(i).getUrl());
            imageInfos.add(imageInfo);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position itself, not the image bean, so callers that need the bean must read
        // the list.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        Viewholder viewholder;
        if (convertView == null)
        {
            convertView = View.inflate(context, R.layout.item_live_room_image_grid, null);
            viewholder = new Viewholder();
            viewholder.imageView = convertView.findViewById(R.id.image_content);
            convertView.setTag(viewholder);
        }
        else
        {
            viewholder = (Viewholder)convertView.getTag();
        }
        ViewGroup.LayoutParams layoutParams  = viewholder.imageView.getLayoutParams();
        // Every cell is 100 dp tall, converted to pixels for the screen density, whatever the
        // image's own size.
        layoutParams.height = DisplayUtil.dip2px(context, 100);
        viewholder.imageView.setLayoutParams(layoutParams);
        Glide.with(convertView.getContext()).load(list.get(position).getUrl()).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).into(viewholder.imageView);
        // Passes the full imageInfos with the tapped position as the start index, so the preview
        // can page through all of the message's images. Tapping the third cell opens at index 2.
        viewholder.imageView.setOnClickListener(v -> {
            ImagePreview.getInstance().setContext(context).setImageInfoList(imageInfos).setIndex(position).setShowDownButton(false).start();
        });
        return convertView;
    }

    class Viewholder
    {
        ImageView imageView;
    }
}
