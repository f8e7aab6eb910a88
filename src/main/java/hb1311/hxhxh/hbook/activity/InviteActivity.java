/*
 * Shows the invite-friends screen. init sets a translucent, dark-mode status bar, attaches an
 * adapter with an empty view to the invite-record list, and then requests share info. A non-null
 * response is kept in shareInfoBean and fills the invite and reward counts, a numbered rule list
 * and the records, and it builds an off-screen promotional layout with a QR code of the share URL.
 * The save button renders that layout to a bitmap, stores it through FileUtil and broadcasts a
 * media scan. Until the response arrives, relativeLayout is null and saving only shows a failure
 * toast.
 */
package hb1311.hxhxh.hbook.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.bean.ShareInfoBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.utils.EncodeImgZingLogo;
import hb1311.hxhxh.hbook.utils.FileUtil;
import hb1311.hxhxh.hbook.utils.TimeUtils;

import java.util.HashMap;

/**
 * @des 邀请好友
 */
public class InviteActivity extends BaseSwipeActivity {
    @BindView(R.id.invite_num_tv)
    TextView invite_num_tv;
    @BindView(R.id.invite_vip_num_tv)
    TextView invite_vip_num_tv;
    @BindView(R.id.invite_rule_tv)
    TextView invite_rule_tv;
    @BindView(R.id.invite_recording)
    RecyclerView recyclerView;

    /**
     * Stays null until share data arrives and the promotional layout is inflated; the save button
     * checks it and refuses to save before then.
     */
    private RelativeLayout relativeLayout = null;
    private ShareInfoBean shareInfoBean;
    private BaseQuickAdapter<ShareInfoBean.InviteListBean, BaseViewHolder> adapter;

    public static void action(Context context) {
        Intent starter = new Intent(context, InviteActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_invite);
    }

    @Override
    protected void init() {
        QMUIStatusBarHelper.translucent(mContext);
        QMUIStatusBarHelper.setStatusBarDarkMode(mContext);
        // The adapter must exist before the request is sent, because the response path calls
        // adapter.setNewData.
        initRecyclerView();
        getShareData();
    }

    private void getShareData() {
        HashMap<String, String> map = new HashMap<>();
        // The request carries an empty parameter map; a null bean leaves the screen unfilled and
        // shows the no-data toast.
        requestFactory.share_info(map, new ProgressObserver<ShareInfoBean>(new OnResponseListener<ShareInfoBean>() {
            @Override
            public void onSuccess(ShareInfoBean bean) {
                if (bean != null) {
                    shareInfoBean = bean;
                    intiData();
                } else {
                    toast(getString(R.string.no_has_data));
                }
            }
        }, mContext, true));
    }

    @OnClick(value = {R.id.iv_back, R.id.invite_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.invite_btn:
                //保存
                if (relativeLayout == null) {
                    toast("保存失敗");
                    return;
                }
                showDialog("正在保存...");
                //xml 文件转img
                FileUtil.layoutView(relativeLayout, mContext);
                Bitmap bitmap = FileUtil.loadBitmapFromView(relativeLayout);
                if (bitmap == null) {
                    toast("保存失敗");
                    dismissDialog();
                    return;
                }
                //本地保存
                String path = FileUtil.saveImage(mContext, bitmap);
                if (!TextUtils.isEmpty(path)) {
                    toast("二維碼已成功保存到相冊");
                    //更新相册
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.parse("file://" + path);
                    mediaScanIntent.setData(contentUri);
                    sendBroadcast(mediaScanIntent);
                } else {
                    toast("保存失败");
                }
                // Reached on both success and an empty path, so every path that opened the dialog
                // also closes it.
                dismissDialog();
                break;
        }
    }

    private void initRecyclerView() {
        // The adapter shows this view while its list has no rows, and that stays the case when the
        // response has no invite list.
        View nullView = getLayoutInflater().inflate(R.layout.empty_invite_recording, null, false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        (adapter = new BaseQuickAdapter<ShareInfoBean.InviteListBean, BaseViewHolder>(R.layout.item_invite_recording) {
            @Override
            protected void convert(BaseViewHolder helper, ShareInfoBean.InviteListBean item) {
                helper.setText(R.id.item_invite_name_tv, item.getUser_name());
                helper.setText(R.id.item_invite_status_tv, item.getReward_content());
                helper.setText(R.id.item_invite_time_tv, TimeUtils.getCurrentTime(item.getCreated_at()));
            }
        }).setEmptyView(nullView);
        recyclerView.setAdapter(adapter);
    }

    private void getPromoteBitmap() {
        // Builds the promotional layout off-screen from shareInfoBean: title, description and app
        // link text, plus a QR code encoding share_url. The share icon is loaded twice, once as is
        // and once circle-cropped into the second logo. With an empty icon URL, both logo views
        // keep their layout defaults.
        View mBottomLayout = LayoutInflater.from(mContext).inflate(R.layout.promote_view, null);
        relativeLayout = mBottomLayout.findViewById(R.id.promote_rl);
        TextView titleTv = mBottomLayout.findViewById(R.id.title_tv);
        TextView domainsTv = mBottomLayout.findViewById(R.id.domains_tv);
        TextView domainsLinkTv = mBottomLayout.findViewById(R.id.domains_link_tv);
        ImageView qrIv = mBottomLayout.findViewById(R.id.qr_iv);
        ImageView logo2 = mBottomLayout.findViewById(R.id.logo2_iv);
        ImageView ivLogo1 = mBottomLayout.findViewById(R.id.logo_iv);
        titleTv.setText(shareInfoBean.getShare_title());
        domainsTv.setText(shareInfoBean.getShare_desc());
        domainsLinkTv.setText(shareInfoBean.getApp_url());
        Bitmap qrBitmap = EncodeImgZingLogo.createQRCode(shareInfoBean.getShare_url());
        Glide.with(mContext).load(qrBitmap)
                .into(qrIv);
        if (!TextUtils.isEmpty(shareInfoBean.getShare_icon())) {
            Glide.with(mContext).load(new GlideUrl(shareInfoBean.getShare_icon()))
                    .into(ivLogo1);
            Glide.with(mContext).load(new GlideUrl(shareInfoBean.getShare_icon()))
                    .apply(RequestOptions.circleCropTransform())
                    .into(logo2);
        }
    }

    private void intiData() {
        // Appending an empty string turns the value into text, so setText never treats a numeric
        // count as a string resource id.
        invite_num_tv.setText(shareInfoBean.getShare_count() + "");
        invite_vip_num_tv.setText(shareInfoBean.getShare_reward() + "");
        if (shareInfoBean.getRules() != null && shareInfoBean.getRules().size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            // Rules are numbered from 1, one per line, so the rules ["A", "B"] give "1.A\n2.B\n"
            // with a trailing newline. With no rules, the layout's own text stays.
            for (int i = 0; i < shareInfoBean.getRules().size(); i++) {
                stringBuilder.append((i + 1) + "." + shareInfoBean.getRules().get(i) + "\n");
            }
            invite_rule_tv.setText(stringBuilder);
        }
        // setNewData runs only for a non-empty list, so an empty response leaves the adapter's
        // empty view in place.
        if (shareInfoBean.getList() != null && shareInfoBean.getList().size() > 0) {
            adapter.setNewData(shareInfoBean.getList());
        }

        // Runs last and only after a successful response, which is what lets the save button find
        // relativeLayout set.
        getPromoteBitmap();

    }
}
