/*
 * Shows a paged list of topics of one type fetched from the server and lets the user pick one.
 * Picking a row posts the chosen topic on the default EventBus under RELEASE_TOPIC, and picking
 * the extra header row posts RELEASE_TOPIC_NO. Both choices then finish the hosting activity. The
 * type comes from the fragment arguments. The page counter is shared between the load-more
 * listener and the response handler: page 1 replaces the list, and later pages append to it.
 */
package hb1311.hxhxh.hbook.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.bean.TopicTypeBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.utils.EventMessage;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ReleaseTopicFragment extends BaseFragment {
    /**
     * Topic type sent with every request; it stays 0 when the fragment has no arguments.
     */
    private int type_id = 0;
    /**
     * One-based page number; the load-more listener raises it before each further request.
     */
    private int page=1;
    Unbinder unbinder;
    @BindView(R.id.collect_rlv)
    RecyclerView recyclerView;
    private BaseQuickAdapter<TopicTypeBean.ListBean, BaseViewHolder> adapter;

    private View headView;
    public static final String TYPE_ID="type_id";
    public static final String RELEASE_TOPIC="release_topic";
    public static final String RELEASE_TOPIC_NO="release_topic_no";

    public ReleaseTopicFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, then bound by ButterKnife so recyclerView is filled; the
        // returned Unbinder is kept in unbinder.
        View inflate = View.inflate(mContext, R.layout.fragment_collect_view, null);
        unbinder = ButterKnife.bind(this,inflate);

        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only a fragment created with arguments requests its first page here; without arguments
        // no request is made at this point.
        if (getArguments() != null) {
            type_id = getArguments().getInt(TYPE_ID,0);
            getData();
        }
        initRecyclerView();

        initHeadView();
    }

    private void initRecyclerView() {
        // The header is inflated from the same layout as the list rows, which lets initHeadView
        // reuse the row ids to restyle it as the opt-out entry.
        headView = LayoutInflater.from(mContext).inflate(R.layout.item_release_topic, null);
        LinearLayoutManager layoutManager=new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BaseQuickAdapter<TopicTypeBean.ListBean, BaseViewHolder>(R.layout.item_release_topic){
            @Override
            protected void convert(@NonNull BaseViewHolder helper, TopicTypeBean.ListBean item) {
                helper.setText(R.id.item_topic_tv,item.getTopic_name());
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                TopicTypeBean.ListBean item = (TopicTypeBean.ListBean) adapter.getItem(i);
                EventBus.getDefault().post(new EventMessage<>(RELEASE_TOPIC,item));
                getActivity().finish();
            }
        });
        // The header sits above the data rows, so it is not one of the adapter's ListBean items
        // and has its own click handler in initHeadView.
        adapter.addHeaderView(headView);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incrementing before getData makes the request carry the next page, e.g. page 1
                // to 2 on the first scroll to the end.
                page++;
                getData();
            }
        },recyclerView);
        recyclerView.setAdapter(adapter);
    }

    private void initHeadView() {
        ImageView ivHot = headView.findViewById(R.id.ic_release_edit_topic_topic);
        TextView tvHot = headView.findViewById(R.id.item_topic_tv);
        RelativeLayout rlHot = headView.findViewById(R.id.item_topic_rl);
        ivHot.setImageResource(R.drawable.ic_release_edit_topic_drop);
        tvHot.setText("不参与任何话题");
        rlHot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The message carries only the key with no topic, so a receiver can tell "no
                // topic" apart from a chosen one.
                EventBus.getDefault().post(new EventMessage<>(RELEASE_TOPIC_NO));
                getActivity().finish();
            }
        });
    }

    private void getData() {
        Map<String,Object> map=new HashMap<>();
        // Request parameters are rebuilt on each call, so they always reflect the current type_id
        // and page.
        map.put("type_id",type_id);
        map.put("page",page);
        requestFactory.simple_topic_list(map, new ProgressObserver<>(new OnResponseListener<TopicTypeBean>() {
            @Override
            public void onSuccess(TopicTypeBean bean) {
                if (bean!=null){
                    // On the first page a non-empty list replaces the adapter data; an empty or
                    // null list leaves the adapter as it was.
                    if (page==1){
                        if ( bean.getList() != null && bean.getList().size() != 0) {
                            adapter.setNewData(bean.getList());
                        }
                    }else{
                        // For later pages the loading state is closed first. An empty result, e.g.
                        // page 3 returning no items, then ends paging with loadMoreEnd. Otherwise
                        // the items are appended after the existing ones.
                        adapter.loadMoreComplete();
                        if (bean.getList()==null || bean.getList().size()==0){
                            adapter.loadMoreEnd(false);
                        }else{
                            adapter.addData(bean.getList());
                        }
                    }
                }
            }
        }, mContext, false));
    }
}
