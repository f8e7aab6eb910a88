// Stand-in for PictureSelector 2.x PictureSelector (com.luck.picture.lib), written from the app's calls.
// Picks through the system picker (ACTION_GET_CONTENT, optionally with the camera) instead of its own album screens.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择入口：create(页面).openGallery(类型) 得到设置项，forResult(请求码) 打开系统选择器；
 * 在 onActivityResult 里用 obtainMultipleResult(data) 取得结果（按设置裁剪、压缩后的本地文件）。
 */
public final class PictureSelector {

    /** 最近一次 forResult 的设置，结果回来时按它处理 */
    static PictureSelectionModel lastRequest;

    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    /** 结果回到 fragment 的 onActivityResult */
    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    Context getContext() {
        return activity;
    }

    void startForResult(Intent intent, int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /** 把选择器返回的 Intent 变成本地文件列表，读不出的条目跳过 */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        // The library reads the selected list back out of the result Intent. Here the list is
        // rebuilt from the Intent's URIs and the static lastRequest, so a second forResult before
        // this call replaces the settings used. The copy, crop and compress work also runs on the
        // caller's thread at this point.
        PictureSelectionModel request = lastRequest;
        if (data == null || request == null) {
            return result;
        }
        Context context = request.context;
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<File> files = new ArrayList<>();
        try {
            // URIs beyond maxSelectNum are silently dropped. An IOException while copying one URI
            // ends the loop for all later URIs.
            for (int i = 0; i < uris.size() && i < request.maxSelectNum; i++) {
                files.add(PictureFiles.copyToCache(context, uris.get(i)));
            }
            Bundle extras = data.getExtras();
            if (uris.isEmpty() && extras != null && extras.get("data") instanceof Bitmap) {
                // 相机不带输出地址时把照片放在 extras 的 "data" 里
                files.add(PictureFiles.save(context, (Bitmap) extras.get("data"), "camera_", request.imageFormat));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (File file : files) {
            try {
                result.add(process(context, request, file));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private static LocalMedia process(Context context, PictureSelectionModel request, File file) throws IOException {
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        int[] size = PictureFiles.imageSize(file);
        if (request.enableCrop) {
            File cut = PictureFiles.crop(context, file, request.aspectRatioX, request.aspectRatioY);
            media.setCut(true);
            media.setCutPath(cut.getPath());
            size = PictureFiles.imageSize(cut);
        }
        media.setWidth(size[0]);
        media.setHeight(size[1]);
        if (request.compress) {
            File source = new File(media.isCut() ? media.getCutPath() : media.getPath());
            media.setCompressed(true);
            media.setCompressPath(PictureFiles.compress(context, source, request.minimumCompressSize).getPath());
        }
        return media;
    }
}
