/*
 * Shows the picked images in a ViewPager, one TagImgViewFragment per image, and lets the user add
 * tags from a server-loaded grid and rotate the current image. Tag picks and rotations go out over
 * EventBus to the page fragments, and each page's full tag list comes back as a TAG_LIST event
 * that is stored in tagMap under the current page index. The "next" button turns every image path
 * plus its stored tags into NoteImageBean objects, puts any beans cached under "noteImageBeans" in
 * front, numbers them and opens PictureEditingActivity with note type 1. init registers with
 * EventBus before any event can arrive, and onDestroy unregisters.
 */
package hb1311.hxhxh.hbook.release;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ypx.imagepicker.bean.ImageItem;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.BaseActivity;
import hb1311.hxhxh.hbook.adapter.FragmentAdapter;
import hb1311.hxhxh.hbook.adapter.LabelAdapter;
import hb1311.hxhxh.hbook.bean.NoteReleaseData;
import hb1311.hxhxh.hbook.bean.TagListBean;
import hb1311.hxhxh.hbook.fragment.TagImgViewFragment;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.utils.ACache;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.utils.EventMessage;
import hb1311.hxhxh.hbook.utils.FileUtil;
import hb1311.hxhxh.hbook.view.TitleBar;
import hb1311.hxhxh.hbook.view.tag.TagModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 图片预览：逐张给图片打标签（simple-tag-list）、旋转，下一步进入发布编辑页
 */
