/*
 * Robolectric tests for picking media for a note. Photos and videos are written to the media
 * library with photo() and video(), and the selector is opened directly with select(). Its grid
 * and done button are reached as the second and first child of the MultiImagePickerFragment view.
 * Picked items go to ImagePreviewActivity for tagging or to VideoPreviewActivity, then to
 * PictureEditingActivity, whose intent extras are checked. The video test publishes all the way to
 * the server and checks the stored note.
 */
package hb1311.hxhxh.hbook.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.ypx.imagepicker.activity.multi.MultiImagePickerFragment;
import com.ypx.imagepicker.bean.ImageItem;

import apiserver.State;
import hb1311.hxhxh.hbook.MainActivity;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.bean.NoteReleaseData;
import hb1311.hxhxh.hbook.release.ImagePreviewActivity;
import hb1311.hxhxh.hbook.release.PictureEditingActivity;
import hb1311.hxhxh.hbook.release.ReleaseSelectActivity;
import hb1311.hxhxh.hbook.release.TakePictureFragment;
import hb1311.hxhxh.hbook.release.VideoPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;

/**
 * 选媒体：ReleaseSelectActivity 的相册（YImagePicker 替身读媒体库）和相机 → ImagePreviewActivity 打标签 /
 * VideoPreviewActivity → 发布编辑页（视频笔记一直发布到 note/simple-edit）
 */
@RunWith(RobolectricTestRunner.class)
public class PickMediaTest extends PublishTestCase {

    @Test
    public void picturesPickedFromTheAlbumAreTaggedAndHandedToTheEditor() throws Exception {
        // The two photos have different sizes, so each can be told apart by its size string.
        photo("a.png", 400, 300);
        photo("b.png", 300, 500);
        loginAs(101);
        ReleaseSelectActivity select = select(9, false, 0);
        RecyclerView grid = grid(select);
        // One cell for each photo once the library has been read.
        waitFor(() -> grid.getChildCount() == 2);
        // 先选 a（后放进相册的排在前面），再选 b，点“完成”
        grid.getChildAt(1).performClick();
        grid.getChildAt(0).performClick();
        complete(select);

        ImagePreviewActivity preview = next(ImagePreviewActivity.class);
        GridView tags = preview.findViewById(R.id.tag_gv);
        // The tag grid is filled from the server's tag list, so wait until every tag is present.
        waitFor(() -> tags.getAdapter().getCount() == server.state.tags.size());
        click(preview, R.id.add_tag_tv);
        // Position 3 and id 3 pick the fourth tag, which is checked below against
        // server.state.tags.get(3).
        tags.performItemClick(null, 3, 3);
        run();
        click(preview, R.id.title_bar_right_text);

        ArrayList<NoteReleaseData.NoteImageBean> images = images(next(PictureEditingActivity.class));
        assertEquals(2, images.size());
        // Order follows selection: a at 400*300 first, then b at 300*500.
        assertEquals("400*300", images.get(0).getImage_size());
        assertEquals("300*500", images.get(1).getImage_size());
        // At this stage the image URL is a local file path, not an upload.
        assertTrue(new File(images.get(0).getImage_url()).isFile());
        // 标签加在第一张图的中间
        assertEquals(1, images.get(0).getImage_tag_list().size());
        assertEquals(server.state.tags.get(3), images.get(0).getImage_tag_list().get(0).getTag_title());
        // The position is a fraction of width and height, so 0.5*0.5 is the center.
        assertEquals("0.5*0.5", images.get(0).getImage_tag_list().get(0).getTag_position());
        assertEquals(0, images.get(1).getImage_tag_list().size());
    }

    @Test
    public void videoPickedFromTheAlbumIsPreviewedAndPublishedWithItsFirstFrameAsCover() throws Exception {
        photo("a.png", 400, 300);
        // A 5000 ms clip whose first frame, as the asserts below show, is 320*180.
        File clip = video("clip.mp4", 5000);
        loginAs(101);
        ReleaseSelectActivity select = select(9, false, 0);
        RecyclerView grid = grid(select);
        // Two cells, the photo and the clip, with the clip at index 0 because it was added last.
        waitFor(() -> grid.getChildCount() == 2);
        // 视频单选：点一下就选好了
        grid.getChildAt(0).performClick();

        VideoPreviewActivity preview = next(VideoPreviewActivity.class);
        // Picking a video closes the selector.
        assertTrue(select.isFinishing());
        click(preview, R.id.tv_next);
        PictureEditingActivity editing = next(PictureEditingActivity.class);
        // The editor gets note type 2 and the local path of the video.
        assertEquals(2, editing.getIntent().getIntExtra("note_type", 0));
        assertEquals(clip.getPath(), editing.getIntent().getStringExtra("video_url"));
        // 封面是视频的第一帧
        assertEquals("320*180", images(editing).get(0).getImage_size());

        // 发布：先传封面，再传视频
        ((EditText) editing.findViewById(R.id.title_ed)).setText("湖边");
        ((EditText) editing.findViewById(R.id.content_ed)).setText("五秒钟");
        click(editing, R.id.release_note_ll);
        next(MainActivity.class);
        State.Note note = server.state.notesOf(101).get(0);
        assertEquals(2, note.note_type);
        // The cover size taken from the first frame is kept on the note.
        assertEquals("320*180", note.note_cover_size);
        assertTrue(note.note_cover.startsWith(server.base() + "/files/"));
        // The stored video's content length equals the local file size, which shows the whole clip
        // was uploaded.
        assertEquals(clip.length(), new URL(note.note_media_url).openConnection().getContentLengthLong());
    }

