/*
 * Shows one image and a layer of draggable text tags over it, keeping tag positions as fractions
 * of that layer so they survive a resize. The image URL and this page's position come from the
 * arguments. Once Glide has the bitmap, the layer is sized to the image's scaled height and the
 * tags are rebuilt from mTagList. New tags arrive as EventBus messages filtered by position; after
 * each add or drag, saveTag rebuilds mTagList from the layer's children and posts it on EventBus
 * under TAG_LIST. The fragment registers with EventBus in onCreateView and unregisters in
 * onDestroyView, so events arrive only while the view exists.
 */
package hb1311.hxhxh.hbook.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.utils.EventMessage;
import hb1311.hxhxh.hbook.view.tag.RandomDragTagLayout;
import hb1311.hxhxh.hbook.view.tag.RandomDragTagView;
import hb1311.hxhxh.hbook.view.tag.TagModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TagImgViewFragment extends BaseFragment{
    /**
     * Event tag for a message carrying a TagModel to add to this page's image.
     */
    public static final String TAG_IMG = "tag_img";
    /**
     * Event tag for a message whose TagModel holds a replacement image URL in text and the target
     * page position in id.
     */
    public static final String URL_IMG = "url_img";
    /**
     * Event tag under which this fragment posts the complete saved tag list.
     */
    public static final String TAG_LIST = "tag_list";

    String imgUrl;
    ImageView photoView;
    ImageView ic_release_photo_delete;
    RandomDragTagLayout mRandomDragTagLayout;
    /**
     * Page index from the arguments, compared against incoming events so only the matching page
     * reacts.
     */
    int position  = 0;
    /**
     * Last saved tags, with x and y as fractions of the tag layer's width and height; saveTag
     * rebuilds it and remoceAndChangeTagPosition reads it.
     */
    List<TagModel> mTagList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registering here pairs with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        // With a null root, the layout's own root LayoutParams are ignored; initTagInfo sets the
        // params it needs on the children.
        return inflater.inflate(R.layout.fragment_tag_img_view,null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        photoView = view.findViewById(R.id.photo_view);
        ic_release_photo_delete = view.findViewById(R.id.ic_release_photo_delete);
        mRandomDragTagLayout = view.findViewById(R.id.tag_content);
        imgUrl = getArguments().getString("imgUrl");
        position = getArguments().getInt("position");
        // The bitmap is needed to learn the image's aspect ratio before the tag layer can be
        // sized, so sizing waits for onResourceReady.
        Glide.with(mContext)
                .asBitmap()
                .load(imgUrl)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Returning false lets Glide continue its default failure handling; the
                        // tag layer is then never sized.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(@androidx.annotation.NonNull Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        int height = resource.getHeight();
                        int width = resource.getWidth();
                        // Scales the height to full display width, multiplying before dividing to
                        // keep integer precision; a 1000×800 bitmap on a 1080-pixel-wide display
                        // gives 1080 * 800 / 1000 = 864.
                        height = AppUtils.getDisplayWidth() * height / width;

                        initTagInfo(height);
                        // Returning false lets Glide still put the bitmap into photoView.
                        return false;
                    }
                })
                .into(photoView);
    }

    /**
     * 初始化 标签层信息
     * @param imgHeight
     */
    private void initTagInfo(int imgHeight) {
        // Usable height is the screen height minus AppUtils.dip2px(180), the vertical room kept
        // for other views.
        int displayHeight = AppUtils.getDisplayHeight() - AppUtils.dip2px(100 + 80);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Caps the layer at the usable height, so a very tall image gets a layer no taller than
        // displayHeight.
        if(imgHeight > displayHeight){
            layoutParams.height = displayHeight;
        }else {
            layoutParams.height = imgHeight;
        }
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mRandomDragTagLayout.setLayoutParams(layoutParams);

        LayoutParams layoutDeleteParams =  new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutDeleteParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutDeleteParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        if(displayHeight > imgHeight){//如果图的高度小于显示高度 那么删除的icon位置应该紧靠着图显示
            // Lifts the delete icon to just below the centred image. With displayHeight 1800 and
            // imgHeight 864, the margin is 900 - 432 + dip2px(40).
            layoutDeleteParams.bottomMargin = displayHeight/2 - imgHeight/2 + AppUtils.dip2px(40);
        }
        ic_release_photo_delete.setLayoutParams( layoutDeleteParams);
        // Rebuilds existing tags at their saved fractions of the new layer size, using the full
        // display width and the height chosen above.
        remoceAndChangeTagPosition(AppUtils.getDisplayWidth()*1f,layoutParams.height*1f);
    }

    /**
     * 传值过来的标签在单张图片上
     * tag_img 是单张
     * @param text
     * @param id
     */
    private void addTagImageView(String text,int id) {
        // A new tag starts at the centre (0.5, 0.5) and faces a random side; addTagView's boolean
        // says whether it was added.
        boolean isOk =  mRandomDragTagLayout.addTagView(id,text, 0.5f, 0.5f,new Random().nextBoolean(), new RandomDragTagView.OnRandomDragListener() {
            @Override
            public void onStartDrag() {
                ic_release_photo_delete.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopDrag() {
                ic_release_photo_delete.setVisibility(View.GONE);
                //将所有的标签的 xy点回传过去。
                EventBus.getDefault().post(new EventMessage<List<TagModel>>(TAG_LIST,saveTag(true)));
            }
        });
        if(isOk) {//添加成功
            // saveTag(false) records the newest child, the one just added, at the centre instead
            // of reading its position.
            EventBus.getDefault().post(new EventMessage<List<TagModel>>(TAG_LIST,saveTag(false)));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tagEvent(EventMessage message){
        switch (message.getTag()){
            case TAG_IMG:
                TagModel tagModel = (TagModel)message.getObj();
                int id = tagModel.id;
                if(message.getCode() == position){
                    addTagImageView(tagModel.text,id);
                }
                break;
            case URL_IMG:
                tagModel = (TagModel)message.getObj();
                if(tagModel.id == position){
                    String url = tagModel.text;
                    // Loads the replacement image and re-runs initTagInfo, which re-sizes the
                    // layer and re-places the tags from mTagList on it.
                    Glide.with(mContext)
                            .asBitmap()
                            .load(url)
                            .listener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(@androidx.annotation.NonNull Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    int height = resource.getHeight();
                                    int width = resource.getWidth();
                                    height = AppUtils.getDisplayWidth() * height / width;

                                    initTagInfo(height);
                                    return false;
                                }
                            })
                            .into(photoView);
                }
                break;
        }
    }

    /**
     * 根据百分比位置，重新更改tag位置
     */
    private void remoceAndChangeTagPosition(float newWidth, float newHeight) {
        // Every child is cleared first, so each tag in mTagList appears exactly once after the
        // rebuild.
        mRandomDragTagLayout.removeAllViews();
        if (mTagList.size() > 0) {
            for (TagModel tagModel : mTagList) {
                // Fractions become pixels here; a tag saved at x = 0.25 on a 1080-pixel-wide layer
                // is placed at 270.
                mRandomDragTagLayout.addTagViewWithListenr(tagModel.id,tagModel.text, tagModel.x * newWidth, tagModel.y * newHeight,tagModel.direction, new RandomDragTagView.OnRandomDragListener() {
                    @Override
                    public void onStartDrag() {
                        ic_release_photo_delete.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onStopDrag() {
                        ic_release_photo_delete.setVisibility(View.GONE);
                        //将所有的标签的 xy点回传过去。
                        EventBus.getDefault().post(new EventMessage<List<TagModel>>(TAG_LIST,saveTag(true)));
                    }
                });
            }
        }
    }

    /**
     * 保存所有的标签 信息
     */
    private List<TagModel> saveTag(boolean isReleaseTag) {
        // Rebuilds the list from the layer's children in child order, skipping children that are
        // not RandomDragTagView.
        mTagList.clear();
        for (int i = 0; i < mRandomDragTagLayout.getChildCount(); i++) {
            View child = mRandomDragTagLayout.getChildAt(i);
            if (child instanceof RandomDragTagView) {
                RandomDragTagView itemRandomDragTagView = (RandomDragTagView) child;
                TagModel itemModel = new TagModel();
                itemModel.id = itemRandomDragTagView.getTagId();
                itemModel.direction = itemRandomDragTagView.isShowLeftView();
                itemModel.text = itemRandomDragTagView.getTagText();

                // b1 + b2 is the centre fraction 0.5, since i * 0.0f adds 0.
                BigDecimal b1 = new BigDecimal(Float.toString(0.5f));
                BigDecimal b2 = new BigDecimal(Float.toString((float) i * 0.0f));

                // With isReleaseTag false, the last child is the tag just added and is stored at
                // the centre.
                if (!isReleaseTag && i == mRandomDragTagLayout.getChildCount() - 1) {
                    itemModel.x = b1.add(b2).floatValue();
                }else if(itemRandomDragTagView.getPercentTransX() == 0) {
                    // A percent of exactly 0 is stored as 0 without going through
                    // AppUtils.getFloat2.
                    itemModel.x = 0;
                }else{
                    itemModel.x = AppUtils.getFloat2(itemRandomDragTagView.getPercentTransX()) ;
                }

                if (!isReleaseTag && i == mRandomDragTagLayout.getChildCount() - 1) {//新增的时候
                    itemModel.y = b1.add(b2).floatValue();
                }else if(itemRandomDragTagView.getPercentTransY() == 0) {
                    itemModel.y = 0;
                }else{
                    itemModel.y = AppUtils.getFloat2(itemRandomDragTagView.getPercentTransY() );
                }

                mTagList.add(itemModel);
                Log.e("TagImgView", itemModel.x+"*"+itemModel.y+"saveTag: "+itemRandomDragTagView.getWidth() );
            }
        }
        // Returns the field itself, so the list posted on EventBus is the same object the next
        // saveTag call clears and refills.
        return mTagList;
    }

}
