/*
 * Lets the user pick the app language from two fixed rows and then apply it. init reads the stored
 * "language" code (default "zh-tw") into languageSp, wires the title bar's right button, builds
 * the adapter, and then fills the list, with mPosition marking the checked row. Tapping a row
 * changes only languageSp and mPosition in memory. The choice is written to SPUtils only when the
 * right button is tapped, which also restarts MainActivity in a fresh task.
 */
package hb1311.hxhxh.hbook.set;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import hb1311.hxhxh.hbook.MainActivity;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.BaseSwipeActivity;
import hb1311.hxhxh.hbook.language.LanguageBean;
import hb1311.hxhxh.hbook.utils.SPUtils;
import hb1311.hxhxh.hbook.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class GeneralSettingActivity extends BaseSwipeActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.Language_rlv)
    RecyclerView recyclerView;
    private BaseQuickAdapter<LanguageBean, BaseViewHolder> adapter;
    private List<LanguageBean> languageList = new ArrayList<>();
    /**
     * Language code that will be saved; it starts as the stored value and follows row taps.
     */
    String languageSp = "";
    /**
     * Index of the row that shows the check mark; it stays -1 until initList sets it.
     */
    int mPosition = -1;

    public static void action(Context context) {
        Intent intent = new Intent(context, GeneralSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_general_set);
    }

    @Override
    protected void init() {
        languageSp = (String) SPUtils.get("language", "zh-tw");
        title_bar.showRightView(true);
        title_bar.setOnRightViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves the pending code, then clears the task so that MainActivity is started as
                // the only screen.
                SPUtils.put("language", languageSp);
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        initRecyclerView();
        initList();
    }

    private void initList() {
        // Only an exact "zh-tw" selects row 1; any other stored code, for example "zh-cn", selects
        // row 0. Both branches add the same two rows in the same order.
        if (!TextUtils.isEmpty(languageSp) && languageSp.equals("zh-tw")) {
            languageList.add(new LanguageBean(0, "簡體中文", "zh-cn"));
            languageList.add(new LanguageBean(1, "繁體中文", "zh-tw"));
            mPosition = 1;
        } else {
            languageList.add(new LanguageBean(0, "簡體中文", "zh-cn"));
            languageList.add(new LanguageBean(1, "繁體中文", "zh-tw"));
            mPosition = 0;
        }
        adapter.setNewData(languageList);
    }

    private void initRecyclerView() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        (adapter = new BaseQuickAdapter<LanguageBean, BaseViewHolder>(
                R.layout.item_language_view) {
            @Override
            protected void convert(BaseViewHolder helper, LanguageBean bean) {
                // Only the row whose layout position equals mPosition gets true for its check
                // mark; every other row gets false, so a recycled row never keeps an old mark.
                int position = helper.getLayoutPosition();
                helper.setText(R.id.language_full_name, bean.getFullName());
                if (position == mPosition) {
                    helper.setGone(R.id.selected_img, true);
                } else {
                    helper.setGone(R.id.selected_img, false);
                }
            }
        }).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LanguageBean languageBean = (LanguageBean) adapter.getItem(position);
                // Tapping the row that is already selected does nothing. Tapping row 0 while
                // mPosition is 1 sets mPosition to 0 and languageSp to "zh-cn", and the full
                // refresh redraws both rows so the mark moves.
                if (mPosition != position) {
                    mPosition = position;
                    languageSp = languageBean.getShortName();
                    adapter.notifyDataSetChanged();
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }


}