    @Test
    public void photoTakenWithTheCameraGoesToThePreview() throws Exception {
        loginAs(101);
        ReleaseSelectActivity select = select(9, false, 0);
        // Opens the camera fragment inside the selector.
        click(select, R.id.take_picture_rl);
        TakePictureFragment camera = fragment(select, TakePictureFragment.class);
        // 这里没有摄像头：照片写好后，CameraHelper 这样回调
        File shot = photo("shot.png", 640, 480);
        // The callback carries the written file and its 640 by 480 size, which come back below as
        // the item's path and width.
        camera.onTakePhotoFinish(shot, 90, 640, 480);

        ImagePreviewActivity preview = next(ImagePreviewActivity.class);
        // An unchecked cast, because the extra is a serialized ArrayList of ImageItem.
        ArrayList<ImageItem> items = (ArrayList<ImageItem>) preview.getIntent().getSerializableExtra("imageItems");
        assertEquals(shot.getPath(), items.get(0).path);
        assertEquals(640, items.get(0).width);
        assertTrue(select.isFinishing());
    }

    @Test
    public void picturesAddedFromTheEditorJoinTheOnesAlreadyThere() throws Exception {
        File a = photo("a.png", 400, 300);
        photo("b.png", 300, 500);
        video("clip.mp4", 5000);
        loginAs(101);
        // editing(a) opens the editor with photo a already in it.
        PictureEditingActivity editing = editing(a);
        RecyclerView photos = editing.findViewById(R.id.photo_rlv);
        // Two cells: photo a and the add cell.
        waitFor(() -> photos.getChildCount() == 2);
        // 最后一格是“添加”
        photos.getChildAt(1).findViewById(R.id.item_iv).performClick();

        ReleaseSelectActivity select = next(ReleaseSelectActivity.class);
        // In add mode the selector's bottom bar is hidden.
        assertEquals(View.GONE, select.findViewById(R.id.bottom_ll).getVisibility());
        RecyclerView grid = grid(select);
        // 只列出图片
        waitFor(() -> grid.getChildCount() == 2);
        // With the video left out, index 0 is b, the newer photo.
        grid.getChildAt(0).performClick();
        complete(select);
        ImagePreviewActivity preview = next(ImagePreviewActivity.class);
        click(preview, R.id.title_bar_right_text);

        ArrayList<NoteReleaseData.NoteImageBean> images = images(next(PictureEditingActivity.class));
        assertEquals(2, images.size());
        // a keeps the first slot and b is appended; image_sort counts from 1, so the second image
        // gets 2.
        assertEquals(a.getPath(), images.get(0).getImage_url());
        assertEquals("300*500", images.get(1).getImage_size());
        assertEquals(2, images.get(1).getImage_sort());
    }

    /** 像 ReleasePouWin / 编辑页的“添加”那样打开选择页 */
    private ReleaseSelectActivity select(int maxCount, boolean isAddingMore, int fromType) {
        // Builds the intent with the three extras: the maximum count, the add-more flag under the
        // key isFlag, and the origin type.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseSelectActivity.class);
        intent.putExtra("maxCount", maxCount);
        intent.putExtra("isFlag", isAddingMore);
        intent.putExtra("fromType", fromType);
        return (ReleaseSelectActivity) open(intent);
    }

    /** 相册的格子（选择器：顶部“完成”，下面网格） */
    private static RecyclerView grid(ReleaseSelectActivity select) {
        // Child 1 of the picker fragment's root view is the grid, and child 0 is the done button
        // that complete() clicks.
        return (RecyclerView) ((ViewGroup) fragment(select, MultiImagePickerFragment.class).getView()).getChildAt(1);
    }

    private static void complete(ReleaseSelectActivity select) {
        ((ViewGroup) fragment(select, MultiImagePickerFragment.class).getView()).getChildAt(0).performClick();
        // Run pending work so the done click takes effect before the caller looks for the next
        // activity.
        run();
    }

    private static ArrayList<NoteReleaseData.NoteImageBean> images(PictureEditingActivity editing) {
        // The images the editor was started with, read from its noteImageBeans extra.
        return editing.getIntent().getParcelableArrayListExtra("noteImageBeans");
    }
}
