/*
 * Shows a vertical list of video topics, each row holding its own nested list of videos laid out
 * according to the row's recommend_grid value, with an optional header grid of topic shortcuts
 * read from BookApplication.vodInitBean. onViewCreated builds the adapters and the header, then
 * getData fetches the topic list into the outer adapter. Each row's change button calls
 * vodTopicChange, which fetches that single topic again and rebinds only that row's nested
 * RecyclerView. The three nested adapter fields are shared by all rows and are replaced with new
 * instances by the init*Adapter helpers.
 */
package hb1311.hxhxh.hbook.vod;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import hb1311.hxhxh.hbook.BookApplication;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.adapter.VodListAdapter;
import hb1311.hxhxh.hbook.bean.VodInitBean;
import hb1311.hxhxh.hbook.bean.VodListData;
import hb1311.hxhxh.hbook.bean.VodTopicBean;
import hb1311.hxhxh.hbook.fragment.BaseFragment;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.utils.AppUtils;

import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class VodTopicFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.vod_re_rlv)
    RecyclerView recyclerView;
    @BindView(R.id.pullRefresh)
    SwipeRefreshLayout pullRefresh;
    /**
     * Outer adapter with one item per topic row; getData replaces its data and initHeadRlv may add
     * headView to it.
     */
    private BaseQuickAdapter<VodTopicBean.TopicListBean, BaseViewHolder> adapter;
    /**
     * Nested adapters for grid types 1, 2 and 3; each field always points at the instance created
     * most recently.
     */
    private BaseQuickAdapter<VodListData, BaseViewHolder> firstAdapter;
    private BaseQuickAdapter<VodListData, BaseViewHolder> secondAdapter;
    private BaseQuickAdapter<VodListData, BaseViewHolder> thirdAdapter;
    private View headView;
    private RecyclerView headRlv;
    private BaseQuickAdapter<VodInitBean.TopicListBean, BaseViewHolder> topicListAdapter;
    private MultiTransformation<Bitmap> multiLeft;
    /**
     * Center-crops, then rounds all corners by AppUtils.dip2px of 5 with no margin; the header
     * topic images use it.
     */
    private MultiTransformation<Bitmap> multiLeft2;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_vod_re_view, container, false);
        // Fills the @BindView fields from this view; the returned Unbinder is kept so
        // onDestroyView can clear them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pull-to-refresh is turned off, so the only load is the one below.
        pullRefresh.setEnabled(false);
        iniRecyclerView();
        getData(false);
    }

    /**
     * The order matters: the nested adapters and transformations exist before any row binds, and
     * the outer adapter is created before initHeadRlv, which calls adapter.addHeaderView.
     */
    private void iniRecyclerView() {
        initFirstAdapter();
        initSecondAdapter();
        initThirdAdapter();
        multiLeft = new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(AppUtils.dip2px(getActivity(), 8), 0, RoundedCornersTransformation.CornerType.ALL));
        multiLeft2 = new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(AppUtils.dip2px(getActivity(), 5), 0, RoundedCornersTransformation.CornerType.ALL));
        // Inflated with no parent; it only joins the layout when initHeadRlv adds it as the outer
        // adapter's header.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_vod_topic_view, null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new BaseQuickAdapter<VodTopicBean.TopicListBean, BaseViewHolder>(R.layout.item_vod_re_view) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, VodTopicBean.TopicListBean entity) {
                holder.getLayoutPosition();
                holder.setText(R.id.item_type_tv, entity.getTopic_name());
                holder.getView(R.id.item_type_ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VodListActivity.action(mContext, 3, entity.getTopic_name(), 0, entity.getTopic_id());
                    }
                });

                // The change listener captures this row's nested view so that vodTopicChange
                // rebinds the correct row.
                RecyclerView rlv = holder.getView(R.id.item_type_rlv);
                holder.getView(R.id.item_change_ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vodTopicChange(entity.getTopic_id(), rlv);
                    }
                });
                // An adapter already holding data belongs to another row, so a fresh one is created
                int recommend_grid = entity.getRecommend_grid();
                // Types 1 and 2 use a two-column grid and type 3 uses a vertical list; any other
                // value, or a null or empty vod_list, leaves the nested view with whatever it had
                // before.
                switch (recommend_grid) {
                    case 1:
                        if (entity.getVod_list() != null && entity.getVod_list().size() > 0) {
                            // The first row of a type reuses the adapter built in iniRecyclerView;
                            // each later row of that type gets a new instance, and the field moves
                            // to it.
                            if (firstAdapter.getData().size() > 0) {
                                initFirstAdapter();
                                rlv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                            } else {
                                rlv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                            }
                            rlv.setAdapter(firstAdapter);
                            firstAdapter.setNewData(entity.getVod_list());
                        }
                        break;
                    case 2:
                        if (entity.getVod_list() != null && entity.getVod_list().size() > 0) {
                            if (secondAdapter.getData().size() > 0) {
                                initSecondAdapter();
                                rlv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                            } else {
                                rlv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                            }
                            rlv.setAdapter(secondAdapter);
                            secondAdapter.setNewData(entity.getVod_list());
                        }
                        break;
                    case 3:
                        if (entity.getVod_list() != null && entity.getVod_list().size() > 0) {
                            if (thirdAdapter.getData().size() > 0) {
                                initThirdAdapter();
                                rlv.setLayoutManager(new LinearLayoutManager(getActivity()));
                            } else {
                                rlv.setLayoutManager(new LinearLayoutManager(getActivity()));
                            }
                            rlv.setAdapter(thirdAdapter);
                            thirdAdapter.setNewData(entity.getVod_list());
                        }
                        break;
                }
            }
        };
        recyclerView.setAdapter(adapter);
        initHeadRlv();
    }

    /**
     * A header is added only when vodInitBean is non-null and its topic_list has at least one
     * item; otherwise the outer list has no header.
     */
    private void initHeadRlv() {
        headRlv = headView.findViewById(R.id.head_topic_rlv);
        LinearLayout head_topic_ll = headView.findViewById(R.id.head_topic_ll);
        VodInitBean vodInitBean = BookApplication.vodInitBean;
        if (vodInitBean != null) {
            List<VodInitBean.TopicListBean> topic_list = vodInitBean.getTopic_list();
            if (topic_list != null && topic_list.size() > 0) {
                // Four topic shortcuts per header row.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
                headRlv.setLayoutManager(gridLayoutManager);


                topicListAdapter = new BaseQuickAdapter<VodInitBean.TopicListBean, BaseViewHolder>(R.layout.item_head_topic_view) {
                    @Override
                    protected void convert(@NonNull BaseViewHolder holder, VodInitBean.TopicListBean entity) {
                        ImageView iv = holder.getView(R.id.item_head_topic_iv);
                        // An empty image URL passes null to Glide instead of building a GlideUrl.
                        Glide.with(getActivity())
                                .load(TextUtils.isEmpty(entity.getTopic_img()) ? null : new GlideUrl(entity.getTopic_img()))
                                .apply(RequestOptions.bitmapTransform(multiLeft2))
                                .apply(AppUtils.loadingRequestOptions())
                                .into(iv);
                        holder.setText(R.id.item_head_topic_tv, entity.getTopic_name());
                    }
                };
                topicListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                        // The raw adapter returns Object, so the item is cast back to the topic
                        // bean type.
                        VodInitBean.TopicListBean item = (VodInitBean.TopicListBean) adapter.getItem(position);
                        VodListActivity.action(mContext, 3, item.getTopic_name(), 0, item.getTopic_id());
                    }
                });
                headRlv.setAdapter(topicListAdapter);
                topicListAdapter.setNewData(topic_list);

                // The header's own link opens VodTopicViewActivity, the full topic grid.
                head_topic_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VodTopicViewActivity.action(mContext);

                    }
                });
                adapter.addHeaderView(headView);
            }
        }
    }

    /**
     * Returns the screen width in dp, found by dividing the pixel width by the density; for
     * example, 1080 px at density 3.0 gives 360.
     */
    private int getW() {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return (int) (dm.widthPixels / dm.density);
    }

    private void initFirstAdapter() {
        // With a width of 360, this computes 360 / 2 = 180 by integer division, then 180 * 0.85 *
        // 0.56 = 85.68, which truncates to 85 as the adapter's second argument.
        firstAdapter = new VodListAdapter(mContext, (int) (getW() / 2 * 0.85 * 0.56));
    }

    private void initSecondAdapter() {
        // With a width of 360, this computes 180 * 0.85 / 3 * 4 = 204.0, which gives 204.
        secondAdapter = new VodListAdapter(mContext, (int) (getW() / 2 * 0.85 / 3 * 4));
    }

    private void initThirdAdapter() {
        // With a width of 360, this computes 360 * 0.5 = 180.
        thirdAdapter = new VodListAdapter(mContext, (int) (getW() * 0.5));
    }

    /**
     * Sends an empty parameter map; onRefresh is only passed on to ProgressObserver.
     */
    private void getData(boolean onRefresh) {
        HashMap<String, String> params = new HashMap<>();
        requestFactory.vod_topic(params, new ProgressObserver(
                new OnResponseListener<VodTopicBean>() {
                    @Override
                    public void onSuccess(VodTopicBean data) {
                        if (data != null) {
                            // A null response leaves the current rows unchanged, while a non-null
                            // one replaces them all.
                            adapter.setNewData(data.getTopic_list());
                        }
                    }
                }, mContext, onRefresh));
    }

    /**
     * Unlike row binding, this always creates a new adapter for the topic's grid type, so the
     * refreshed row never shares an instance with other rows.
     */
    private void vodTopicChange(int topic_id, RecyclerView rlv) {
        HashMap<String, Object> params = new HashMap<>();
        // The server picks the topic to refresh from this id alone.
        params.put("topic_id", topic_id);
        requestFactory.vod_topic_change(params, new ProgressObserver(
                new OnResponseListener<VodTopicBean.TopicListBean>() {
                    @Override
                    public void onSuccess(VodTopicBean.TopicListBean data) {
                        if (data != null) {
                            int recommend_grid = data.getRecommend_grid();
                            // A null response shows an error toast, but an empty vod_list silently
                            // keeps the old videos.
                            if (data.getVod_list() != null && data.getVod_list().size() != 0) {
                                switch (recommend_grid) {
                                    case 1:
                                        initFirstAdapter();
                                        GridLayoutManager GridLayoutManager = new GridLayoutManager(getActivity(), 2);
                                        rlv.setLayoutManager(GridLayoutManager);
                                        rlv.setAdapter(firstAdapter);
                                        firstAdapter.setNewData(data.getVod_list());
                                        break;
                                    case 2:
                                        initSecondAdapter();
                                        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getActivity(), 2);
                                        rlv.setLayoutManager(gridLayoutManager2);
                                        rlv.setAdapter(secondAdapter);
                                        secondAdapter.setNewData(data.getVod_list());
                                        break;
                                    case 3:
                                        initThirdAdapter();
                                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                                        rlv.setLayoutManager(linearLayoutManager);
                                        rlv.setAdapter(thirdAdapter);
                                        thirdAdapter.setNewData(data.getVod_list());
                                        break;
                                }
                            }
                        } else {
                            toast(getResources().getString(R.string.error_msg));

                        }
                    }
                }, mContext, true));
    }

    /**
     * Clears the bound view fields once the view is gone; the null check covers the case where
     * onCreateView never ran the binding.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
