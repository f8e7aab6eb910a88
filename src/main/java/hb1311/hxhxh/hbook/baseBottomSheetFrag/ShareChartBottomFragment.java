/*
 * Builds a shareable card image for a note and lets the user save it to the gallery or send it
 * through a share popup. The card holds a blurred cover background, a sharp cover with rounded top
 * corners sized to the image's aspect ratio, the author's avatar and name, the note text, and a QR
 * code of the share URL. Save and share both render content_rl into a bitmap and write it with
 * FileUtil. The fragment stays on EventBus from onCreate to onDestroy, so a later
 * "pt_ack_send_message" event deletes the shared file and reacts to the server's acknowledgement.
 */
package hb1311.hxhxh.hbook.baseBottomSheetFrag;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import hb1311.hxhxh.hbook.BookApplication;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.bean.NoteDetailBean;
import hb1311.hxhxh.hbook.popupWindow.ShareUserPouWin;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.utils.DialogUtils;
import hb1311.hxhxh.hbook.utils.EncodeImgZingLogo;
import hb1311.hxhxh.hbook.utils.EventMessage;
import hb1311.hxhxh.hbook.utils.FileUtil;
import hb1311.hxhxh.hbook.view.toast.Toaster;
import hb1311.hxhxh.hbook.vip.PlacePageActivity;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pb.Tcp;

public class ShareChartBottomFragment extends BaseBottomSheetFrag {
    @BindView(R.id.parent)
    RelativeLayout parent;
    /**
     * Note being shared; it is read back from the arguments in onCreate, so a fragment recreated
     * through the no-arg constructor still has it.
     */
    private NoteDetailBean bean;
    @BindView(R.id.bottom_iv)
    ImageView bottom_iv;
    @BindView(R.id.iv_bottom_iv)
    ImageView iv_bottom_iv;
    @BindView(R.id.iv_bottom_head)
    ImageView iv_bottom_head;
    @BindView(R.id.tv_bottom_name)
    TextView tv_bottom_name;
    @BindView(R.id.tv_bottom_detail)
    TextView tv_bottom_detail;
    @BindView(R.id.content_rl)
    RelativeLayout content_rl;
    @BindView(R.id.qr_code_iv)
    ImageView qr_code_iv;
    private ShareUserPouWin shareUserPouWin;

    /**
     * Index into the note's image list used only for sizing; -1 selects the cover size instead,
     * while the loaded image is always the cover.
     */
    private int mPosition = 0;

    public ShareChartBottomFragment() {
    }

    /**
     * Values go into the arguments Bundle as well as the fields, because onCreate overwrites both
     * fields from that Bundle.
     */
    public ShareChartBottomFragment(NoteDetailBean bean, int position) {
        this.bean = bean;
        this.mPosition = position;
        Bundle args = new Bundle();
        args.putParcelable("bean", bean);
        args.putInt("position", position);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments set by the two-argument constructor.
        bean = getArguments().getParcelable("bean");
        mPosition = getArguments().getInt("position");
        // Registration lasts until onDestroy, so share acknowledgements arrive while the popup
        // from onViewClick is open.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Writes the arguments too, so the value survives the reload in onCreate; only initView reads
     * it.
     */
    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
        getArguments().putInt("position", mPosition);
    }

    /**
     * Cover view height computed in initView.
     */
    private int mHeight = 0;

