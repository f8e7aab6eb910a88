/*
 * Lets the user pick a report reason from a shared reason list, showing only entries whose
 * reason_type equals the given type. Tapping a reason opens ReportNotesActivity with that reason
 * and the reported id, then dismisses. The reasons are filtered once at construction into a new
 * list, and the caller's FbReasonList is only read. The host Activity is dimmed at construction
 * and restored on dismiss.
 */
package hb1311.hxhxh.hbook.popupWindow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.ReportNotesActivity;
import hb1311.hxhxh.hbook.bean.FbReasonData;
import hb1311.hxhxh.hbook.bean.FbReasonList;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报原因选择：只列出该类（2：笔记；3：用户）的原因，选中后进入举报页
 */
public class ReportNotesPouWin extends PopupWindow {

    /**
     * id is passed unchanged to ReportNotesActivity together with the chosen reason.
     */
    public ReportNotesPouWin(Context context, int reason_type, int id, FbReasonList fbReasonList) {
        super(context);
        initView(context, reason_type, id, fbReasonList);
    }

    private void initView(Context context, int reason_type, int id, FbReasonList fbReasonList) {
        //绑定布局
        View view = LayoutInflater.from(context).inflate(R.layout.pop_report_notes, null);
        //绑定控件
        RecyclerView recyclerView = view.findViewById(R.id.report_reason_rlv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        BaseQuickAdapter<FbReasonData, BaseViewHolder> adapter = new BaseQuickAdapter<FbReasonData, BaseViewHolder>(R.layout.item_pop_text) {
            @Override
            protected void convert(BaseViewHolder helper, FbReasonData item) {
                helper.setText(R.id.item_text_tv, item.getReason_title());
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem reads from the filtered list, so position maps to the displayed reason,
                // not to its index in fbReasonList.
                FbReasonData fbReasonData = (FbReasonData) adapter.getItem(position);
                ReportNotesActivity.action(context, fbReasonData, id);
                dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
        List<FbReasonData> reasons = new ArrayList<>();
        // A null inner list leaves reasons empty, so no rows appear; fbReasonList itself must be
        // non-null. With types [2, 3, 2] and reason_type 2, the first and third entries are kept
        // in their original order.
        if (fbReasonList.getList() != null) {
            for (FbReasonData data : fbReasonList.getList()) {
                if (data.getReason_type() == reason_type) {
                    reasons.add(data);
                }
            }
        }
        adapter.setNewData(reasons);
        TextView cancel_tv = view.findViewById(R.id.cancel_tv);
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //设置弹窗的View
        setContentView(view);
        //设置弹窗外部可触摸
        setOutsideTouchable(true);
        //内容区域消费触摸事件
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consumes touches on the content background; the reason rows still receive their
                // taps first.
                return true;
            }
        });
        //设置弹窗的高和宽
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹窗可获取焦点
        setFocusable(true);
        //设置弹窗动画
        setAnimationStyle(R.style.pop_anim);
        //设置窗口监听
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity after the 0.5 dim applied at construction.
                backgroundAlpha(context, 1f);
            }
        });
        //设置窗口透明度
        backgroundAlpha(context, 0.5f);
    }

    /**
     * 设置背景亮度
     */
    public void backgroundAlpha(Context context, float alpha) {
        // The cast is unchecked, so the context must be an Activity.
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
