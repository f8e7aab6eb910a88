/*
 * Builds a full-width share and action popup. Every action row sends its click to the single
 * listener given by the caller, which must tell the rows apart by view id. Only the cancel row is
 * handled here, by dismissing. Which rows appear depends on is_creater and activityType. Creators
 * see delete in place of dislike, report and download. Others see dislike plus download rows
 * chosen by content type. The host Activity window is dimmed to half alpha on construction and
 * restored on dismiss.
 */
package hb1311.hxhxh.hbook.popupWindow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import hb1311.hxhxh.hbook.R;

public class SharePouWin extends PopupWindow {
    /**
     * activityType matters only when is_creater is false. It picks the download rows: 1 shows both
     * rows with an image label, 2 shows only the single download with a video label, and 3 or 4
     * hide both.
     */
    public SharePouWin(Context context, int activityType, boolean is_creater, View.OnClickListener onClickListener) {
        super(context);
        initView(context, activityType, is_creater, onClickListener);
    }

    private void initView(Context context, int activityType, boolean is_creater, View.OnClickListener onClickListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_share_layout, null);
        LinearLayout share_friend_ll = view.findViewById(R.id.share_friend_ll);
        share_friend_ll.setOnClickListener(onClickListener);
        LinearLayout ic_content_share_chart = view.findViewById(R.id.ic_content_share_chart);
        ic_content_share_chart.setOnClickListener(onClickListener);
        LinearLayout ic_content_share_link = view.findViewById(R.id.ic_content_share_link);
        ic_content_share_link.setOnClickListener(onClickListener);
        LinearLayout ic_content_share_dislike = view.findViewById(R.id.ic_content_share_dislike);
        ic_content_share_dislike.setOnClickListener(onClickListener);
        LinearLayout ic_content_share_report = view.findViewById(R.id.ic_content_share_report);
        ic_content_share_report.setOnClickListener(onClickListener);
        LinearLayout ic_content_share_download = view.findViewById(R.id.ic_content_share_download);
        ic_content_share_download.setOnClickListener(onClickListener);
        LinearLayout ic_content_share_download_all = view.findViewById(R.id.ic_content_share_download_all);
        ic_content_share_download_all.setOnClickListener(onClickListener);
        // The download label is rewritten only for activityType 1 and 2; otherwise it keeps the
        // text from the layout.
        TextView download_tv=view.findViewById(R.id.download_tv);
        TextView cancel=view.findViewById(R.id.cancel_tv);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing triggers the OnDismissListener, which restores the window alpha.
                dismiss();
            }
        });

        LinearLayout ic_content_share_edit = view.findViewById(R.id.ic_content_share_edit);
        ic_content_share_edit.setOnClickListener(onClickListener);
        LinearLayout ic_content_share_jurisdiction = view.findViewById(R.id.ic_content_share_jurisdiction);
        ic_content_share_jurisdiction.setOnClickListener(onClickListener);
        LinearLayout ic_content_share_delete = view.findViewById(R.id.ic_content_share_delete);
        ic_content_share_delete.setOnClickListener(onClickListener);
        // Edit and jurisdiction are hidden in both branches. For the creator only delete is shown,
        // and dislike, report and both download rows are hidden.
        if (is_creater) {//我的
            ic_content_share_edit.setVisibility(View.GONE);
            ic_content_share_jurisdiction.setVisibility(View.GONE);
            ic_content_share_delete.setVisibility(View.VISIBLE);

            ic_content_share_dislike.setVisibility(View.GONE);
            ic_content_share_report.setVisibility(View.GONE);
            ic_content_share_download.setVisibility(View.GONE);
            ic_content_share_download_all.setVisibility(View.GONE);
        } else {
            // For non-creators delete is hidden and dislike is shown. The report row's visibility
            // is not touched here, so it stays as the layout defines it.
            ic_content_share_edit.setVisibility(View.GONE);
            ic_content_share_jurisdiction.setVisibility(View.GONE);
            ic_content_share_delete.setVisibility(View.GONE);


            ic_content_share_dislike.setVisibility(View.VISIBLE);
            // Example: activityType 2 shows the single download row labelled "保存视频" and hides
            // download-all. Values other than 1 to 4 match no case, so both download rows and the
            // label stay as the layout defines them.
            switch (activityType){
                case 1://图片
                    ic_content_share_download.setVisibility(View.VISIBLE);
                    ic_content_share_download_all.setVisibility(View.VISIBLE);
                    download_tv.setText("保存图片");
                    break;
                case 2://视频
                    ic_content_share_download.setVisibility(View.VISIBLE);
                    ic_content_share_download_all.setVisibility(View.GONE);
                    download_tv.setText("保存视频");
                    break;
                case 3:
                case 4:
                    ic_content_share_download.setVisibility(View.GONE);
                    ic_content_share_download_all.setVisibility(View.GONE);
                    break;
            }
        }


        //点击外部可消失
        this.setOutsideTouchable(true);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 消费内容区域的触摸事件
                return true;
            }
        });
        this.setContentView(view);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // A focusable popup takes key events, so the back key dismisses it along with outside
        // touches.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.pop_anim);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(context, 1f);
            }
        });
        // Dimming happens at construction rather than on show; only dismissing restores full
        // opacity.
        backgroundAlpha(context, 0.5f);
    }

    /**
     * Sets the host window's alpha, between 0 and 1. The cast requires the Context to be an
     * Activity, or a ClassCastException is thrown.
     */
    public void backgroundAlpha(Context context, float bgAlpha) {
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }
}
