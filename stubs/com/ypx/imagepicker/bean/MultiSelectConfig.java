// Stand-in for YImagePicker MultiSelectConfig (com.ypx.imagepicker.bean), written from the app's calls.
package com.ypx.imagepicker.bean;

import java.util.HashSet;
import java.util.Set;

/**
 * 多选设置，由 MultiPickerBuilder 填写，MultiImagePickerFragment 读取。
 */
public class MultiSelectConfig {
    public int maxCount = 9;
    public int columnCount = 4;
    public Set<String> filterMimeTypes = new HashSet<>();
    /** 点视频即单独选中它并完成 */
    public boolean videoSinglePick;
    /** 图片和视频不能同时选 */
    public boolean singlePickImageOrVideoType;
    /** 毫秒，更短的视频不列出 */
    public long minVideoDuration;
    /** 只列出图片 */
    public boolean justSelectPicture;
}
