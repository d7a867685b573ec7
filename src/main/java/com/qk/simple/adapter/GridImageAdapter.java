/*
 * Shows a grid of image paths followed by one trailing add tile. The item count is the list size
 * plus one, and getItemViewType marks the position equal to the list size as the add tile.
 * onBindViewHolder either wires that tile's layout to the add-picture callback with a photo or
 * video hint, or loads the path at that position with Glide and wires the optional item-click
 * listener. Both kinds share one item layout.
 */
package com.qk.simple.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.qk.simple.R;

import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    private LayoutInflater mInflater;
    /**
     * Replaced wholesale by setList. It must not be null, because getItemCount and isShowAddItem
     * read its size.
     */
    private List<String> list = new ArrayList<>();
    protected OnItemClickListener mItemClickListener;
    private onAddPicClickListener mOnAddPicClickListener;
    /**
     * Only chooses between the video and photo hint text on the add tile.
     */
    private boolean isVideo = false;
    private Context context;

    public GridImageAdapter(Context context, boolean isVideo, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        this.isVideo = isVideo;
        mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // The extra slot is the add tile, so an empty list still shows one item. For example,
        // three paths give four items, with the tile at position 3.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types inflate the same layout; binding decides which of its child views are
        // used.
        View view = mInflater.inflate(R.layout.simple_grid_item,parent, false);
        return new ViewHolder(view);
    }

    /**
     * 判断最后一项是否显示加号图片
     */
    private boolean isShowAddItem(int position) {
        int size = list.size() == 0 ? 0 : list.size();
        // Only the position just past the last path counts as the add tile. With an empty list,
        // that is position 0.
        return position == size;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        //最后一项显示继续添加的图标
        Log.d("zhou","position=="+position);
        if (getItemViewType(position) == TYPE_CAMERA) {
            Log.d("zhou","添加的图标");
            viewHolder.hint.setText(isVideo? R.string.simple_video_onclick :R.string.simple_photos_onclick);
            viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The callback is called without a null check, so the constructor must receive
                    // one.
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
        } else {
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.simple_hotels_default_image)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(viewHolder.itemView.getContext())
                    .load(list.get(position))
                    .apply(options)
                    .into(viewHolder.mImg);

            //itemView 的点击事件
            if (mItemClickListener != null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the holder's current adapter position at click time, so the
                        // reported index reflects later changes to the list rather than the
                        // bind-time position.
                        int adapterPosition = viewHolder.getAdapterPosition();
                        mItemClickListener.onItemClick(adapterPosition, v);
                    }
                });
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        RelativeLayout layout;
        TextView  hint;

        public ViewHolder(View view) {
            super(view);

            mImg = view.findViewById(R.id.fiv);
            layout = view.findViewById(R.id.layout);
            hint = view.findViewById(R.id.hint);
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public interface onAddPicClickListener {
        void onAddPicClick();
    }
}