public class ImagePreviewActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.image_preview_vp)
    ViewPager viewPager;
    @BindView(R.id.tag_list_ll)
    LinearLayout tag_list_ll;
    @BindView(R.id.tag_gv)
    GridView tag_gv;

    /**
     * Read from the launching intent; rotateImage replaces an item's path in place, so goEditing
     * sends the rotated file.
     */
    private ArrayList<ImageItem> imageItems;
    //每张图片上的标签，key 为图片位置
    private SparseArray<List<TagModel>> tagMap = new SparseArray<>();
    /**
     * Backs labelAdapter; it is cleared and refilled in place so the adapter keeps the same list
     * object.
     */
    private List<TagListBean.ListBean> tagList = new ArrayList<>();
    private LabelAdapter labelAdapter;

    /**
     * The list travels as a Serializable extra under "imageItems", the key init reads back.
     */
    public static void action(Context context, ArrayList<ImageItem> list) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra("imageItems", list);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_image_preview);
    }

    @Override
    protected void init() {
        // Registered first so the onEvent subscriber is live before any page fragment posts;
        // paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        imageItems = (ArrayList<ImageItem>) getIntent().getSerializableExtra("imageItems");
        title_bar.setRightViewText("下一步");
        title_bar.showRightView(true);
        title_bar.setOnRightViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goEditing();
            }
        });
        // The pager and the grid adapter are set up before getTagList, so its response always
        // finds labelAdapter ready for notifyDataSetChanged.
        initViewPager();
        initTagList();
        getTagList();
    }

    /**
     * Each fragment gets its image path and page index in its arguments, and its title is the
     * one-based number, "1", "2" and so on.
     */
    private void initViewPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        for (int i = 0; i < imageItems.size(); i++) {
            TagImgViewFragment fragment = new TagImgViewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("imgUrl", imageItems.get(i).path);
            bundle.putInt("position", i);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
            titleList.add(String.valueOf(i + 1));
        }
        // A limit equal to the image count keeps every page alive, so no page fragment is torn
        // down when the user swipes to another image.
        viewPager.setOffscreenPageLimit(imageItems.size());
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragmentList, titleList));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setPageTitle(position);
            }
        });
        // onPageSelected does not fire for the first page, so its title is set here; three images
        // show "1/3".
        setPageTitle(0);
    }

    private void setPageTitle(int position) {
        title_bar.setTitleText((position + 1) + "/" + imageItems.size());
    }

    private void initTagList() {
        labelAdapter = new LabelAdapter(mContext, tagList);
        tag_gv.setAdapter(labelAdapter);
        tag_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //标签加到当前图片上
                TagModel tagModel = new TagModel();
                // The id carries the grid position of the picked tag, which goEditing later sends
                // as app_tag_id.
                tagModel.id = position;
                tagModel.text = tagList.get(position).getTag_name();
                // The event carries the current page index so the tag goes only to the visible
                // image; the grid then closes after each pick.
                EventBus.getDefault().post(new EventMessage<TagModel>(TagImgViewFragment.TAG_IMG, viewPager.getCurrentItem(), tagModel));
                tag_list_ll.setVisibility(View.GONE);
            }
        });
    }

    private void getTagList() {
        HashMap<String, String> map = new HashMap<>();
        requestFactory.simple_tag_list(map, new ProgressObserver<>(new OnResponseListener<TagListBean>() {
            @Override
            public void onSuccess(TagListBean bean) {
                // A null body or null list leaves the previously loaded tags in place.
                if (bean != null && bean.getList() != null) {
                    tagList.clear();
                    tagList.addAll(bean.getList());
                    labelAdapter.notifyDataSetChanged();
                }
            }
        }, mContext, false));
    }

    @OnClick({R.id.add_tag_tv, R.id.rotate_tv})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.add_tag_tv:
                // Toggles the tag grid between shown and hidden.
                tag_list_ll.setVisibility(tag_list_ll.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.rotate_tv:
                rotateImage(viewPager.getCurrentItem());
                break;
        }
    }

    /**
     * 当前图片顺时针旋转 90 度，另存后通知该页重新加载
     */
    private void rotateImage(int position) {
        ImageItem item = imageItems.get(position);
        // A path that cannot be decoded ends the rotation with nothing changed.
        Bitmap bitmap = BitmapFactory.decodeFile(item.path);
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        // Rotates with filtering on; a 400x300 bitmap comes out 300x400.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The timestamped name makes each rotation normally write a new file instead of
        // overwriting the source image.
        File file = FileUtil.saveFile(mContext, "_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            rotated.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Updated only after the file is written, so goEditing picks up the rotated image.
        item.path = file.getPath();
        TagModel tagModel = new TagModel();
        // TagModel is used as a carrier here: id holds the page index and text the new file path
        // for the URL_IMG event.
        tagModel.id = position;
        tagModel.text = item.path;
        EventBus.getDefault().post(new EventMessage<TagModel>(TagImgViewFragment.URL_IMG, tagModel));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage message) {
        // Only TAG_LIST events are handled; any other message on the bus is ignored.
        if (TagImgViewFragment.TAG_LIST.equals(message.getTag())) {
            //当前图片的全部标签（位置为相对图片宽高的比例）
            tagMap.put(viewPager.getCurrentItem(), new ArrayList<>((List<TagModel>) message.getObj()));
        }
    }

    /**
     * 下一步：图片和标签交给发布编辑页；从编辑页“添加图片”进来时接在已有图片后面
     */
    private void goEditing() {
        // Cached beans come first, so new images follow those already in the editor; the cache
        // entry is removed so it is used only once.
        ArrayList<NoteReleaseData.NoteImageBean> noteImageBeans = new ArrayList<>();
        ACache aCache = ACache.get(mContext);
        ArrayList<NoteReleaseData.NoteImageBean> oldBeans = (ArrayList<NoteReleaseData.NoteImageBean>) aCache.getAsObject("noteImageBeans");
        if (oldBeans != null) {
            noteImageBeans.addAll(oldBeans);
            aCache.remove("noteImageBeans");
        }
        // Index i of imageItems equals the page index used as the tagMap key.
        for (int i = 0; i < imageItems.size(); i++) {
            String path = imageItems.get(i).path;
            NoteReleaseData.NoteImageBean bean = new NoteReleaseData.NoteImageBean();
            bean.setImage_url(path);
            bean.setImage_size(AppUtils.getPictureSize(path));
            bean.setImage_tag_list(getImageTagList(tagMap.get(i)));
            noteImageBeans.add(bean);
        }
        // Sort numbers run over the merged list; two cached beans plus three new images give 1
        // through 5.
        for (int i = 0; i < noteImageBeans.size(); i++) {
            noteImageBeans.get(i).setImage_sort(i + 1);
        }
        Intent intent = new Intent(mContext, PictureEditingActivity.class);
        intent.putExtra("note_type", 1);
        intent.putParcelableArrayListExtra("noteImageBeans", noteImageBeans);
        // If PictureEditingActivity is already in the task, the activities above it are cleared
        // and it receives the new list.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Converts one page's tags into upload beans; null input gives an empty list, never null.
     */
    private List<NoteReleaseData.NoteImageBean.ImageTagBean> getImageTagList(List<TagModel> tagModels) {
        List<NoteReleaseData.NoteImageBean.ImageTagBean> list = new ArrayList<>();
        if (tagModels == null) {
            return list;
        }
        for (TagModel tagModel : tagModels) {
            NoteReleaseData.NoteImageBean.ImageTagBean tagBean = new NoteReleaseData.NoteImageBean.ImageTagBean();
            tagBean.setTag_title(tagModel.text);
            // The position is written as "x*y"; x 0.25 and y 0.6 give "0.25*0.6".
            tagBean.setTag_position(tagModel.x + "*" + tagModel.y);
            tagBean.setApp_tag_id(tagModel.id);
            //文字在锚点左侧为 0，右侧为 1
            tagBean.setIs_right(tagModel.direction ? 0 : 1);
            list.add(tagBean);
        }
        return list;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
