/*
 * Search screen for video content. The user enters a term through the keyboard action, the
 * right-hand button, a suggested word or a history chip, and every route ends in noteSearch, which
 * opens VodListActivity with that term. Typed terms and suggested words are first appended to a
 * comma-joined history string in SPUtils under "vod_search_history". onResume redraws the history
 * chips from that string. Suggested words come from the shared BookApplication.vodInitBean, which
 * is fetched through vod_init only when it is not cached yet.
 */
package hb1311.hxhxh.hbook.vod;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import hb1311.hxhxh.hbook.BookApplication;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.BaseActivity;
import hb1311.hxhxh.hbook.bean.VodInitBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.utils.SPUtils;
import hb1311.hxhxh.hbook.view.ClearEditText;
import hb1311.hxhxh.hbook.view.WarpLinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class VodSearchActivity extends BaseActivity {
    @BindView(R.id.search_ed)
    ClearEditText editText;
    @BindView(R.id.history_record_rl)
    RelativeLayout history_record_rl;
    @BindView(R.id.search_dump_wll)
    WarpLinearLayout search_dump_wll;
    @BindView(R.id.search_found_rlv)
    RecyclerView search_found_rlv;
    @BindView(R.id.ad_iv)
    ImageView ad_iv;
    @BindView(R.id.search)
    TextView search;

    private BaseQuickAdapter<String, BaseViewHolder> adapter;
    /**
     * Holds the trimmed text of the latest search. It starts as the "str" extra from the launching
     * intent, which is shown only as the hint, and is then overwritten by later submissions.
     */
    private String search_content = "";

    private MultiTransformation<Bitmap> multiLeft;

    /**
     * Set by the TextWatcher: true while the trimmed input is non-empty. It decides whether the
     * right-hand button searches or closes the screen.
     */
    private boolean isSearch = false;

    /**
     * Callers pass the default term here, and init shows it as the edit box hint rather than its
     * text.
     */
    public static void action(Context mContext, String str) {
        Intent intent = new Intent(mContext, VodSearchActivity.class);
        intent.putExtra("str", str);
        mContext.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_vod_search);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The history is redrawn on every resume, so terms added before opening VodListActivity
        // appear when the user comes back.
        initSearchDump();
    }

    @Override
    protected void init() {
        // Center-crops, then rounds all four corners with an 8dp radius converted to pixels and a
        // margin of 0.
        multiLeft = new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(AppUtils.dip2px(mContext, 8), 0, RoundedCornersTransformation.CornerType.ALL));

        // EditText键盘软键盘“搜索”监听
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL is accepted as well as the search action, so a plain Enter key also
                // submits. A blank trimmed input does nothing, but the event is still consumed by
                // returning true.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    search_content = editText.getText().toString().trim();
                    if (!TextUtils.isEmpty(search_content)) {
                        addSearchHistory(search_content);
                        noteSearch(search_content);
                    }
                    return true;
                }
                return false;
            }
        });

        // EditText内容监听
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only whitespace counts as empty, so typing "  " keeps the button in its closing
                // state.
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    isSearch = true;
                } else {
                    isSearch = false;
                }
                changeSearchTv();
            }
        };
        editText.addTextChangedListener(textWatcher);

        initRecyclerView();
        // The extra may be absent, in which case the hint is set to null and search_content
        // becomes null until the next submission.
        search_content = getIntent().getStringExtra("str");
        editText.setHint(search_content);
        // If the cache exists but has no search words, the list stays empty and no request is
        // made; a request is sent only when the cache itself is null.
        if (BookApplication.vodInitBean != null) {
            if (BookApplication.vodInitBean.getSearch_words() != null) {
                adapter.setNewData(BookApplication.vodInitBean.getSearch_words());
            }
        } else {
            searchInit();
        }
    }

    /**
     * The button shows R.string.search while there is input and R.string.no otherwise, matching
     * the two branches in onViewClick.
     */
    private void changeSearchTv() {
        if (isSearch) {
            search.setText(getResources().getString(R.string.search));
        } else {
            search.setText(getResources().getString(R.string.no));
        }
    }

    @OnClick({R.id.iv_history_record, R.id.search})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_history_record:
                //清除历史纪录
                history_record_rl.setVisibility(View.GONE);
                // Storing an empty string makes getSearchHistorys return an empty list, so the
                // next onResume hides the history area again.
                SPUtils.put("vod_search_history", "");
                break;
            case R.id.search:
                //搜索
                if (isSearch) {
                    // The text is read again at click time. If it is blank, the hint, which is the
                    // term passed to action, is searched and recorded instead.
                    search_content = editText.getText().toString().trim();
                    if (!TextUtils.isEmpty(search_content)) {
                        addSearchHistory(search_content);
                        noteSearch(search_content);
                    } else {
                        addSearchHistory(editText.getHint().toString().trim());
                        noteSearch(editText.getHint().toString().trim());
                    }
                } else {
                    // With no input, the button acts as a close button.
                    finish();
                }
                break;
        }
    }

    private void initRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        search_found_rlv.setLayoutManager(layoutManager);
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_search_found_view) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.item_search_found_tv, item);
                helper.setGone(R.id.item_search_found_iv,false);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tapped suggestion is recorded in the history, then searched.
                String str = (String) adapter.getItem(position);
                addSearchHistory(str);
                noteSearch(str);
            }
        });
        search_found_rlv.setAdapter(adapter);
    }

    private void initSearchDump(){
        // All chips are removed first, so repeated resumes do not stack duplicate chips.
        search_dump_wll.removeAllViews();
        for (final String content : getSearchHistorys()) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_tab_history_view, null);
            TextView textView = view.findViewById(R.id.item_search_tab_tv);
            textView.setText(content);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A history chip searches directly without calling addSearchHistory; the term
                    // is already stored, so its position in the list does not change.
                    noteSearch(content);
                }
            });
            search_dump_wll.addView(view);
        }
        if (getSearchHistorys().size() > 0) {
            history_record_rl.setVisibility(View.VISIBLE);
        } else {
            history_record_rl.setVisibility(View.GONE);
        }
    }

    /**
     * This list is shared by every getSearchHistorys call, and each call clears and refills it. A
     * caller must finish with the returned list before the next call.
     */
    List<String> arrayList = new ArrayList<>();
    private boolean addSearchHistory(String str) {
        // Returns true only when the term was appended. Blank terms and exact duplicates are
        // rejected, and a duplicate is not moved to the front.
        if (TextUtils.isEmpty(str)) return false;
        for (String content : getSearchHistorys()) {
            if (content.equals(str)) {
                return false;
            }
        }
        // New terms go at the end of the stored string. For example, "a,b" plus "c" gives "a,b,c".
        String history = (String) SPUtils.get("vod_search_history", "");

        StringBuilder sb = new StringBuilder();
        if (TextUtils.isEmpty(history)) {
            sb.append(str);
        } else {
            sb.append(history);
            sb.append(",");
            sb.append(str);
        }
        SPUtils.put("vod_search_history", sb.toString());
        return true;
    }

    private List<String> getSearchHistorys() {
        arrayList.clear();
        String history = (String) SPUtils.get("vod_search_history", "");
        if (null == history || history.equals("")) {
            return arrayList;
        }
        String s[] = history.split(",");
        arrayList.addAll(Arrays.asList(s));
        // Reversing shows the newest term first, so "a,b,c" is listed as c, b, a.
        Collections.reverse(arrayList);
        return arrayList;
    }

    private void noteSearch(String s) {
        // Clearing the text fires the TextWatcher, which resets isSearch and switches the button
        // back to R.string.no.
        editText.setText("");
        VodListActivity.action(mContext, 1, s, 0, 0);
        // Passing 0 for both animations makes the switch to the result screen appear without a
        // transition.
        overridePendingTransition(0, 0);
    }


    private void searchInit() {
        HashMap<String, String> map = new HashMap<>();
        // The request is sent with an empty parameter map. On success the bean is cached for later
        // screens, and the suggestions are replaced only when the list is non-empty; a null bean
        // shows a data_exception toast.
        requestFactory.vod_init(map, new ProgressObserver<VodInitBean>(new OnResponseListener<VodInitBean>() {
            @Override
            public void onSuccess(VodInitBean bean) {
                if (bean != null) {
                    BookApplication.vodInitBean = bean;
                    if (bean.getSearch_words() != null && bean.getSearch_words().size() != 0) {
                        adapter.setNewData(bean.getSearch_words());
                    }
                } else {
                    toast(getString(R.string.data_exception));
                }
            }
        }, mContext, true));
    }

}
