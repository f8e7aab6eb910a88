/*
 * Search start screen with four parts: a two-column hot-search grid, an optional ad image, tags of
 * past searches, and a text field. The grid and ad come from a SearchinitBean, which is either
 * passed in by action or fetched by searchInit. History is one comma-joined string saved through
 * SPUtils under "search_history". Each search path ends in noteSearch, which clears the field and
 * opens SearchResultActivity; most paths first record the term with addSearchHistory. The tags are
 * rebuilt in onResume, so a term searched from here shows up when the user comes back.
 */
package hb1311.hxhxh.hbook.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.bean.SearchinitBean;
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

public class SearchActivity extends BaseActivity {
    /**
     * Last submitted text. init sets it from the "str" extra, and each search overwrites it.
     */
    private String search_content = "";
    @BindView(R.id.ad_iv)
    ImageView ad_iv;
    @BindView(R.id.history_record_rl)
    RelativeLayout history_record_rl;
    @BindView(R.id.search_ll_one)
    LinearLayout search_ll_one;
    @BindView(R.id.search_found_rlv)
    RecyclerView search_found_rlv;
    @BindView(R.id.search_tips_rlv)
    RecyclerView search_tips_rlv;
    @BindView(R.id.search_dump_wll)
    WarpLinearLayout search_dump_wll;
    @BindView(R.id.search_ed)
    ClearEditText editText;
    private BaseQuickAdapter<SearchinitBean.ListBean, BaseViewHolder> adapter;
    private SearchinitBean searchinitBean;
    /**
     * Center crop followed by rounded corners. It is built in init before initAdData can run.
     */
    private MultiTransformation<Bitmap> multiLeft;

