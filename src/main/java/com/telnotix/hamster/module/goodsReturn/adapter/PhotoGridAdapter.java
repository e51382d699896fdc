/*
 * Shows a grid of image paths in square cells, each itemSize pixels on a side, in one of two
 * modes. In editable mode each path is loaded as a local file, and a delete icon reports that path
 * and its position to the listener. In read-only mode each path is loaded as given, and tapping an
 * image opens a full-screen pager over all paths. The listener is taken from the context only when
 * the context implements OnPhotoClickListener. The paths list is the caller's own, and the item
 * count follows its current size.
 */
package com.telnotix.hamster.module.goodsReturn.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telnotix.hamster.activity.TelnoTixFullScreenViewPagerActivity;
import com.telnotix.util.DebugLog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import ru.truba.touchgallery.R;

/**
 * 图片网格适配器：可编辑时显示本地图片和删除按钮，否则点击图片进入全屏浏览
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.PhotoViewHolder> {
    private Context context;
    /**
     * The caller's list is held without copying, so the caller must notify the adapter after
     * adding or removing paths.
     */
    public List<String> paths;
    /**
     * Defaults to true, so the three-argument constructor always gives the editable mode.
     */
    boolean editable = true;
    OnPhotoClickListener listener;
    int itemSize;

    public PhotoGridAdapter(Context context, List<String> paths, int itemSize) {
        this.context = context;
        // When the context does not implement the interface, listener stays null and taps on the
        // delete icon do nothing.
        if (context instanceof OnPhotoClickListener) {
            this.listener = (OnPhotoClickListener) context;
        }
        this.paths = paths;
        this.itemSize = itemSize;
    }
    public PhotoGridAdapter(Context context, List<String> paths, int itemSize, boolean editable) {
        this.context = context;
        if (context instanceof OnPhotoClickListener) {
            this.listener = (OnPhotoClickListener) context;
        }
        this.paths = paths;
        this.itemSize = itemSize;
        this.editable = editable;
    }


    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes when an earlier item is removed.
        return position;
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, final int position) {
            if (editable){
                DebugLog.logDebug("路径 "+ paths.get(position));
                ImageLoader.getInstance().clearDiskCache();
                ImageLoader.getInstance().displayImage("file://"+ paths.get(position),holder.image);
                // The callback reports the position captured when the row was bound.
                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null )
                            listener.onItemClick(paths.get(position),position);
                    }
                });
                holder.deleteButton.setVisibility(View.VISIBLE);
            }else {
                holder.deleteButton.setVisibility(View.GONE);
                // Read-only paths are passed unchanged, so they must already be URIs the image
                // loader accepts.
                ImageLoader.getInstance().displayImage(paths.get(position),holder.image);
            }
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The image listener is set in both modes but acts only when the adapter is
                    // not editable.
                    if (!editable) {
                        Intent intent = new Intent(context, TelnoTixFullScreenViewPagerActivity.class);
                        intent.putExtra("position", position);
                        // The paths are copied into an ArrayList so they can be put into the
                        // intent whatever List type the caller supplied.
                        ArrayList<String> strings = new ArrayList<>();
                        int count = paths.size();
                        for (int i = 0; i < count; i++) {
                            strings.add(paths.get(i));
                        }
                        intent.putExtra("size", count);
                        intent.putExtra("pictures", strings);
                        // The context must be an Activity, because the next line casts it to one
                        // to set the zoom transition.
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.activity_anim_zoom_enter, R.anim.activity_anim_zoom_enter);
                    }
                }
            });




    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.photo_grid_adapter, parent, false);

        // Forces a square cell of itemSize by itemSize pixels, overriding the sizes from the
        // layout file.
        v.getLayoutParams().height = itemSize;
        v.getLayoutParams().width = itemSize;

        PhotoViewHolder vh = new PhotoViewHolder(v);
        return vh;
    }


    /**
     * Receives the path and position of the item whose delete icon was tapped.
     */
    public interface OnPhotoClickListener{
        void onItemClick(String url, int position);
    }


    /**
     * Caches the image view and the delete icon for one cell.
     */
    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private ImageView deleteButton;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            deleteButton = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }

}
