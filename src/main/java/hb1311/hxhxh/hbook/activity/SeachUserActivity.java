/*
 * Lets the user find another user by keyword and hand that user back to the rest of the app.
 * Pressing the keyboard's search action stores the keyword, resets page to 1 and calls getData.
 * Scrolling to the end of the list increments page and calls getData with the stored keyword. On
 * success, getData replaces the list for page 1 and appends for later pages. Tapping a row posts
 * an EventMessage tagged AT_USER, carrying an AtBean with the user's id and name, on the default
 * EventBus, and then closes the screen.
 */
package hb1311.hxhxh.hbook.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.bean.AtBean;
import hb1311.hxhxh.hbook.bean.FollowListBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.utils.EventMessage;
import hb1311.hxhxh.hbook.view.BaseLoadMoreView;
import hb1311.hxhxh.hbook.view.ClearEditText;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class SeachUserActivity extends BaseActivity {
    /**
     * Tag of the EventMessage posted when a row is picked, so subscribers can tell this event from
     * others.
     */
    public static final String AT_USER = "at_user";
    @BindView(R.id.search_ed)
    ClearEditText searchEd;
    @BindView(R.id.cancel_attetion)
    TextView cancel_attetion;
    @BindView(R.id.search_found_rlv)
    RecyclerView searchFoundRlv;
    @BindView(R.id.search_ll_one)
    LinearLayout searchLlOne;
    private InputMethodManager imm;
    /**
     * Holds the result rows. getData replaces its data on page 1 and appends to it on later pages.
     */
    private BaseQuickAdapter<FollowListBean.ListBean, BaseViewHolder> adapter;
    /**
     * Page most recently requested. A new search sets it to 1, and the load-more listener
     * increments it before each request.
     */
    private int page = 1;
    /**
     * Keyword of the last submitted search, read raw from the field. Load-more reuses it, so later
     * pages continue that query even if the field has been edited since.
     */
    private String searchKeyword = "";

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_search_user);
    }

    @Override
    protected void init() {
        // Kept so the cancel button can hide the keyboard before closing.
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        searchFoundRlv.setLayoutManager(linearLayoutManager);

        (adapter = new BaseQuickAdapter<FollowListBean.ListBean, BaseViewHolder>(R.layout.item_fans_view) {
            @Override
            protected void convert(BaseViewHolder helper, FollowListBean.ListBean item) {
                // The avatar is loaded, cropped to a circle, only when a head image URL is
                // present.
                if (!TextUtils.isEmpty(item.getUser_head_img())) {
                    Glide.with(mContext).load(new GlideUrl(item.getUser_head_img())).apply(RequestOptions.circleCropTransform()).into((ImageView) helper.getView(R.id.item_avatar_iv));
                }
                helper.setText(R.id.item_name_tv, item.getUser_name());
                // In this adapter's helper, setGone(id, true) shows the view, so the signature
                // line appears only when it is non-empty.
                if (!TextUtils.isEmpty(item.getUser_signature())) {
                    helper.setGone(R.id.item_intro_tv, true);
                    helper.setText(R.id.item_intro_tv, item.getUser_signature());
                } else {
                    helper.setGone(R.id.item_intro_tv, false);
                }
                helper.setText(R.id.item_name_tv, item.getUser_name());
                // The follow button is hidden on every row.
                helper.setGone(R.id.item_follow_tv, false);
                // The VIP badge is shown only when the status equals 1.
                if (item.getUser_vip_status() == 1) {
                    helper.setGone(R.id.iv_vip_icon, true);
                } else {
                    helper.setGone(R.id.iv_vip_icon, false);
                }
            }
        }).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FollowListBean.ListBean listBean = (FollowListBean.ListBean) adapter.getItem(position);
                // Only the id and name of the picked row are carried in the event.
                AtBean bean = new AtBean(listBean.getUser_id(),listBean.getUser_name());
                EventBus.getDefault().post(new EventMessage(AT_USER, bean));
                // The event is posted first and the screen closes after it.
                finish();
            }
        });
        adapter.setLoadMoreView(new BaseLoadMoreView());
        searchFoundRlv.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before the request. After a first search (page 1), the first scroll
                // to the end requests page 2, then page 3.
                page++;
                getData(searchKeyword, page);
            }
        }, searchFoundRlv);

        // The field gets focus and the keyboard is asked to open as soon as the screen is set up.
        showInput(searchEd);
        searchEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        searchKeyword = searchEd.getText().toString();
                        // An empty keyword sends no request, so the current rows stay on screen.
                        if (!TextUtils.isEmpty(searchKeyword)) {
                            page = 1;
                            getData(searchKeyword, 1);
                        }
                        break;
                    default:
                        break;
                }
                // Returning false leaves the action unconsumed, so the default IME handling still
                // runs.
                return false;
            }
        });

        cancel_attetion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(cancel_attetion.getWindowToken(), 0);
                SeachUserActivity.this.finish();
            }
        });

        searchEd.setClearTextListener(new ClearEditText.ClearTextListener() {
            @Override
            public void clear() {
                // The clear button empties the list. page and searchKeyword keep their values.
                adapter.setNewData(null);
            }
        });
        searchEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Deleting all the text by hand empties the list, the same as the clear button.
                if (TextUtils.isEmpty(s.toString())) {
                    adapter.setNewData(null);
                }
            }
        });
    }


    public static void action(Context context) {
        context.startActivity(new Intent(context, SeachUserActivity.class));
    }

    /**
     * The page parameter shadows the field. onSuccess tests the value captured for this call, so
     * each response is handled as the page it was requested for.
     */
    private void getData(final String keyword, final int page) {
        HashMap parameter = new HashMap<>();
        // "q" is sent only for a non-empty keyword. "page" is always sent.
        if (!TextUtils.isEmpty(keyword)) {
            parameter.put("q", keyword);
        }
        parameter.put("page", page);
        requestFactory.follow_list(parameter, new ProgressObserver<>(new OnResponseListener<FollowListBean>() {
            @Override
            public void onSuccess(FollowListBean info) {
                if (info != null) {
                    if (page == 1) {
                        // On the first page, a null or empty list clears the rows.
                        if (info.getList() != null && info.getList().size() != 0) {
                            adapter.setNewData(info.getList());
                        } else {
                            adapter.setNewData(null);
                        }
                    } else {
                        // Later pages end the loading state first. Then they either append the
                        // rows or, on an empty list, call loadMoreEnd(false), which keeps the
                        // end-of-list footer visible and stops further load requests.
                        adapter.loadMoreComplete();
                        if (info.getList() != null && info.getList().size() != 0) {
                            adapter.addData(info.getList());
                        } else {
                            adapter.loadMoreEnd(false);
                        }
                    }
                }
            }
        }, mContext, true));
    }

    public void showInput(final EditText et) {
        // Focus is requested first because showSoftInput acts on the focused view.
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

}