    @Override
    public void initView() {
        Bitmap qrBmp = EncodeImgZingLogo.createQRCode(bean.getShare_url());
        // Blur radius 40 with sampling 3, used for the full background behind the card.
        multiLeft = new MultiTransformation<>(new BlurTransformation(40, 3));
        RoundedCornersTransformation transformation_left = new RoundedCornersTransformation(AppUtils.dip2px(12.0F), 0, RoundedCornersTransformation.CornerType.TOP_LEFT);
        RoundedCornersTransformation transformation_right = new RoundedCornersTransformation(AppUtils.dip2px(12.0F), 0, RoundedCornersTransformation.CornerType.TOP_RIGHT);
        // CenterCrop, then 12dp rounding on the top-left and top-right corners only, so the bottom
        // edge stays square.
        multiLeft2 = new MultiTransformation<>(new CenterCrop(), transformation_left, transformation_right);
        String image_size;
        if (mPosition != -1) {
            image_size = bean.getNote_image_list().get(mPosition).getImage_size();
        } else {
            image_size = bean.getNote_cover_size();
        }
        // Sizes arrive as "width*height", e.g. "1080*1440"; an empty value or one without "*"
        // leaves the layout height unchanged.
        if (!TextUtils.isEmpty(image_size) && image_size.contains("*")) {
            try {
                String[] sizeStr = image_size.split("\\*");
                double width = Double.parseDouble(sizeStr[0]);
                double height = Double.parseDouble(sizeStr[1]);
                ViewGroup.LayoutParams layoutParams = iv_bottom_iv.getLayoutParams();
                double rate = height / width;
                // Card width is the screen width minus a 47dp margin on each side, e.g. 1080 -
                // 2*141 = 798px at 3x density.
                int showWidth = AppUtils.getDisplayWidth() - AppUtils.dip2px(47) * 2;
                // With 1080*1440 the rate is 1.333, so height becomes 798*4/3 = 1064; with
                // 1000*500 the else branch gives (int)(798*500/1000) = 399.
                if (AppUtils.compare(rate, (double) 4 / 3)) {//roughly equal
                    layoutParams.height = mHeight = (showWidth * 4) / 3;
                } else {
                    layoutParams.height = mHeight = (int) ((showWidth * height) / width);
                }
                iv_bottom_iv.setLayoutParams(layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Any exception from building these requests is swallowed, so the name, text and QR below
        // are still set.
        try {
            // 模糊处理
            Glide.with(getActivity()).load(new GlideUrl(bean.getNote_cover())).apply(RequestOptions.bitmapTransform(multiLeft)).into(bottom_iv);
            // The same cover URL feeds both the blurred background and this cropped, rounded
            // foreground.
            Glide.with(getActivity()).load(new GlideUrl(bean.getNote_cover())).apply(RequestOptions.bitmapTransform(multiLeft2)).into(iv_bottom_iv);
            Glide.with(getActivity()).load(new GlideUrl(bean.getUser_head_img())).apply(RequestOptions.circleCropTransform()).into(iv_bottom_head);
        } catch (Exception e) {
        }
        tv_bottom_name.setText(bean.getUser_name());
        tv_bottom_detail.setText(bean.getNote_content());
        Glide.with(mContext).load(qrBmp).into(qr_code_iv);
    }

    @OnClick({R.id.save_ll, R.id.tv_bottom_cancel, R.id.share_bottom_ll})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.save_ll:
                // Captures the whole card view, not just one image, so text and QR code appear in
                // the saved file.
                Bitmap bitmap = createBitmap(content_rl);
                String savePath = "";
                if (bitmap != null) {
                    savePath = FileUtil.saveImage(mContext, bitmap);
                } else {
                    Toaster.showShort(mContext, "保存失败");
                }
                if (!TextUtils.isEmpty(savePath)) {
                    Toaster.showShort(mContext, "保存成功");
                    //保存图片后发送广播通知更新数据库
                    Uri uri = Uri.parse("file://" + savePath);
                    getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                } else {
                    Toaster.showShort(mContext, "保存失败");
                }
                // Dismissed whether saving succeeded or failed.
                dismiss();
                break;
            case R.id.tv_bottom_cancel:
                close(false);
                break;
            case R.id.share_bottom_ll:
                Bitmap bitmap1 = createBitmap(content_rl);
                if (bitmap1 != null) {
                    // Kept in the path field so onEvent can delete the file once the send is
                    // acknowledged.
                    path = FileUtil.saveImage(mContext, bitmap1);
                } else {
                    Toaster.showShort(mContext, "生成分享图失败");
                }
                if (!TextUtils.isEmpty(path)) {
                    shareUserPouWin = new ShareUserPouWin(mContext, 3, null, null, path);
                    shareUserPouWin.setBackgroundDrawable(new BitmapDrawable());
                    shareUserPouWin.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                } else {
                    Toaster.showShort(mContext, "生成分享图失败");
                }
                break;
        }
    }

    /**
     * Share image file path, empty until a share image is saved; shared between the share click
     * and the acknowledgement handler.
     */
    String path = "";

    /**
     * 将指定View转换成图片(Bitmap)
     */
    private Bitmap createBitmap(View view) {
        // getDrawingCache may return null when the cache can't be built, and both callers check
        // for that before saving.
        view.buildDrawingCache(); //调用这个方法后，不调用view.destroyDrawingCache()方法，每次取到的都是原来的图片
        return view.getDrawingCache();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_bottom_share_chart;
    }

    //美化
    public MultiTransformation<Bitmap> multiLeft;

    public MultiTransformation<Bitmap> multiLeft2;

    /**
     * Runs on the main thread so toasts and dialogs can be shown directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage message) {
        switch (message.getTag()) {
            case "pt_ack_send_message":
                // The temporary share image is deleted for every ack type, before the type is
                // checked.
                FileUtil.deleteFile(path);
                Tcp.SendMessageOutput sendMessageOutput = (Tcp.SendMessageOutput) message.getObj();
                // Ack type 2 opens the VIP dialog whose confirm button goes to PlacePageActivity,
                // type 1 shows the server's message, and any other type counts as success.
                if (sendMessageOutput.getAckType() == 2) {
                    DialogUtils.showVipDialog(mContext, new DialogUtils.ActionClickListener() {
                        @Override
                        public void ensureClick() {
                            PlacePageActivity.action(mContext, true);
                        }
                    });
                } else if (sendMessageOutput.getAckType() == 1) {
                    Toaster.showShort(mContext, sendMessageOutput.getMessage());
                } else {
                    Toaster.showShort(mContext, "分享成功");
                    // The id is parsed as a long and then cast, keeping only its low 32 bits.
                    int messageId = (int) Long.parseLong(sendMessageOutput.getMessageId());
                    // The receipt is sent only while the socket client exists and is open;
                    // otherwise it is skipped without retry.
                    if (BookApplication.client != null && BookApplication.client.isOpen()) {
                        //回执
                        BookApplication.jWebSClientService.messageACK(messageId, (int) System.currentTimeMillis());
                    }
                }
                // Closes the sheet after every ack type, including the VIP-dialog case.
                dismiss();
                break;
        }
    }
}