    /**
     * A null bean makes init fetch the data itself. str becomes the field's hint.
     */
    public static void action(Context context, SearchinitBean searchinitBean, String str) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("bean", searchinitBean);
        intent.putExtra("str", str);
        context.startActivity(intent);
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_search);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // History tags are rebuilt on every resume, including the first one.
        initSearchDump();
    }

    /**
     * Shared buffer for getSearchHistorys. Each call clears and refills it, so earlier returned
     * lists change as well.
     */
    List<String> arrayList = new ArrayList<>();
    private BaseQuickAdapter<String, BaseViewHolder> tipAdapter;
    private List<String> tipList = new ArrayList<>();
    /**
     * Fixed image loaded into the tip rows at positions 2 and 8.
     */
    private String url = "http://cdn.example/avatar/202006/06/1591415289135.jpg?x-oss-process=image/resize,w_450";

    @Override
    protected void init() {
        multiLeft = new MultiTransformation<>(
                new CenterCrop(),
                new RoundedCornersTransformation(AppUtils.dip2px(mContext, 8), 0, RoundedCornersTransformation.CornerType.ALL)
        );

        editText.setOnEditorActionListener((v, actionId, event) -> {
            // IME_ACTION_UNSPECIFIED is accepted too, so a plain enter key also searches. Both
            // cases consume the action. An empty trimmed text does nothing.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                search_content = editText.getText().toString().trim();
                if (!TextUtils.isEmpty(search_content)) {
                    addSearchHistory(search_content);
                    noteSearch(search_content);
                }
                return true;
            }
            return false;
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The grid adapter must exist before bean data or the searchInit callback fill it.
        initRecyclerView();

        searchinitBean = (SearchinitBean) getIntent().getSerializableExtra("bean");
        search_content = getIntent().getStringExtra("str");
        editText.setHint(search_content);
        // Data passed in is shown without a request. Otherwise searchInit fetches it.
        if (searchinitBean != null) {
            if (searchinitBean.getList() != null) {
                adapter.setNewData(searchinitBean.getList());
            }
            initAdData(searchinitBean);
        } else {
            searchInit();
        }

    }

    @OnClick({R.id.ic_back, R.id.search, R.id.iv_history_record})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.iv_history_record:
                // Storing an empty string is read by getSearchHistorys as no history.
                history_record_rl.setVisibility(View.GONE);
                SPUtils.put("search_history", "");
                break;
            case R.id.search:
                // When the field is blank, the hint is searched instead. For example, with hint
                // "abc" and an empty field, "abc" is saved and searched.
                search_content = editText.getText().toString().trim();
                if (!TextUtils.isEmpty(search_content)) {
                    addSearchHistory(search_content);
                    noteSearch(search_content);
                } else {
                    addSearchHistory(editText.getHint().toString().trim());
                    noteSearch(editText.getHint().toString().trim());
                }
                break;
        }
    }

    private void initRecyclerView() {
        // Two columns.
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(mContext, 2);
        search_found_rlv.setLayoutManager(gridLayoutManager1);
        (adapter = new BaseQuickAdapter<SearchinitBean.ListBean, BaseViewHolder>(R.layout.item_search_found_view) {
            @Override
            protected void convert(BaseViewHolder helper, SearchinitBean.ListBean item) {
                helper.setText(R.id.item_search_found_tv, item.getTitle());
                // The hot icon is shown only when heat equals 1.
                if (item.getHeat() == 1) {
                    helper.setGone(R.id.item_search_found_iv, true);
                } else {
                    helper.setGone(R.id.item_search_found_iv, false);
                }
            }
        }).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SearchinitBean.ListBean bean = (SearchinitBean.ListBean) adapter.getItem(position);
                addSearchHistory(bean.getTitle());
                noteSearch(bean.getTitle());
            }
        });
        search_found_rlv.setAdapter(adapter);
    }

    /**
     * 标签
     */
    private void initSearchDump() {
        // Old tags are removed first, so repeated resumes do not duplicate them.
        search_dump_wll.removeAllViews();
        // Tags appear newest first, because getSearchHistorys reverses the stored order.
        for (final String keyword : getSearchHistorys()) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_tab_history_view, null);
            TextView item_search_tab_tv = view.findViewById(R.id.item_search_tab_tv);
            item_search_tab_tv.setText(keyword);
            item_search_tab_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tag tap searches without calling addSearchHistory, since the term is
                    // already stored.
                    noteSearch(keyword);
                }
            });
            search_dump_wll.addView(view);

        }
        // The history section is shown only when at least one entry exists.
        if (getSearchHistorys().size() > 0) {
            history_record_rl.setVisibility(View.VISIBLE);
        } else {
            history_record_rl.setVisibility(View.GONE);
        }
    }

    // 保存搜索历史
    private boolean addSearchHistory(final String content) {
        // Empty and duplicate terms are rejected, and the result reports whether the term was
        // stored. Stored "a,b" plus "c" becomes "a,b,c", shown as c, b, a. A term that contains a
        // comma is split into separate entries when read back.
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        for (String oriContent : getSearchHistorys()) {
            if (oriContent.equals(content)) {
                return false;
            }
        }
        String his = (String) SPUtils.get("search_history", "");
        StringBuilder sbr = new StringBuilder();
        if (TextUtils.isEmpty(his)) {
            sbr.append(content);
        } else {
            sbr.append(his);
            sbr.append(",");
            sbr.append(content);
        }
        SPUtils.put("search_history", sbr.toString());
        return true;
    }

    private List<String> getSearchHistorys() {
        arrayList.clear();
        String his = (String) SPUtils.get("search_history", "");
        if (his == null || his.equals("")) {
            return arrayList;
        }
        // split drops trailing empty pieces. The copy covers the whole array, and the reverse puts
        // the newest term first.
        String[] array = his.split(",");
        String[] split = Arrays.copyOfRange(array, 0, array.length);
        arrayList.addAll(Arrays.asList(split));
        Collections.reverse(arrayList);
        return arrayList;
    }

    private void noteSearch(final String content) {
        // The field is cleared before opening results, so returning shows the hint again.
        // overridePendingTransition(0, 0) turns off the transition animation.
        editText.setText("");
        SearchResultActivity.action(mContext, content);
        overridePendingTransition(0, 0);
    }

    /**
     * tips
     */
    private void initSearchTipsRlv() {
        // Rows at positions 2 and 8 use the second layout with the avatar image. All other rows
        // use the first layout, and only row 0 shows the number view.
        search_tips_rlv.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        search_tips_rlv.setLayoutManager(linearLayoutManager);
        (tipAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_search_tips_view) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                int layoutPosition = helper.getLayoutPosition();
                if (layoutPosition == 2 || layoutPosition == 8) {
                    helper.setGone(R.id.item_tip_one_rl, false);
                    helper.setGone(R.id.item_tip_two_rl, true);
                    helper.setText(R.id.item_tip_two_tv, item);
                    Glide.with(mContext).load(url).apply(RequestOptions.circleCropTransform()).into((ImageView) helper.getView(R.id.item_tip_one_iv));
                } else {
                    helper.setGone(R.id.item_tip_one_rl, true);
                    helper.setGone(R.id.item_tip_two_rl, false);
                    helper.setText(R.id.item_tip_one_tv, item);
                    if (layoutPosition == 0) {
                        helper.setGone(R.id.item_tip_num_tv, true);
                    } else {
                        helper.setGone(R.id.item_tip_num_tv, false);
                    }
                }
            }
        }).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String item = (String) adapter.getItem(position);
                addSearchHistory(item);
                noteSearch(item);
            }
        });
        search_tips_rlv.setAdapter(tipAdapter);

        // The tip list is cleared and filled with twelve fixed strings.
        tipList.clear();
        tipList.add("1");
        tipList.add("12");
        tipList.add("123");
        tipList.add("1234");
        tipList.add("12345");
        tipList.add("123456");
        tipList.add("1234567");
        tipList.add("12345678");
        tipList.add("123456789");
        tipList.add("13456789");
        tipList.add("1456789");
        tipList.add("156789");

        tipAdapter.setNewData(tipList);
    }

    private void searchInit() {
        // The request is sent with an empty parameter map. On success it fills the grid and the ad
        // the same way passed-in data does.
        HashMap<String, String> map = new HashMap<>();
        requestFactory.searchInit(map, new ProgressObserver<>(new OnResponseListener<SearchinitBean>() {
            @Override
            public void onSuccess(SearchinitBean info) {
                if (info != null) {
                    if (info.getList() != null) {
                        adapter.setNewData(info.getList());
                    }
                    initAdData(info);
                }
            }
        }, mContext, false));
    }

    private void initAdData(SearchinitBean searchinitBean) {
        // A null advert leaves the ad view untouched. advert_has 1 loads and shows the image, and
        // any other value hides it.
        if (searchinitBean.getAdvert() != null) {
            final SearchinitBean.AdvertBean advertBean = searchinitBean.getAdvert();
            if (advertBean.getAdvert_has() == 1) {
                Glide.with(mContext).load(advertBean.getAdvert_image()).apply(RequestOptions.bitmapTransform(multiLeft)).apply(AppUtils.loadingRequestOptions()).into(ad_iv);
                ad_iv.setVisibility(View.VISIBLE);
                ad_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int advert_url_type = advertBean.getAdvert_url_type();
                        String advert_url = advertBean.getAdvert_url();
                        // Type 1 opens the in-app web view with the ad title. Type 2 hands the URL
                        // to an ACTION_VIEW intent. Any other type does nothing on tap.
                        if (advert_url_type == 1) {
                            WebViewActivity.action(mContext, advertBean.getAdvert_title(), advert_url);
                        } else if (advert_url_type == 2) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(advert_url);
                            intent.setData(content_url);
                            startActivity(intent);
                        }
                    }
                });
            } else {
                ad_iv.setVisibility(View.GONE);
            }
        }
    }
}
