/*
 * Shows a follow tab as two lists filled by one paged request: a two-column staggered grid of
 * notes, and a vertical list of users where each row has a follow button and a strip of that
 * user's notes. getData sends the page to attention_home. Page 1 replaces the data of both
 * adapters, while later pages append only to the list chosen by flag (1 for notes, anything else
 * for users). Each list keeps its own page counter, which its load-more listener raises, and
 * pull-to-refresh resets both counters to 1. Tapping follow calls do_follow and, on success, flips
 * the user's is_follow and restyles the button in place.
 */
package hb1311.hxhxh.hbook.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.NoteBrowsingActivity;
import hb1311.hxhxh.hbook.activity.OtherHomePageActivity;
import hb1311.hxhxh.hbook.activity.VerticalVideoActivity;
import hb1311.hxhxh.hbook.adapter.NoteAdapter;
import hb1311.hxhxh.hbook.bean.HomeAttentionBean;
import hb1311.hxhxh.hbook.bean.NoteListBean;
import hb1311.hxhxh.hbook.bean.ResponseBean;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.popupWindow.CustomAlertDialog;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.view.AttentionLoadMoreView;
import hb1311.hxhxh.hbook.view.BaseLoadMoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class AttentionNewFragment extends BaseFragment
{
    @BindView(R.id.pullRefresh)
    SwipeRefreshLayout pullRefresh;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; the bound view fields
     * are only usable between those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.attention_rlv1)
    RecyclerView attention_rlv1;
    @BindView(R.id.attention_rlv2)
    RecyclerView attention_rlv2;
    private View headView;


    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState)
    {
        // The layout is inflated with no parent, so the container's layout params are not applied
        // to the root view.
        View rootView = View.inflate(mContext,R.layout.fragment_attention_new,null);
        unbinder = ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view,Bundle savedInstanceState)
    {
        super.onViewCreated(view,savedInstanceState);
        // Both lists are set up before the first request, because getData's callback writes into
        // adapter and adapter2 and would fail on null adapters.
        initAttentionRlv();
        initAttentionRlv2();
        // page is still 1 here, so flag 0 is never read; the page-1 branch fills both lists from
        // the same response.
        getData(page,0);
        pullRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh()
            {
                // Both counters are reset because a refresh reloads both lists from page 1; a
                // later load-more on either list then asks for page 2 again.
                page = 1;
                page2 = 1;
                getData(page,0);
            }
        });
    }


    private BaseQuickAdapter<NoteListBean.ListBean,BaseViewHolder> adapter;
    private List<NoteListBean.ListBean> mList = new ArrayList<>();
    /**
     * Sent only with pages after the first, and nothing in this class changes it from 1.
     */
    private int data_type = 1;
    /**
     * Next page of the note grid. getData's parameter of the same name hides this field, so the
     * request and its callback use the value that was passed in.
     */
    private int page = 1;

    private void initAttentionRlv()
    {
        attention_rlv1.setItemAnimator(new DefaultItemAnimator());
        // Item changes must not change the size of the RecyclerView itself, so layout can skip a
        // full measure pass when data is added.
        attention_rlv1.setHasFixedSize(true);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        // With GAP_HANDLING_NONE the manager does not move items to close gaps by itself; the
        // scroll listener below forces span reassignment instead.
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        attention_rlv1.setLayoutManager(manager);

        adapter = new NoteAdapter(mContext);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener(){
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter,View view,int position)
            {
                NoteListBean.ListBean bean = (NoteListBean.ListBean)adapter.getItem(position);
                switch(view.getId())
                {
                    // Type 2 notes open the vertical video screen with the "home_attention" source
                    // tag; every other type opens the note browser.
                    case R.id.item_ll:
                        if(bean.getNote_type() == 2)
                        {
                            VerticalVideoActivity.action(mContext,bean.getNote_id(),"home_attention",-1,"");
                        }
                        else
                        {
                            NoteBrowsingActivity.action(mContext,bean.getNote_id());
                        }
                        break;
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener(){
            @Override
            public void onLoadMoreRequested()
            {
                // The counter is raised before the request and is not lowered again inside this
                // class if the request fails.
                page++;
                getData(page,1);
            }
        },attention_rlv1);
        adapter.setLoadMoreView(new AttentionLoadMoreView());
        attention_rlv1.setAdapter(adapter);
        attention_rlv1.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,int newState)
            {
                manager.invalidateSpanAssignments(); //避免滚动时瀑布流布局的错位情况
            }
        });
    }

    public MultiTransformation<Bitmap> multiLeft2;
    private BaseQuickAdapter<HomeAttentionBean.ListBean.UserListBean,BaseViewHolder> adapter2;
    private HomeAttentionBean.ListBean.UserListBean item;
    private int page2 = 1;

    private void initAttentionRlv2()
    {
        // Center-crops each cover and then rounds all four corners by dip2px(mContext,3). It is
        // built before adapter2 exists, so setList can use it for every thumbnail.
        multiLeft2 = new MultiTransformation<>(new CenterCrop(),new RoundedCornersTransformation(AppUtils.dip2px(mContext,3),0,RoundedCornersTransformation.CornerType.ALL));

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        attention_rlv2.setLayoutManager(manager);
        adapter2 = new BaseQuickAdapter<HomeAttentionBean.ListBean.UserListBean,BaseViewHolder>(R.layout.item_follow_recom_view){
            @Override
            protected void convert(BaseViewHolder helper,HomeAttentionBean.ListBean.UserListBean item)
            {
                // Layout position 0 passes true and every other row passes false, so the tv_recom
                // label differs between the first row and the rest. Both branches are needed
                // because rows are recycled.
                if(helper.getLayoutPosition() == 0)
                {
                    helper.setGone(R.id.tv_recom,true);
                }
                else
                {
                    helper.setGone(R.id.tv_recom,false);
                }
                TextView tv_name = helper.getView(R.id.tv_name);
                // Caps the name width at the display width minus dip2px(170), so a long name
                // cannot push the follow button off the row.
                tv_name.setMaxWidth(AppUtils.getDisplayWidth() - AppUtils.dip2px(170));
                helper.setText(R.id.tv_name,item.getUser_name());
                helper.setText(R.id.tv_num,"笔记" + "\u00b7" + item.getUser_notes());

                Glide.with(mContext).load(item.getUser_head_img()).apply(RequestOptions.circleCropTransform()).into((ImageView)helper.getView(R.id.iv_avatar));
                // With no note list, setList is skipped, and a recycled row keeps whatever
                // thumbnails it showed before.
                if(item.getNote_list() != null)
                {
                    setList((LinearLayout)helper.getView(R.id.list_ll),item.getNote_list());
                }
                TextView tv_follow = helper.getView(R.id.tv_follow);
                // 0 means not followed. Any other value is shown as followed, matching the check
                // in the click handler and in doFollow.
                if(item.getIs_follow() == 0)
                {
                    tv_follow.setText(getString(R.string.me_attention_has_no));
                    tv_follow.setTextColor(getResources().getColor(R.color.color_ff2442));
                    tv_follow.setBackground(getResources().getDrawable(R.drawable.shape_13_05_ff2442));
                }
                else
                {
                    tv_follow.setText(getString(R.string.me_attention_has_don));
                    tv_follow.setTextColor(getResources().getColor(R.color.color_999999));
                    tv_follow.setBackground(getResources().getDrawable(R.drawable.shape_13_cecece_05));
                }
                // Registering these child ids is what routes their taps to adapter2's
                // OnItemChildClickListener below.
                helper.addOnClickListener(R.id.iv_avatar);
                helper.addOnClickListener(R.id.tv_follow);
            }
        };
        adapter2.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener(){
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter,View view,final int position)
            {
                // Stored in a field so the confirm dialog's callback and doFollow can reach the
                // tapped user after this method returns.
                item = (HomeAttentionBean.ListBean.UserListBean)adapter.getItem(position);
                // findViewById checks the view itself first, so when the tapped child is tv_follow
                // this returns that same TextView.
                final TextView tv_follow = view.findViewById(R.id.tv_follow);
                switch(view.getId())
                {
                    case R.id.iv_avatar:
                        OtherHomePageActivity.action(mContext,item.getUser_id());
                        break;
                    case R.id.tv_follow:
                        // Unfollowing asks for confirmation and sends s_op -1 only if the user
                        // taps yes. Following sends s_op 1 at once. The no button's listener is
                        // empty.
                        if(item.getIs_follow() != 0)
                        {
                            new CustomAlertDialog(mContext).builder().setTitle("").setMsg(getString(R.string.me_attention_sure_gone)).setPositiveButton(getString(R.string.yes),new View.OnClickListener(){
                                @Override
                                public void onClick(View view)
                                {
                                    doFollow(item.getUser_id(),-1,tv_follow);
                                }
                            }).setNegativeButton(getString(R.string.no),new View.OnClickListener(){
                                @Override
                                public void onClick(View v)
                                {
                                }
                            }).show();
                        }
                        else
                        {
                            doFollow(item.getUser_id(),1,tv_follow);
                        }
                        break;
                }
            }
        });
        adapter2.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener(){
            @Override
            public void onLoadMoreRequested()
            {
                // Uses flag 2, so the else branch of getData's callback appends users; page2 also
                // goes up before the request is sent.
                page2++;
                getData(page2,2);
            }
        },attention_rlv2);
        adapter2.setLoadMoreView(new BaseLoadMoreView());
        attention_rlv2.setAdapter(adapter2);
    }

    private void setList(LinearLayout ll,final List<HomeAttentionBean.ListBean.UserListBean.NoteListBean> listBeans)
    {
        // Rows are recycled, so the strip is cleared first; otherwise the previous user's
        // thumbnails would stay in front of the new ones.
        ll.removeAllViews();
        for(int i = 0 ; i < listBeans.size() ; i++)
        {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_item_note_view,ll,false);
            ImageView item_iv = view.findViewById(R.id.item_iv1);
            TextView item_tv = view.findViewById(R.id.item_tv1);
            Glide.with(mContext).load(listBeans.get(i).getNote_cover()).apply(RequestOptions.bitmapTransform(multiLeft2)).into(item_iv);
            item_tv.setText(listBeans.get(i).getNote_title());
            LinearLayout item_ll = view.findViewById(R.id.item_ll);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            // Three cells share the width that is left after dip2px(40) is taken from the screen
            // width. For example, with a 1080 px screen and dip2px(40) returning 120, each cell is
            // (1080 - 120) / 3 = 320 px wide, plus a dip2px(5) right margin.
            linearParams.width = (AppUtils.getDisplayWidth() - AppUtils.dip2px(20 + 20)) / 3;
            linearParams.rightMargin = AppUtils.dip2px(5);
            item_ll.setLayoutParams(linearParams);
            // A final copy of the index is needed for the anonymous listener, which reads the note
            // when it is tapped.
            final int finalI = i;
            item_ll.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v)
                {
                    if(listBeans.get(finalI).getNote_type() == 2)
                    {
                        VerticalVideoActivity.action(mContext,listBeans.get(finalI).getNote_id(),"home_attention",-1,"");
                    }
                    else
                    {
                        NoteBrowsingActivity.action(mContext,listBeans.get(finalI).getNote_id());
                    }
                }
            });
            ll.addView(view);
        }

    }


    private void doFollow(int id,int s_op,final TextView tv_follow)
    {
        // Copies the field into a local variable, so the response updates the bean that was tapped
        // even if another row is tapped before the reply arrives.
        final HomeAttentionBean.ListBean.UserListBean item = this.item;
        HashMap<String,Object> map = new HashMap<>();
        map.put("user_id",id); //用户id
        map.put("s_op",s_op); //int 1关注 -1取消
        requestFactory.do_follow(map,new ProgressObserver<>(new OnResponseListener<ResponseBean>(){

            @Override
            public void onSuccess(ResponseBean responseBean)
            {
                if(responseBean.isSuccess())
                {
                    // The new state comes from flipping the bean's current is_follow, not from
                    // s_op. For example, is_follow 1 becomes 0 and the button shows the
                    // not-followed text in the 0xff2442 colour.
                    if(item.getIs_follow() != 0)
                    {
                        item.setIs_follow(0);
                        tv_follow.setText(getString(R.string.me_attention_has_no));
                        tv_follow.setTextColor(getResources().getColor(R.color.color_ff2442));
                        tv_follow.setBackground(getResources().getDrawable(R.drawable.shape_13_05_ff2442));
                    }
                    else
                    {
                        item.setIs_follow(1);
                        tv_follow.setText(getString(R.string.me_attention_has_don));
                        tv_follow.setTextColor(getResources().getColor(R.color.color_999999));
                        tv_follow.setBackground(getResources().getDrawable(R.drawable.shape_13_05_cccccc));
                    }
                }
                else
                {
                    // On a failed response the bean and the button stay as they were, and only the
                    // server message is shown.
                    toast(responseBean.message);
                }
            }
        },mContext,false));
    }


    private List<HomeAttentionBean.ListBean.UserListBean> mList2 = new ArrayList<>();

    private void getData(final int page,final int flag)
    {
        // Page 1 is a full reload, so the local lists are cleared before the request goes out.
        if(page == 1)
        {
            mList.clear();
            mList2.clear();
        }
        HashMap<String,Object> map = new HashMap<>();
        // The first page is requested with only "page"; data_type is added for every later page of
        // either list.
        if(page != 1)
        {
            map.put("data_type",data_type);
        }
        map.put("page",page); //分页
        requestFactory.attention_home(map,new ProgressObserver<>(new OnResponseListener<HomeAttentionBean>(){

            @Override
            public void onSuccess(HomeAttentionBean homeAttentionBean)
            {
                if(page == 1)
                {
                    // The refresh spinner is stopped only on page 1, because that is the only page
                    // a pull-to-refresh asks for.
                    pullRefresh.setRefreshing(false);
                    if(homeAttentionBean.getList() != null && homeAttentionBean.getList().getNote_list() != null)
                    {
                        // A missing list or null note_list leaves the adapter's old data in place
                        // instead of clearing it.
                        adapter.setNewData(homeAttentionBean.getList().getNote_list());
                    }
                    if(homeAttentionBean.getList() != null && homeAttentionBean.getList().getUser_list() != null)
                    {
                        adapter2.setNewData(homeAttentionBean.getList().getUser_list());
                    }
                }
                else
                {
                    if(flag == 1)
                    {
                        // The load-more state is cleared before the result is checked. An empty or
                        // missing page then calls loadMoreEnd(false), which marks the list as
                        // finished while still keeping the end view.
                        adapter.loadMoreComplete();
                        if(homeAttentionBean.getList() == null || homeAttentionBean.getList().getNote_list() == null || homeAttentionBean.getList().getNote_list().size() == 0)
                        {
                            adapter.loadMoreEnd(false);
                        }
                        else
                        {
                            adapter.addData(homeAttentionBean.getList().getNote_list());
                        }
                    }
                    else
                    {
                        // Same handling for the user list, driven by user_list and page2 requests.
                        adapter2.loadMoreComplete();
                        if(homeAttentionBean.getList() == null || homeAttentionBean.getList().getUser_list() == null || homeAttentionBean.getList().getUser_list().size() == 0)
                        {
                            adapter2.loadMoreEnd(false);
                        }
                        else
                        {
                            adapter2.addData(homeAttentionBean.getList().getUser_list());
                        }
                    }
                }
            }
        },mContext,false));
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // unbinder is null only if onCreateView never ran, so unbind is called only when a binding
        // exists.
        if(unbinder != null)
        {
            unbinder.unbind();
        }
    }

}
