// Stand-in for YImagePicker MultiImagePickerFragment (com.ypx.imagepicker.activity.multi), written from the app's calls.
package com.ypx.imagepicker.activity.multi;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MultiSelectConfig;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 嵌入页面的多选相册：从媒体库列出图片（和视频），点格子选中/取消，点"完成"把选中项交给监听。
 * 界面用代码搭建：顶部"完成"按钮 + 网格。
 */
public class MultiImagePickerFragment extends Fragment {

    private static final int COLOR_SELECTED = Color.parseColor("#FF2442");

    private IPickerPresenter presenter;
    private MultiSelectConfig config;
    private OnImagePickCompleteListener2 listener;

    private final ArrayList<ImageItem> items = new ArrayList<>();
    private final ArrayList<ImageItem> selected = new ArrayList<>();
    private TextView completeView;
    private GridAdapter adapter;

    public void setPickConfig(IPickerPresenter presenter, MultiSelectConfig config, OnImagePickCompleteListener2 listener) {
        this.presenter = presenter;
        this.config = config;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        int padding = dp(context, 12);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK);

        completeView = new TextView(context);
        completeView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        completeView.setPadding(padding, padding, padding, padding);
        completeView.setTextSize(15);
        completeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selected.isEmpty()) {
                    listener.onImagePickComplete(new ArrayList<>(selected));
                }
            }
        });
        root.addView(completeView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, config.columnCount));
        adapter = new GridAdapter();
        recyclerView.setAdapter(adapter);
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        updateCompleteView();
        loadMedia(context.getApplicationContext().getContentResolver());
        return root;
    }

    /** 没有可收起的内部面板，返回键交给页面处理 */
    public boolean onBackPressed() {
        return false;
    }

    private void loadMedia(final ContentResolver resolver) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<ImageItem> list = new ArrayList<>();
                boolean ok = true;
                try {
                    queryMedia(resolver, list);
                } catch (SecurityException e) {
                    ok = false;
                }
                final boolean success = ok;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!success) {
                            listener.onPickFailed(PickerError.MEDIA_NOT_FOUND);
                            return;
                        }
                        items.clear();
                        items.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    private void queryMedia(ContentResolver resolver, ArrayList<ImageItem> list) {
        String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        if (!config.justSelectPicture) {
            selection += " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        }
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT, "duration"};
        Cursor cursor = resolver.query(MediaStore.Files.getContentUri("external"), projection, selection, null,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.path = cursor.getString(0);
                item.mimeType = cursor.getString(1);
                item.width = cursor.getInt(2);
                item.height = cursor.getInt(3);
                item.duration = cursor.getLong(4);
                if (item.path == null || config.filterMimeTypes.contains(item.mimeType)
                        || item.isVideo() && item.duration < config.minVideoDuration) {
                    continue;
                }
                list.add(item);
            }
        } finally {
            cursor.close();
        }
    }

    private void onItemClick(ImageItem item) {
        if (item.isVideo() && config.videoSinglePick) {
            ArrayList<ImageItem> single = new ArrayList<>();
            single.add(item);
            listener.onImagePickComplete(single);
            return;
        }
        if (selected.contains(item)) {
            selected.remove(item);
        } else if (config.singlePickImageOrVideoType && !selected.isEmpty() && selected.get(0).isVideo() != item.isVideo()) {
            Toast.makeText(getContext(), "图片和视频不能同时选择", Toast.LENGTH_SHORT).show();
            return;
        } else if (selected.size() >= config.maxCount) {
            Toast.makeText(getContext(), "最多只能选择" + config.maxCount + "个", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(item);
        }
        adapter.notifyDataSetChanged();
        updateCompleteView();
    }

    private void updateCompleteView() {
        completeView.setText(String.format(Locale.getDefault(), "完成(%d/%d)", selected.size(), config.maxCount));
        completeView.setTextColor(selected.isEmpty() ? Color.GRAY : COLOR_SELECTED);
    }

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    private class GridAdapter extends RecyclerView.Adapter<Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            int size = context.getResources().getDisplayMetrics().widthPixels / config.columnCount;
            FrameLayout cell = new FrameLayout(context);
            cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            cell.setPadding(1, 1, 1, 1);

            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            int mark = dp(context, 22);
            TextView indexView = new TextView(context);
            indexView.setGravity(Gravity.CENTER);
            indexView.setTextColor(Color.WHITE);
            indexView.setTextSize(12);
            FrameLayout.LayoutParams indexLp = new FrameLayout.LayoutParams(mark, mark, Gravity.TOP | Gravity.END);
            indexLp.setMargins(0, dp(context, 5), dp(context, 5), 0);
            cell.addView(indexView, indexLp);

            TextView durationView = new TextView(context);
            durationView.setTextColor(Color.WHITE);
            durationView.setTextSize(11);
            FrameLayout.LayoutParams durationLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
            durationLp.setMargins(0, 0, dp(context, 5), dp(context, 3));
            cell.addView(durationView, durationLp);
            return new Holder(cell, imageView, indexView, durationView, size);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final ImageItem item = items.get(position);
            presenter.displayImage(holder.imageView, item, holder.size, true);

            int index = selected.indexOf(item);
            GradientDrawable mark = new GradientDrawable();
            mark.setShape(GradientDrawable.OVAL);
            if (index >= 0) {
                mark.setColor(COLOR_SELECTED);
                holder.indexView.setText(String.valueOf(index + 1));
            } else {
                mark.setColor(0x33000000);
                mark.setStroke(2, Color.WHITE);
                holder.indexView.setText("");
            }
            holder.indexView.setBackground(mark);
            // 视频单选时点格子直接完成，不显示选中标记
            holder.indexView.setVisibility(item.isVideo() && config.videoSinglePick ? View.GONE : View.VISIBLE);

            if (item.isVideo()) {
                long seconds = item.duration / 1000;
                holder.durationView.setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
                holder.durationView.setVisibility(View.VISIBLE);
            } else {
                holder.durationView.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private static class Holder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView indexView;
        final TextView durationView;
        final int size;

        Holder(View itemView, ImageView imageView, TextView indexView, TextView durationView, int size) {
            super(itemView);
            this.imageView = imageView;
            this.indexView = indexView;
            this.durationView = durationView;
            this.size = size;
        }
    }
}
