/*
 * Lists entries with a name and a "+"-prefixed code, loaded from the bundled code.json asset, and
 * lets the user pick one. The pick is posted on EventBus under NUMBER_SUCCESS, then the screen
 * closes. init wires the side bar, search watcher and adapter, then getCodeData parses and sorts
 * the entries on a worker thread and signals mHandler, which hides the loading dialog and gives
 * the list to the adapter. codeBeanList stays the full sorted list, used by the side-bar jump and
 * the empty-search reset. Filtering only replaces the adapter's data.
 */
package hb1311.hxhxh.hbook.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.bean.CodeBean;
import hb1311.hxhxh.hbook.http.UploadHttpUtil;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.utils.EventMessage;
import hb1311.hxhxh.hbook.utils.PinyinUtils;
import hb1311.hxhxh.hbook.utils.SPUtils;
import hb1311.hxhxh.hbook.view.ClearEditText;
import hb1311.hxhxh.hbook.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NumberSelActivity extends BaseSwipeActivity implements SideBar.OnTouchingLetterChangedListener {

    /**
     * Event key sent with the chosen code, so receivers can tell this event apart from other
     * EventMessages.
     */
    public static final String NUMBER_SUCCESS="number_success";
    @BindView(R.id.im_chat_search_ic)
    ImageView im_chat_search_ic;
    @BindView(R.id.ed_ll)
    LinearLayout ed_ll;
    @BindView(R.id.side_bar)
    SideBar sideBar;
    @BindView(R.id.textViewDialog)
    TextView textView;
    @BindView(R.id.code_rlv)
    RecyclerView recyclerView;
    @BindView(R.id.clv_search)
    ClearEditText search;
    /**
     * Read once in init; decides whether each row shows the tw or the zh name.
     */
    private String selectedLanguage;
    /**
     * Filled by the worker thread in getCodeData; the adapter receives this same instance after
     * loading and whenever the search box is cleared.
     */
    private List<CodeBean.ListBean> codeBeanList = new ArrayList<>();
    private BaseQuickAdapter<CodeBean.ListBean, BaseViewHolder> adapter;

    public static void action(Context context){
        context.startActivity(new Intent(context,NumberSelActivity.class));
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_number_sel);
    }

    @Override
    protected void init() {
        sideBar.setTextDialog(textView);
        sideBar.setOnTouchingLetterChangedListener(this);
        search.addTextChangedListener(mTextWatcher);
        // Falls back to "zh-tw" when nothing is stored; any other stored value makes rows show the
        // zh name.
        selectedLanguage = (String)SPUtils.get("language", "zh-tw");
        // The adapter must exist before getCodeData runs, because mHandler calls
        // adapter.setNewData when loading finishes.
        initRecyclerView();
        getCodeData();
    }

    @OnClick({R.id.iv_back,R.id.im_chat_search_ic})
    public void onViewClick(View view ){
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.im_chat_search_ic:
                // Swaps the search icon for the input row and raises the keyboard on it.
                im_chat_search_ic.setVisibility(View.GONE);
                ed_ll.setVisibility(View.VISIBLE);
                showInput(search);
                break;
        }
    }

    private void initRecyclerView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BaseQuickAdapter<CodeBean.ListBean, BaseViewHolder>(R.layout.item_number_sel) {
            @Override
            protected void convert(BaseViewHolder helper, CodeBean.ListBean item) {
                String name;
                if ("zh-tw".equals(selectedLanguage)){
                    name = item.getTw();
                }else {
                    name = item.getZh();
                }
                helper.setText(R.id.item_num_name_tv, name);
                helper.setText(R.id.item_num_tel_tv, "+" + item.getCode());
                // An empty name would make substring(0, 1) throw StringIndexOutOfBoundsException,
                // so every displayed name must have at least one character.
                String catalog = PinyinUtils.getFirstSpell(name.substring(0, 1)).toUpperCase();
                // The first row always shows its letter header.
                if (helper.getAdapterPosition() == 0) {
                    helper.setVisible(R.id.txt_tag, true);
                    helper.setVisible(R.id.v_line, true);
                    helper.setText(R.id.txt_tag, catalog);
                } else {
                    // The previous row's letter comes from its zh name. For example, if both rows
                    // yield "A", this row's header and line are hidden; if the previous row yields
                    // "A" and this one "B", a "B" header is shown.
                    String lastCatalog = PinyinUtils.getFirstSpell(getItem(helper.getAdapterPosition() - 1).getZh().substring(0, 1)).toUpperCase();
                    if (catalog.equals(lastCatalog)) {
                        helper.setGone(R.id.txt_tag, false);
                        helper.setGone(R.id.v_line, false);
                    } else {
                        helper.setVisible(R.id.txt_tag, true);
                        helper.setVisible(R.id.v_line, true);
                        helper.setText(R.id.txt_tag, catalog);
                    }
                }
            }
        };

       adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                   @Override
                   public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                       // The position refers to the adapter's current data, so a tap in a filtered
                       // list still returns the tapped entry.
                       CodeBean.ListBean item = (CodeBean.ListBean) adapter.getItem(position);
                       EventBus.getDefault().post(new EventMessage(NUMBER_SUCCESS, item.getCode()));
                       finish();
                   }
               });
        recyclerView.setAdapter(adapter);
    }

    private void getCodeData() {

        // Cleared first so that calling this again does not add the entries twice.
        codeBeanList.clear();
        UploadHttpUtil.initDialog(mContext);
        // Shows the loading dialog only if it is not already showing.
        if (!UploadHttpUtil.weakReferenceDialogIsShow()){
            UploadHttpUtil.dialogWeakReference.get().show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Reading and parsing run off the main thread; the empty message to mHandler
                // returns control to the thread that touches views.
                String json = AppUtils.getJson("code.json", mContext);
                CodeBean codeBeanList_tem = new Gson().fromJson(json, CodeBean.class);
                codeBeanList.addAll(codeBeanList_tem.getList());
                // Sorting happens before the adapter sees the list, so the letter headers and the
                // side-bar positions follow the sorted order.
                Collections.sort(codeBeanList,new CodeBean.ListBean.ComparatorPY());
                mHandler.sendEmptyMessage(0);
            }
        }).start();
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismisses the dialog only if it is showing.
            if (UploadHttpUtil.weakReferenceDialogIsShow()){
                UploadHttpUtil.dialogWeakReference.get().dismiss();
            }
            adapter.setNewData(codeBeanList);
        }
    };

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            // A query made only of whitespace counts as empty; it restores the full list and the
            // side bar.
            if ("".equals(s.toString().trim())) {
                sideBar.setVisibility(View.VISIBLE);
                adapter.setNewData( codeBeanList );
            } else {
                filterContacts(s.toString().trim());
                // The side bar is hidden while filtering because its jump positions index
                // codeBeanList, not the filtered rows.
                sideBar.setVisibility(View.GONE);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    @Override
    public void onTouchingLetterChanged(String s) {

        // Scrolls to the first entry whose letter matches the touched letter, ignoring case. If no
        // entry matches, nothing scrolls.
        if (codeBeanList.size() > 0){
            for (int i = 0; i < codeBeanList.size(); i++) {
                String cs = PinyinUtils.getFirstSpell(codeBeanList.get(i).getZh().substring(0, 1)).toUpperCase();
                if (cs.compareToIgnoreCase(s) == 0) {
                    recyclerView.smoothScrollToPosition(i);
                    return;
                }
            }
        }
    }

    private void filterContacts(String phoneNum) {

        ArrayList<CodeBean.ListBean> filterList = new ArrayList<CodeBean.ListBean>();
        for (int i = 0; i < codeBeanList.size(); i++) {
            // An entry matches when the query occurs in the pinyin of its zh name or in the
            // first-letter spelling, both ignoring case. It also matches when the raw zh name
            // contains the query, which is case-sensitive.
            String content = PinyinUtils.getPinYin(codeBeanList.get(i).getZh());
            String frist = PinyinUtils.getFirstSpell(codeBeanList.get(i).getZh().substring(0, 1));
            if (isStrInString(content, phoneNum) || codeBeanList.get(i).getZh().contains(phoneNum) || isStrInString(frist, phoneNum)) {
                filterList.add(codeBeanList.get(i));
            }
        }
        adapter.setNewData(filterList);
    }

    /**
     * Case-insensitive containment done by upper-casing both strings. For example, ("Abc", "b")
     * becomes "ABC" and "B", which returns true.
     */
    public boolean isStrInString(String Str, String Substr) {
        Str = Str.toUpperCase();
        Substr = Substr.toUpperCase();
        if (Str.contains(Substr)) {
            return true;
        } else {
            return false;
        }
    }

    public void showInput(EditText inputView) {
        // Focus is requested first so that the keyboard attaches to this field.
        inputView.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
    }

}
