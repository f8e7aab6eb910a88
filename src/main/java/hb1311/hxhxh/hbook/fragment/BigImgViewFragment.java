/*
 * Shows one image of a note inside NoteBrowsingActivity, unblurred when it is the first page or
 * the note is free, and otherwise shows the note's first image blurred. The image box is sized to
 * fit within the display width and mHeight, and a tag layer is laid over it at the same size. When
 * image_size parses, the size comes from it before loading; otherwise Glide's listener sizes it
 * from the decoded bitmap. Taps toggle the tags or post "note_is_good", and pinch or drag moves a
 * copy of the image in the window's decor view that animates back on release. EventBus events swap
 * the blur after a purchase and show or hide the loading spinner when the page changes.
 */
package hb1311.hxhxh.hbook.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.NoteBrowsingActivity;
import hb1311.hxhxh.hbook.bean.NoteDetailBean;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.utils.EventMessage;
import hb1311.hxhxh.hbook.view.CapaScaleView;
import hb1311.hxhxh.hbook.view.tag.RandomDragTagLayout;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BigImgViewFragment extends BaseFragment {
    /**
     * Page index from the "position" argument; it decides whether the page is unlocked and which
     * image a purchase reloads.
     */
    int position=0;
    private List<NoteDetailBean.NoteImageListBean> imgUrls = new ArrayList<>();
    ImageView photoView;
    /**
     * Tap state shared by the single- and double-tap logic in the click listener: count, time of
     * the previous tap, and whether a double tap cancelled the pending single tap.
     */
    private int clickCount = 0;
    private long lastTime = 0;
    private boolean hasClick = false;
    /**
     * Image actually shown; on a locked page other than the first it is imgUrls[0], not
     * imgUrls[position].
     */
    private NoteDetailBean.NoteImageListBean bean;
    RandomDragTagLayout mRandomDragTagLayout;
    private int mDefaultPos = 0;
    private CapaScaleView capaScaleView;
    boolean isFree;
    private ProgressBar progressBar;
    /**
     * Set true by either Glide listener once the bitmap arrives, and read by
     * "note_change_position" to decide whether the spinner is still needed.
     */
    private boolean complete=false;
    /**
     * Used when the size was already computed from image_size, so it only marks completion and
     * hides the spinner; returning false lets Glide still put the bitmap into the target.
     */
    private RequestListener completeListener = new RequestListener<Bitmap>() {
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
            complete=true;
            progressBar.setVisibility(View.GONE);
            return false;
        }
    };
    /**
     * Maximum displayed height, from the "imgHeight" argument.
     */
    private int  mHeight;
    /**
     * Used when image_size is absent or unparsable: sizes the tag layer from the bitmap. E.g.
     * 1200x800 with display width 1080 gives 1080x720; 800x1200 with mHeight 1600 gives 1066x1600.
     * The arithmetic is int, so the result truncates.
     */
    private RequestListener listener= new RequestListener<Bitmap>(){
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
            int imageW = resource.getWidth();
            int imageH = resource.getHeight();
            int displayWidth = AppUtils.getDisplayWidth();
            int width, height ;
            //判断是否是长图，正方形或横图
            if (imageW > imageH) {//横图
                width = displayWidth;
                height = (int) (imageH * width / imageW);
            } else if(imageW < imageH){//长图
                height = mHeight;
                width =  (int) (imageW * height / imageH);
            }else {//正方形
                width = height = mHeight;
            }
            initTagInfo(width, height);
            initTag(bean, width, height);
            complete =true;
            progressBar.setVisibility(View.GONE);
            return false;
        }
    };
    /**
     * Blur applied to the image on locked pages, built in onViewCreated.
     */
    public MultiTransformation<Bitmap> multiLeft;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so events reach only fragments that have a
        // view.
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.fragment_big_img_view, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be NoteBrowsingActivity, because of the cast below; the arguments
        // "imgList", "position" and "imgHeight" must all be set.
        mContext=getActivity();
        photoView = view.findViewById(R.id.photo_view);
        mRandomDragTagLayout=view.findViewById(R.id.tag_content);
         capaScaleView = view.findViewById(R.id.csv);
        progressBar = view.findViewById(R.id.loading);
        multiLeft = new MultiTransformation<>(new BlurTransformation(50,6));
        imgUrls=getArguments().getParcelableArrayList("imgList");
        isFree=((NoteBrowsingActivity)mContext).ismIsFree();
        position=getArguments().getInt("position");
        mHeight=getArguments().getInt("imgHeight");
        mRandomDragTagLayout.setVisibility(View.VISIBLE);
        complete=false;
        // Only the first page or a free note shows its own image; any other page falls back to
        // index 0, which is then blurred.
        if (position==0||isFree){
            mDefaultPos=position;
        }else{
            mDefaultPos=0;
        }
        bean = imgUrls.get(mDefaultPos);
        int width=AppUtils.getDisplayWidth();
        // The same params, display width by mHeight, go to photoView and capaScaleView, so the
        // touch area matches the image box.
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = width;
        layoutParams.height = mHeight;
        // image_size is read as "w*h"; the ratio h/w is checked against a fixed value by
        // AppUtils.compare, which picks CENTER_CROP when it returns true. A zero side gives a
        // ratio of 0, and a malformed number falls back to FIT_CENTER.
        if(!TextUtils.isEmpty(bean.getImage_size())
                && bean.getImage_size().contains("*")){
            try {
                String[] imageSize=bean.getImage_size().split("\\*");
                double w=Double.parseDouble(imageSize[0]);
                double h=Double.parseDouble(imageSize[1]);
                double l= w==0||h==0?0:h*1.0/w;
                if(AppUtils.compare(l,1.4166666666666667)){
                    photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }else {
                    photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
            }catch (NumberFormatException e){
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        }else{
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        photoView.setLayoutParams(layoutParams);
        capaScaleView.setLayoutParams(layoutParams);
        // Loading must come after the layout params are set, because initSize and the listeners
        // size the tag layer relative to them.
        initImagview(width);
       onCapaSet(capaScaleView,photoView);
        capaScaleView.setOnEventClickListener(new CapaScaleView.OnEventClickListener() {
            @Override
            public void eventClickListener() {
                /**
                 * 实现单击和双击事件的监听
                 * 1、拿到上一次点击时间和本次点击时间
                 * 2、两次时间差超过500ms，视为单击事件
                 * 3、否则这两次就是 双击事件
                 */
                    long NowTime = System.currentTimeMillis();
                    long duration = NowTime - lastTime;
                    lastTime = NowTime;
                    clickCount++;
                    if (duration > 500) {// 双击的时间间隔为500ms
                        // 不是双击事件，延迟执行单击事件
                        // 但还要判断是否真的执行单击事件
                        photoView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // 如果期间发生了双击就取消掉单击事件
                                if (!hasClick) {
                                    if (mRandomDragTagLayout.getVisibility() == View.VISIBLE) {
                                        mRandomDragTagLayout.setVisibility(View.INVISIBLE);
                                    } else {
                                        mRandomDragTagLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }, 600);// 600ms以后执行单击事件
                        hasClick = false;
                        clickCount = 1;
                    }

                    if (clickCount == 2) {
                        if (duration < 500) {  //如果500ms内点击了两次即执行双击事件

                            hasClick = true;
                            EventBus.getDefault().post(new EventMessage("note_is_good"));

                        }
                        clickCount = 0;
                    }
            }
        });
    }

    /**
     * Unblurred pages load plainly and locked ones add multiLeft. When image_size is usable,
     * initSize sizes the tags up front with completeListener; a NumberFormatException from it
     * falls back to listener sizing. An IllegalArgumentException while building the request is
     * logged and loading stops.
     */
    private void initImagview(int width) {
        if(mContext==null){
            return;
        }
        // The first page always tries initSize, without the image_size check the other branches
        // make.
        if (position==0){
            try {
                initSize();
                Glide.with(mContext)
                        .asBitmap()
                        .load(new GlideUrl(bean.getImage_url()))
                        .listener(completeListener)
                        .into(photoView);
            }catch (NumberFormatException e){
                Glide.with(mContext)
                        .asBitmap()
                        .load(new GlideUrl(bean.getImage_url()))
                        .listener(listener)
                        .into(photoView);
            }catch (IllegalArgumentException e){
                e.printStackTrace();
                return;
            }
        }else {
            // A free page with no "w*h" size skips initSize and sizes the tags only after
            // decoding.
            if(isFree){
                if(!TextUtils.isEmpty(bean.getImage_size())
                        && bean.getImage_size().contains("*")) {
                    try {
                        initSize();
                        Glide.with(mContext)
                                .asBitmap()
                                .load(new GlideUrl(bean.getImage_url()))
                                .listener(completeListener)
                                .into(photoView);
                    }catch (NumberFormatException e){
                        Glide.with(mContext)
                                .asBitmap()
                                .load(new GlideUrl(bean.getImage_url()))
                                .listener(listener)
                                .into(photoView);
                    }catch (IllegalArgumentException e){
                        e.printStackTrace();
                        return;
                    }
                }else{
                    try {
                        Glide.with(mContext)
                                .asBitmap()
                                .load(new GlideUrl(bean.getImage_url()))
                                .listener(listener)
                                .into(photoView);
                    }catch (IllegalArgumentException e){
                        e.printStackTrace();
                        return;
                    }
                }
            }else{
               // Locked page: the same two sizing paths as above, but with the blur
               // transformation.
               if(!TextUtils.isEmpty(bean.getImage_size())
                        && bean.getImage_size().contains("*")){
                   try {
                       initSize();
                       Glide.with(mContext)
                               .asBitmap()
                               .load(new GlideUrl(bean.getImage_url()))
                               .apply(RequestOptions.bitmapTransform(multiLeft))
                               .listener(completeListener)
                               .into(photoView);
                   }catch (NumberFormatException e){
                       Glide.with(mContext)
                               .asBitmap()
                               .load(new GlideUrl(bean.getImage_url()))
                               .apply(RequestOptions.bitmapTransform(multiLeft))
                               .listener(listener)
                               .into(photoView);
                   }catch (IllegalArgumentException e){
                       e.printStackTrace();
                       return;
                   }
                }else{
                   try {
                       Glide.with(mContext)
                               .asBitmap()
                               .load(new GlideUrl(bean.getImage_url()))
                               .apply(RequestOptions.bitmapTransform(multiLeft))
                               .listener(listener)
                               .into(photoView);
                   }catch (IllegalArgumentException e){
                       e.printStackTrace();
                       return;
                   }
               }
            }
        }
    }
    /**
     * Cumulative scale of the drag overlay during one gesture; reset to 1 when the return
     * animation ends.
     */
    private float finalScale = 1;

    /**
     * Fits w*h into display width by mHeight, keeping the aspect. "1000*2000" with mHeight 1600
     * and width 1080 gives 800x1600; "2000*1000" gives 1080x540; "1000*1200" first gives 1333
     * wide, so it is clamped to 1080x1296.
     */
    private void initSize() throws NumberFormatException {
        String[] imageSize=bean.getImage_size().split("\\*");
        double w=Double.parseDouble(imageSize[0]);
        double h=Double.parseDouble(imageSize[1]);
        int width,height;
        if(h>=w){
            height=mHeight;
            width =  (int) (height * w / h);
            if(width>=AppUtils.getDisplayWidth()){
                width = AppUtils.getDisplayWidth();
                height = (int) (width * h / w);
            }
        }else{
            width = AppUtils.getDisplayWidth();
            height = (int) (width * h / w);
            if(height>=mHeight){
                height=mHeight;
                width =  (int) (height * w / h);
            }
        }
        initTagInfo(width, height);
        initTag(bean, width, height);
    }

    /**
     * Centres the tag layer at the image's displayed size, so tag fractions map onto the picture
     * rather than onto the whole box.
     */
    private void initTagInfo(int width, int height) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.height = height;
        lp.width = width;
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mRandomDragTagLayout.setLayoutParams(lp);
    }

    /**
     * Null tags are skipped; is_right == 1 adds a normal tag, and any other value passes wrongTag
     * = true.
     */
    private void initTag(NoteDetailBean.NoteImageListBean bean, int width, int height) {
        if (bean.getImage_tag_list() == null || bean.getImage_tag_list().size() == 0) return;
        for (NoteDetailBean.NoteImageTagListBean tag : bean.getImage_tag_list()) {
            if (tag != null) {
                if(tag.getIs_right() == 1){
                    initRandomDragTagLayout(tag, width, height, false);
                } else {
                    initRandomDragTagLayout(tag, width, height, true);
                }
            }
        }
    }

    /**
     * tag_position is "x*y" as fractions of the image, defaulting to the centre. E.g. "0.25*0.6"
     * on 1080x720 places the tag at 270, 432.
     */
    private void initRandomDragTagLayout(NoteDetailBean.NoteImageTagListBean bean, int width, int height, boolean wrongTag) {
            float xScale = 0.5f;
            float yScale = 0.5f;
            if (!TextUtils.isEmpty(bean.getTag_position()) && bean.getTag_position().contains("*")) {
                xScale = Float.parseFloat(bean.getTag_position().substring(0, bean.getTag_position().indexOf("*")));
                yScale = Float.parseFloat(bean.getTag_position().substring(bean.getTag_position().indexOf("*") + 1));
            }
            mRandomDragTagLayout.addTagView(0, bean.getTag_title(), xScale * width, yScale * height, wrongTag);
    }

    @Override
    protected void onVisibilityChanged(boolean isVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser);
    }

    /**
     * Runs on the main thread, since it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noteBuyEvent(EventMessage event){
        switch (event.getTag()){
            // The payload must be a Boolean. This reloads imgUrls[position] with or without blur,
            // but leaves bean, the tag layer and the spinner as they were.
            case "note_buy_success":
                isFree = (Boolean) event.getObj();
                if(isFree){
                    Glide.with(getActivity())
                            .load(new GlideUrl(imgUrls.get(position).getImage_url()))
                            .into(photoView);
                    mDefaultPos = position;
                }else {
                    Glide.with(getActivity())
                            .load(new GlideUrl(imgUrls.get(position).getImage_url()))
                            .apply(RequestOptions.bitmapTransform(multiLeft))
                            .into(photoView);
                }
                break;
            // The payload is the index of the page now shown. The spinner shows only on that page,
            // and only while its image has not arrived yet.
            case "note_change_position":
                int realPosition= (int) event.getObj();
                if(position==realPosition&&!complete) {
                    progressBar.setVisibility(View.VISIBLE);
                }else{
                    progressBar.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * cover holds the overlay ImageView while a gesture runs; only element 0 is used, and it is
     * cleared when the return animation ends.
     */
    private  void onCapaSet(CapaScaleView capaScaleView,  View img){
        final  List<ImageView> cover = new ArrayList<>(1);
        capaScaleView.setOnEventListener(new CapaScaleView.OnEventListener() {
            @Override
            public void eventListener(Float moveX, Float moveY, Double Scale) {
                if(position==0||isFree) {
                    cover.get(0).setX((float) (cover.get(0).getX() + moveX));
                    cover.get(0).setY((float) (cover.get(0).getY() + moveY));
                    finalScale *= Scale;
                    cover.get(0).setScaleX(finalScale);
                    cover.get(0).setScaleY(cover.get(0).getScaleX());
                }
            }
        });
        // Any running return animation is ended first, so its end listener removes the old overlay
        // and resets finalScale before a new one is made. The copy is placed at img's window
        // position and added to the decor view so it can move past the fragment's bounds, while
        // img is hidden.
        capaScaleView.setOnTouchStartListenerr(new CapaScaleView.OnTouchStartListener() {
            @Override
            public void onTouchStart() {
                if (position == 0 || isFree) {
                    if (animator != null) {
                        animator.end();
                    }
                    cover.add(new ImageView(mContext));
                    ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(img.getLayoutParams());
                    cover.get(0).setLayoutParams(lp);
                    cover.get(0).setScaleType(ImageView.ScaleType.FIT_CENTER);
                    Glide.with(mContext)
                            .asBitmap()
                            .load(new GlideUrl(bean.getImage_url()))
                            .listener(completeListener)
                            .into(cover.get(0));
                    int[] xy = new int[2];
                    img.getLocationInWindow(xy);
                    cover.get(0).setX(xy[0]);
                    cover.get(0).setY(xy[1]);
                    if (getActivity().getWindow().getDecorView() instanceof ViewGroup) {
                        ((ViewGroup) getActivity().getWindow().getDecorView()).addView(cover.get(0));
                    }
                    img.setVisibility(View.GONE);
                }
            }
        });
        // Animates 1 to 0 over 250ms, from where the user released to img's current spot at scale
        // 1. With finalScale 2, fraction 0.5 gives scale 1.5 and a position halfway. The overshoot
        // interpolator goes briefly past the target.
        capaScaleView.setOnTouchEndListener(new CapaScaleView.OnTouchEndListener() {
            @Override
            public void onTouchEnd() {

                if (position == 0 || isFree) {

                    final View c = cover.size()>0 ? cover.get(0) : null;

                    if (c != null) {
                        if (animator == null)
                            animator = ValueAnimator.ofFloat(1, 0);
                        // The animator is reused across gestures, so the listeners from the
                        // previous release are removed before new ones are added.
                        animator.removeAllUpdateListeners();
                        animator.removeAllListeners();
                        //---------------------设置动画时间--------------------
                        animator.setDuration(250);
                        int[] xy = new int[2];
                        img.getLocationInWindow(xy);
                        float x = c.getX();
                        float y = c.getY();
                        //--------------------关键：变化值--------------------
                        animator.setInterpolator(new OvershootInterpolator(.5f));
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float fraction = (float) animation.getAnimatedValue();
                                //----------------------将变化值设置给变换的属性×------------------------
                                c.setScaleX(1 + fraction * (finalScale - 1));
                                c.setScaleY(c.getScaleX());
                                c.setX(xy[0] + fraction * (x - xy[0]));
                                c.setY(xy[1] + fraction * (y - xy[1]));

                            }
                        });
                        animator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationCancel(Animator animation) {
                                super.onAnimationCancel(animation);
                            }

                            // Cleanup: shows img again, resets the scale, and removes and forgets
                            // the overlay, so the next touch starts fresh.
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                img.setVisibility(View.VISIBLE);
                                finalScale = 1;
                                if (getActivity().getWindow().getDecorView() instanceof ViewGroup&& cover.size()>0) {
                                    ((ViewGroup) getActivity().getWindow().getDecorView()).removeView(cover.get(0));
                                }
                                cover.clear();
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                                super.onAnimationRepeat(animation);
                            }

                            @Override
                            public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);
                            }
                        });
                        animator.start();
                    }
                }
            }
        });
        // Ending the animator runs its end listener, which removes the overlay from the decor
        // view.
        capaScaleView.setOnViewRemovedListener(new CapaScaleView.OnViewRemovedListener() {
            @Override
            public void onViewRemoved() {
                if (position == 0 || isFree) {
                    if (animator != null) {
                        animator.end();
                    }
                }
            }
        });
    }

/**
 * Created on the first release and shared by the touch-start, touch-end and view-removed
 * callbacks.
 */
private ValueAnimator animator;
}
