package hb1311.hxhxh.hbook.http;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import hb1311.hxhxh.hbook.BookApplication;
import hb1311.hxhxh.hbook.activity.LoginSplashActivity;
import hb1311.hxhxh.hbook.bean.AuthedReviewBean;
import hb1311.hxhxh.hbook.bean.BeforeLoginCheckBean;
import hb1311.hxhxh.hbook.bean.BookCoinBuyBean;
import hb1311.hxhxh.hbook.bean.BookCoinPageBean;
import hb1311.hxhxh.hbook.bean.BoxIndexPageBean;
import hb1311.hxhxh.hbook.bean.CheckNoticeBean;
import hb1311.hxhxh.hbook.bean.CheckVersionBean;
import hb1311.hxhxh.hbook.bean.CollectAlbumNoteList;
import hb1311.hxhxh.hbook.bean.CommentBean;
import hb1311.hxhxh.hbook.bean.ContactByBean;
import hb1311.hxhxh.hbook.bean.DislikeReasonListBean;
import hb1311.hxhxh.hbook.bean.ExchangeBookCoinPageBean;
import hb1311.hxhxh.hbook.bean.FbReasonList;
import hb1311.hxhxh.hbook.bean.FindTabBean;
import hb1311.hxhxh.hbook.bean.FollowListBean;
import hb1311.hxhxh.hbook.bean.FollowRecommendBean;
import hb1311.hxhxh.hbook.bean.FunGroupByBean;
import hb1311.hxhxh.hbook.bean.FunGroupByPageBean;
import hb1311.hxhxh.hbook.bean.FunGroupList;
import hb1311.hxhxh.hbook.bean.FunGroupReviewBean;
import hb1311.hxhxh.hbook.bean.FunGroupUserList;
import hb1311.hxhxh.hbook.bean.FunListBean;
import hb1311.hxhxh.hbook.bean.GetSettingBean;
import hb1311.hxhxh.hbook.bean.GmCinPageBean;
import hb1311.hxhxh.hbook.bean.HelpListBean;
import hb1311.hxhxh.hbook.bean.HomeAttentionBean;
import hb1311.hxhxh.hbook.bean.ImInitBean;
import hb1311.hxhxh.hbook.bean.ImShareUsers;
import hb1311.hxhxh.hbook.bean.LoginBean;
import hb1311.hxhxh.hbook.bean.MemberCollectNoteAlbumList;
import hb1311.hxhxh.hbook.bean.MemberCollectNoteList;
import hb1311.hxhxh.hbook.bean.MemberNoteList;
import hb1311.hxhxh.hbook.bean.MessageComListBean;
import hb1311.hxhxh.hbook.bean.MessageLikeListBean;
import hb1311.hxhxh.hbook.bean.MessageNoteBean;
import hb1311.hxhxh.hbook.bean.MsgIndexPageBean;
import hb1311.hxhxh.hbook.bean.NoteAdBean;
import hb1311.hxhxh.hbook.bean.NoteAlbumBean;
import hb1311.hxhxh.hbook.bean.NoteCheckBean;
import hb1311.hxhxh.hbook.bean.NoteDetailBean;
import hb1311.hxhxh.hbook.bean.NoteFollowAlbumBean;
import hb1311.hxhxh.hbook.bean.NoteFollowTopicBean;
import hb1311.hxhxh.hbook.bean.NoteListBean;
import hb1311.hxhxh.hbook.bean.NoteSliderViewBean;
import hb1311.hxhxh.hbook.bean.NoteUserAlbumList;
import hb1311.hxhxh.hbook.bean.PlacePageBean;
import hb1311.hxhxh.hbook.bean.QueryOrderBean;
import hb1311.hxhxh.hbook.bean.RecFriendBean;
import hb1311.hxhxh.hbook.bean.RecInterestedBean;
import hb1311.hxhxh.hbook.bean.RecUserAvatarBean;
import hb1311.hxhxh.hbook.bean.ResponseBean;
import hb1311.hxhxh.hbook.bean.SearchUserBean;
import hb1311.hxhxh.hbook.bean.SearchinitBean;
import hb1311.hxhxh.hbook.bean.ShareInfoBean;
import hb1311.hxhxh.hbook.bean.SigDataBean;
import hb1311.hxhxh.hbook.bean.TagListBean;
import hb1311.hxhxh.hbook.bean.TopicListBean;
import hb1311.hxhxh.hbook.bean.TopicTypeBean;
import hb1311.hxhxh.hbook.bean.UserAtListBean;
import hb1311.hxhxh.hbook.bean.UserBlacklistBean;
import hb1311.hxhxh.hbook.bean.UserInfoData;
import hb1311.hxhxh.hbook.bean.UserLevelBean;
import hb1311.hxhxh.hbook.bean.VipInfoBean;
import hb1311.hxhxh.hbook.bean.VipPageBean;
import hb1311.hxhxh.hbook.bean.VodActionListBean;
import hb1311.hxhxh.hbook.bean.VodAdasBean;
import hb1311.hxhxh.hbook.bean.VodCategoryBean;
import hb1311.hxhxh.hbook.bean.VodExtendViewBean;
import hb1311.hxhxh.hbook.bean.VodInitBean;
import hb1311.hxhxh.hbook.bean.VodReBean;
import hb1311.hxhxh.hbook.bean.VodStarListBean;
import hb1311.hxhxh.hbook.bean.VodStarViewBean;
import hb1311.hxhxh.hbook.bean.VodTopicBean;
import hb1311.hxhxh.hbook.bean.VodTopicViewBean;
import hb1311.hxhxh.hbook.bean.VpNoteBean;
import hb1311.hxhxh.hbook.bean.WalletGoldCoinList;
import hb1311.hxhxh.hbook.bean.WalletInfoBean;
import hb1311.hxhxh.hbook.bean.WalletSettleAccountBean;
import hb1311.hxhxh.hbook.bean.WalletWithdrawListBean;
import hb1311.hxhxh.hbook.bean.WithdrawIndexPageBean;
import hb1311.hxhxh.hbook.bean.appDomainBean;
import hb1311.hxhxh.hbook.bean.appInitBean;
import hb1311.hxhxh.hbook.bean.cinConfigBean;
import hb1311.hxhxh.hbook.utils.ACache;
import hb1311.hxhxh.hbook.utils.AESUtils;
import hb1311.hxhxh.hbook.utils.SPUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestFactory {

    private static RequestFactory instance;

    Handler handler= new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Toast.makeText(BookApplication.getInstance().getApplicationContext(), "登录失效", Toast.LENGTH_SHORT).show();
        }
    };

    public static RequestFactory getInstance(){
        if (instance == null){

            synchronized (RequestFactory.class){
                if (instance == null){
                    instance = new RequestFactory();
                }
            }
        }
        return instance;
    }


    public void ApiSubscribe(Observable observable, Observer observer){
        observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 请求参数转二进制
     * @param paramsMap
     * @return
     * @throws Exception
     */
    private byte[] encode(Map<String, ?> paramsMap) throws Exception{
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("s_time", System.currentTimeMillis());
            jsonObject.put("user_token", (String) SPUtils.get("user_token", ""));
            if (paramsMap != null && paramsMap.size() > 0){

                for(Map.Entry<String, ?> entry : paramsMap.entrySet()){
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return AESUtils.encrypt(jsonObject.toString());
    }


    /**
     * 根据参数map封装网络请求Body
     * @param paramsMap
     * @return
     */
    private RequestBody createBody(Map<String, ?> paramsMap){
        RequestBody body = null;
        try {
            MediaType mediaType = MediaType.parse("Content-Type, application/octet-stream");
            body = RequestBody.create(mediaType, encode(paramsMap));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * 启动页接口
     * @param parames
     * @param observer
     */
    public void appInit(Map<String, ?> parames, Observer<appInitBean> observer){
        Observable<appInitBean> observable = RetrofitHttpUtil.getApiService().appInit(createBody(parames)).map(new ResponseBeanFunc<appInitBean>());
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 推荐兴趣
     * @param parames
     * @param observer
     */
    public void recommendInterested(Map<String, ?> parames, Observer<RecInterestedBean> observer){
        Observable<RecInterestedBean> observable = RetrofitHttpUtil.getApiService().recommendInterested(createBody(parames)).map(new ResponseBeanFunc<RecInterestedBean>());
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 登录获取验证发送
     * @param parames
     * @param observer
     */
    public void loginSendSms(Map<String, ?> parames, Observer<ResponseBean> observer){
        Observable<ResponseBean> observable = RetrofitHttpUtil.getApiService().loginSendSms(createBody(parames));
        this.ApiSubscribe(observable, observer);
    }

    /**
     * 推荐用户
     * @param parames
     * @param observer
     */
    public void recommendFriend(Map<String, ?> parames, Observer<RecFriendBean> observer){
        Observable<RecFriendBean> observable = RetrofitHttpUtil.getApiService().recommendFriend(createBody(parames)).map(new ResponseBeanFunc<RecFriendBean>());
        this.ApiSubscribe(observable, observer);
    }

    /**
     * 手机登录
     * @param parames
     * @param observer
     */
    public void phoneLogin(Map<String, ?> parames, Observer<LoginBean> observer){
        Observable<LoginBean> observable = RetrofitHttpUtil.getApiService().phoneLogin(createBody(parames)).map(new ResponseBeanFunc<LoginBean>());
        this.ApiSubscribe(observable, observer);
    }



    /**
     * 密码登录
     * @param parames
     * @param observer
     */
    public void passwordLogin(Map<String, ?> parames, Observer<LoginBean> observer){
        Observable<LoginBean> observable = RetrofitHttpUtil.getApiService().passwordLogin(createBody(parames)).map(new ResponseBeanFunc<LoginBean>());
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 完善个人信息
     * @param parames
     * @param observer
     */
    public void updateInfo(Map<String, ?> parames, Observer<ResponseBean> observer){
        Observable<ResponseBean> observable = RetrofitHttpUtil.getApiService().updateInfo(createBody(parames));
        this.ApiSubscribe(observable, observer);
    }

    /**
     * 更新通讯录
     * @param parames
     * @param observer
     */
    public void telbookUpdate(Map<String, ?> parames, Observer<ResponseBean> observer){
        Observable<ResponseBean> observable = RetrofitHttpUtil.getApiService().telbookUpdate(createBody(parames));
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 第三方登录
     * @param parames
     * @param observer
     */
    public void thirdLogin(Map<String, ?> parames, Observer<LoginBean> observer){
        Observable<LoginBean> observable = RetrofitHttpUtil.getApiService().thirdLogin(createBody(parames)).map(new ResponseBeanFunc<LoginBean>());
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 搜索初始化
     * @param parames
     * @param observer
     */
    public void searchInit(Map<String, ?> parames, Observer<SearchinitBean> observer){
        Observable<SearchinitBean> observable = RetrofitHttpUtil.getApiService().search_init(createBody(parames)).map(new ResponseBeanFunc<SearchinitBean>());
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 搜索用户
     * @param parames
     * @param observer
     */
    public void SearchUserBean(Map<String, ?> parames, Observer<SearchUserBean> observer){
        Observable<SearchUserBean> observable = RetrofitHttpUtil.getApiService().search_user(createBody(parames)).map(new ResponseBeanFunc<SearchUserBean>());
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 搜索笔记
     * @param parames
     * @param observer
     */
    public void SearchNoteBean(Map<String, ?> parames, Observer<NoteListBean> observer){
        Observable<NoteListBean> observable = RetrofitHttpUtil.getApiService().search_note(createBody(parames)).map(new ResponseBeanFunc<NoteListBean>());
        this.ApiSubscribe(observable, observer);
    }

    /**
     * 发现分类
     * @param parames
     * @param observer
     */
    public void discover_category(Map<String, ?> parames, Observer<FindTabBean> observer){
        Observable<FindTabBean> observable = RetrofitHttpUtil.getApiService().discover_category(createBody(parames)).map(new ResponseBeanFunc<FindTabBean>());
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 发现文章
     * @param parames
     * @param observer
     */
    public void discover_note(Map<String, ?> parames, Observer<NoteListBean> observer){
        Observable<NoteListBean> observable = RetrofitHttpUtil.getApiService().discover_note(createBody(parames)).map(new ResponseBeanFunc<NoteListBean>());
        this.ApiSubscribe(observable, observer);
    }

    /**
     * 首页关注
     * @param parames
     * @param observer
     */
    public void attention_home(Map<String, ?> parames, Observer<HomeAttentionBean> observer){
        Observable<HomeAttentionBean> observable = RetrofitHttpUtil.getApiService().attention_home(createBody(parames)).map(new ResponseBeanFunc<HomeAttentionBean>());
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 同城
     * @param parames
     * @param observer
     */
    public void nearby_note(Map<String, ?> parames, Observer<NoteListBean> observer){
        Observable<NoteListBean> observable = RetrofitHttpUtil.getApiService().nearby_note(createBody(parames)).map(new ResponseBeanFunc<NoteListBean>());
        this.ApiSubscribe(observable, observer);
    }

    /**
     * 点赞接口
     * @param parames
     * @param observer
     */
    public void do_like(Map<String, ?> parames, Observer<ResponseBean> observer){
        Observable<ResponseBean> observable = RetrofitHttpUtil.getApiService().do_like(createBody(parames));
        this.ApiSubscribe(observable, observer);
    }

    /**
     * 关注
     * @param parames
     * @param observer
     */
    public void do_follow(Map<String, ?> parames, Observer<ResponseBean> observer){
        Observable<ResponseBean> observable = RetrofitHttpUtil.getApiService().do_follow(createBody(parames));
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 文章详情
     * @param parames
     * @param observer
     */
    public void note_view(Map<String, ?> parames, Observer<NoteDetailBean> observer){
        Observable<NoteDetailBean> observable = RetrofitHttpUtil.getApiService().note_view(createBody(parames)).map(new ResponseBeanFunc<NoteDetailBean>());
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 文章内容
     * @param parames
     * @param observer
     */
    public void slider_view(Map<String, ?> parames, Observer<NoteSliderViewBean> observer){
        Observable<NoteSliderViewBean> observable = RetrofitHttpUtil.getApiService().slider_view(createBody(parames)).map(new ResponseBeanFunc<NoteSliderViewBean>());
        this.ApiSubscribe(observable, observer);
    }

    /**
     * 文章多收藏
     * @param parames
     * @param observer
     */
    public void note_do_collect(Map<String, ?> parames, Observer<ResponseBean> observer){
        Observable<ResponseBean> observable = RetrofitHttpUtil.getApiService().note_do_collect(createBody(parames));
        this.ApiSubscribe(observable, observer);
    }

    /**
     * 获取文章专辑
     * @param parames
     * @param observer
     */
    public void note_user_album_list(Map<String, ?> parames, Observer<NoteUserAlbumList> observer){
        Observable<NoteUserAlbumList> observable = RetrofitHttpUtil.getApiService().note_user_album_list(createBody(parames)).map(new ResponseBeanFunc<NoteUserAlbumList>());
        this.ApiSubscribe(observable, observer);
    }

    /**
     * 文章评论
     * @param parames
     * @param observer
     */
    public void note_do_comment(Map<String, ?> parames, Observer<CommentBean.ListBeanX> observer){
        Observable<CommentBean.ListBeanX> observable = RetrofitHttpUtil.getApiService().note_do_comment(createBody(parames)).map(new ResponseBeanFunc<CommentBean.ListBeanX>());
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 二级评论
     * @param parames
     * @param observer
     */
    public void note_do_comment_reply(Map<String, ?> parames, Observer<CommentBean.ListBeanX.ReplyDataBean.ListBean> observer){
        Observable<CommentBean.ListBeanX.ReplyDataBean.ListBean> observable = RetrofitHttpUtil.getApiService().note_do_comment_reply(createBody(parames)).map(new ResponseBeanFunc<CommentBean.ListBeanX.ReplyDataBean.ListBean>());
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 评论点赞
     * @param parames
     * @param observer
     */
    public void note_do_like_comment(Map<String, ?> parames, Observer<ResponseBean> observer){
        Observable<ResponseBean> observable = RetrofitHttpUtil.getApiService().note_do_like_comment(createBody(parames));
        this.ApiSubscribe(observable, observer);
    }

    /**
     * 获取文章评论
     * @param parames
     * @param observer
     */
    public void note_comment_list(Map<String, ?> parames, Observer<CommentBean> observer){
        Observable<CommentBean> observable = RetrofitHttpUtil.getApiService().note_comment_list(createBody(parames)).map(new ResponseBeanFunc<CommentBean>());
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 搜索@用户
     * @param parames
     * @param observer
     */
    public void user_at_list(Map<String, ?> parames, Observer<UserAtListBean> observer){
        Observable<UserAtListBean> observable = RetrofitHttpUtil.getApiService().user_at_list(createBody(parames)).map(new ResponseBeanFunc<UserAtListBean>());
        this.ApiSubscribe(observable, observer);
    }

    /**
     * 会员信息
     * @param parames
     * @param observer
     */
    public void member_user_info(Map<String, ?> parames, Observer<UserInfoData> observer){
        Observable<UserInfoData> observable = RetrofitHttpUtil.getApiService().member_user_info(createBody(parames)).map(new ResponseBeanFunc<UserInfoData>());
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 我的用户信息
     * @param parames
     * @param observer
     */
    public void mine_user_info(Map<String, ?> parames, Observer<UserInfoData> observer){
        Observable<UserInfoData> observable = RetrofitHttpUtil.getApiService().mine_user_info(createBody(parames)).map(new ResponseBeanFunc<UserInfoData>());
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 编辑页数据
     * @param parames
     * @param observer
     */
    public void update_info(Map<String, ?> parames, Observer<ResponseBean> observer){

        Observable<ResponseBean> observable = RetrofitHttpUtil.getApiService().update_info(createBody(parames));
        this.ApiSubscribe(observable, observer);
    }

    /**
     * 关注列表
     * @param parames
     * @param observer
     */
    public void follow_list(Map<String, ?> parames, Observer<FollowListBean> observer){
        Observable<FollowListBean> observable = RetrofitHttpUtil.getApiService().follow_list(createBody(parames)).map(new ResponseBeanFunc<FollowListBean>());
        this.ApiSubscribe(observable, observer);
    }

    /**
     * 关注列表推荐
     * @param parames
     * @param observer
     */
    public void follow_recommend(Map<String, ?> parames, Observer<FollowRecommendBean> observer){
        Observable<FollowRecommendBean> observable = RetrofitHttpUtil.getApiService().follow_recommend(createBody(parames)).map(new ResponseBeanFunc<FollowRecommendBean>());
        this.ApiSubscribe(observable, observer);
    }

    /**
     * 获取粉丝/关注
     * @param parames
     * @param observer
     */
    public void fun_list(Map<String, ?> parames, Observer<FunListBean> observer){
        Observable<FunListBean> observable = RetrofitHttpUtil.getApiService().fun_list(createBody(parames)).map(new ResponseBeanFunc<FunListBean>());
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 话题接口
     * @param parames
     * @param observer
     */
    public void simple_topic_list(Map<String, ?> parames, Observer<TopicTypeBean> observer){
        Observable<TopicTypeBean> observable = RetrofitHttpUtil.getApiService().simple_topic_list(createBody(parames)).map(new ResponseBeanFunc<TopicTypeBean>());
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 话题搜索
     * @param parames
     * @param observer
     */
    public void simple_topic_search(Map<String, ?> parames, Observer<TopicTypeBean> observer){
        Observable<TopicTypeBean> observable = RetrofitHttpUtil.getApiService().simple_topic_search(createBody(parames)).map(new ResponseBeanFunc<TopicTypeBean>());
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 标签列表
     * @param parames
     * @param observer
     */
    public void simple_tag_list(Map<String, ?> parames, Observer<TagListBean> observer){
        Observable<TagListBean> observable = RetrofitHttpUtil.getApiService().simple_tag_list(createBody(parames)).map(new ResponseBeanFunc<TagListBean>());
        this.ApiSubscribe(observable, observer);
    }

    /**
     * 会员笔记分页
     * @param parames
     * @param observer
     */
    public void member_note_list(Map<String, ?> parames, Observer<MemberNoteList> observer){
        Observable<MemberNoteList> observable = RetrofitHttpUtil.getApiService().member_note_list(createBody(parames)).map(new ResponseBeanFunc<MemberNoteList>());
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 会员收藏笔记分页
     * @param parames
     * @param observer
     */
    public void member_collect_note_list(Map<String, ?> parames, Observer<MemberCollectNoteList> observer){
        Observable<MemberCollectNoteList> observable = RetrofitHttpUtil.getApiService().member_collect_note_list(createBody(parames)).map(new ResponseBeanFunc<MemberCollectNoteList>());
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 会员收藏笔记专辑
     * @param parames
     * @param observer
     */
    public void member_collect_album_list(Map<String, ?> parames, Observer<MemberCollectNoteAlbumList> observer){
        Observable<MemberCollectNoteAlbumList> observable = RetrofitHttpUtil.getApiService().member_collect_album_list(createBody(parames)).map(new ResponseBeanFunc<MemberCollectNoteAlbumList>());
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 会员点赞笔记分页
     * @param parames
     * @param observer
     */
    public void member_like_note_list(Map<String, ?> parames, Observer<NoteListBean> observer){
        Observable<NoteListBean> observable = RetrofitHttpUtil.getApiService().member_like_note_list(createBody(parames)).map(new ResponseBeanFunc<NoteListBean>());
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 已购笔记分页
     * @param parames
     * @param observer
     */
    public void purchase_note_list(Map<String, ?> parames, Observer<NoteListBean> observer){
        Observable<NoteListBean> observable = RetrofitHttpUtil.getApiService().purchase_note_list(createBody(parames)).map(new ResponseBeanFunc<NoteListBean>());
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 关注的笔记话题
     * @param parames
     * @param observer
     */
    public void follow_note_topic_list(Map<String, ?> parames, Observer<NoteFollowTopicBean> observer){
        Observable<NoteFollowTopicBean> observable = RetrofitHttpUtil.getApiService().follow_note_topic_list(createBody(parames)).map(new ResponseBeanFunc<NoteFollowTopicBean>());
        this.ApiSubscribe(observable, observer);
    }



    /**
     * 关注的笔记专辑
     * @param parames
     * @param observer
     */
    public void follow_note_album_list(Map<String, ?> parames, Observer<NoteFollowAlbumBean> observer){
        Observable<NoteFollowAlbumBean> observable = RetrofitHttpUtil.getApiService().follow_note_album_list(createBody(parames)).map(new ResponseBeanFunc<NoteFollowAlbumBean>());
        this.ApiSubscribe(observable, observer);
    }

    /**
     * 关注笔记话题
     * @param parames
     * @param observer
     */
    public void do_follow_note_topic(Map<String, ?> parames, Observer<ResponseBean> observer){
        Observable<ResponseBean> observable = RetrofitHttpUtil.getApiService().do_follow_note_topic(createBody(parames));
        this.ApiSubscribe(observable, observer);
    }

    /**
     * 关注笔记专辑
     * @param parames
     * @param observer
     */
    public void do_follow_note_album(Map<String, ?> parames, Observer<ResponseBean> observer){
        Observable<ResponseBean> observable = RetrofitHttpUtil.getApiService().do_follow_note_album(createBody(parames));
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 收藏笔记专辑详情
     * @param parames
     * @param observer
     */
    public void collect_album_note_list(Map<String, ?> parames, Observer<CollectAlbumNoteList> observer){
        Observable<CollectAlbumNoteList> observable = RetrofitHttpUtil.getApiService().collect_album_note_list(createBody(parames)).map(new ResponseBeanFunc<CollectAlbumNoteList>());
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 我的钱包
     * @param parames
     * @param observer
     */
    public void user_wallet(Map<String, ?> parames, Observer<WalletInfoBean> observer){
        Observable<WalletInfoBean> observable = RetrofitHttpUtil.getApiService().user_wallet(createBody(parames)).map(new ResponseBeanFunc<WalletInfoBean>());
        this.ApiSubscribe(observable, observer);
    }



    /**
     * 查看
     * @param parames
     * @param observer
     */
    public void note_check(Map<String, ?> parames, Observer<NoteCheckBean> observer){
        Observable<NoteCheckBean> observable = RetrofitHttpUtil.getApiService().note_check(createBody(parames)).map(new ResponseBeanFunc<NoteCheckBean>());
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 付费查看
     * @param parames
     * @param observer
     */
    public void note_buy(Map<String, ?> parames, Observer<NoteCheckBean> observer){
        Observable<NoteCheckBean> observable = RetrofitHttpUtil.getApiService().note_buy(createBody(parames)).map(new ResponseBeanFunc<NoteCheckBean>());
        this.ApiSubscribe(observable, observer);
    }

    /**
     * 购买页面接口
     * @param parames
     * @param observer
     */
    public void book_coin_page(Map<String, ?> parames, Observer<BookCoinPageBean> observer){
        Observable<BookCoinPageBean> observable = RetrofitHttpUtil.getApiService().book_coin_page(createBody(parames)).map(new ResponseBeanFunc<BookCoinPageBean>());
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 购买
     * @param parames
     * @param observer
     */
    public void book_coin_buy(Map<String, ?> parames, Observer<BookCoinBuyBean> observer){
        Observable<BookCoinBuyBean> observable = RetrofitHttpUtil.getApiService().book_coin_buy(createBody(parames)).map(new ResponseBeanFunc<BookCoinBuyBean>());
        this.ApiSubscribe(observable, observer);
    }




    /**
     * vip信息
     * @param parames
     * @param observer
     */
    public void vip_page(Map<String, ?> parames, Observer<VipPageBean> observer){
        Observable<VipPageBean> observable = RetrofitHttpUtil.getApiService().vip_page(createBody(parames)).map(new ResponseBeanFunc<VipPageBean>());
        this.ApiSubscribe(observable, observer);
    }




    /**
     * 用户vip信息
     * @param parames
     * @param observer
     */
    public void user_vip_info(Map<String, ?> parames, Observer<VipInfoBean> observer){
        Observable<VipInfoBean> observable = RetrofitHttpUtil.getApiService().user_vip_info(createBody(parames)).map(new ResponseBeanFunc<VipInfoBean>());
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 订单查询
     * @param parames
     * @param observer
     */
    public void query_order(Map<String, ?> parames, Observer<QueryOrderBean> observer){
        Observable<QueryOrderBean> observable = RetrofitHttpUtil.getApiService().query_order(createBody(parames)).map(new ResponseBeanFunc<QueryOrderBean>());
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 提现接口
     * @param parames
     * @param observer
     */
    public void withdraw_index_page(Map<String, ?> parames, Observer<WithdrawIndexPageBean> observer){
        Observable<WithdrawIndexPageBean> observable = RetrofitHttpUtil.getApiService().withdraw_index_page(createBody(parames)).map(new ResponseBeanFunc<WithdrawIndexPageBean>());
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 会员接口
     * @param parames
     * @param observer
     */
    public void vip_buy(Map<String, ?> parames, Observer<BookCoinBuyBean> observer){
        Observable<BookCoinBuyBean> observable = RetrofitHttpUtil.getApiService().vip_buy(createBody(parames)).map(new ResponseBeanFunc<BookCoinBuyBean>());
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 获取结算信息
     * @param parames
     * @param observer
     */
    public void wallet_settle_account_data(Map<String, ?> parames, Observer<WalletSettleAccountBean> observer){
        Observable<WalletSettleAccountBean> observable = RetrofitHttpUtil.getApiService().wallet_settle_account_data(createBody(parames)).map(new ResponseBeanFunc<WalletSettleAccountBean>());
        this.ApiSubscribe(observable, observer);
    }

    /**
     * 修改结算信息
     * @param parames
     * @param observer
     */
    public void wallet_settle_account_update(Map<String, ?> parames, Observer<ResponseBean> observer){
        Observable<ResponseBean> observable = RetrofitHttpUtil.getApiService().wallet_settle_account_update(createBody(parames));
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 发送接口
     * @param parames
     * @param observer
     */
    public void simple_send_sms(Map<String, ?> parames, Observer<ResponseBean> observer){
        Observable<ResponseBean> observable = RetrofitHttpUtil.getApiService().simple_send_sms(createBody(parames));
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 验证验证码接口
     * @param parames
     * @param observer
     */
    public void simple_verify_sms(Map<String, ?> parames, Observer<ResponseBean> observer){
        Observable<ResponseBean> observable = RetrofitHttpUtil.getApiService().simple_verify_sms(createBody(parames));
        this.ApiSubscribe(observable, observer);
    }

    /**
     * 金币提现接口
     * @param parames
     * @param observer
     */
    public void wallet_withdraw_add(Map<String, ?> parames, Observer<ResponseBean> observer){
        Observable<ResponseBean> observable = RetrofitHttpUtil.getApiService().wallet_withdraw_add(createBody(parames));
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 金币提现明细接口
     * @param parames
     * @param observer
     */
    public void wallet_withdraw_list(Map<String, ?> parames, Observer<WalletWithdrawListBean> observer){
        Observable<WalletWithdrawListBean> observable = RetrofitHttpUtil.getApiService().wallet_withdraw_list(createBody(parames)).map(new ResponseBeanFunc<WalletWithdrawListBean>());
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 我的钱包金币明细接口
     * @param parames
     * @param observer
     */
    public void wallet_gold_coin_list(Map<String, ?> parames, Observer<WalletGoldCoinList> observer){
        Observable<WalletGoldCoinList> observable = RetrofitHttpUtil.getApiService().wallet_gold_coin_list(createBody(parames)).map(new ResponseBeanFunc<WalletGoldCoinList>());
        this.ApiSubscribe(observable, observer);
    }




    /**
     * 金币兑换页面
     * @param parames
     * @param observer
     */
    public void exchange_book_coin_page(Map<String, ?> parames, Observer<ExchangeBookCoinPageBean> observer){
        Observable<ExchangeBookCoinPageBean> observable = RetrofitHttpUtil.getApiService().exchange_book_coin_page(createBody(parames)).map(new ResponseBeanFunc<ExchangeBookCoinPageBean>());
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 金币兑换接口
     * @param parames
     * @param observer
     */
    public void exchange_book_coin(Map<String, ?> parames, Observer<WithdrawIndexPageBean> observer){
        Observable<WithdrawIndexPageBean> observable = RetrofitHttpUtil.getApiService().exchange_book_coin(createBody(parames)).map(new ResponseBeanFunc<WithdrawIndexPageBean>());
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 增加专辑
     * @param parames
     * @param observer
     */
    public void add_note_album(Map<String, ?> parames, Observer<ResponseBean> observer){
        Observable<ResponseBean> observable = RetrofitHttpUtil.getApiService().add_note_album(createBody(parames));
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 二级评论分页
     * @param parames
     * @param observer
     */
    public void comment_reply_list(Map<String, ?> parames, Observer<CommentBean.ListBeanX.ReplyDataBean> observer){
        Observable<CommentBean.ListBeanX.ReplyDataBean> observable = RetrofitHttpUtil.getApiService().comment_reply_list(createBody(parames)).map(new ResponseBeanFunc<CommentBean.ListBeanX.ReplyDataBean>());
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 编辑专辑接口
     * @param parames
     * @param observer
     */
    public void edit_note_album(Map<String, ?> parames, Observer<NoteAlbumBean> observer){
        Observable<NoteAlbumBean> observable = RetrofitHttpUtil.getApiService().edit_note_album(createBody(parames)).map(new ResponseBeanFunc<NoteAlbumBean>());
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 删除专辑
     * @param parames
     * @param observer
     */
    public void del_note_album(Map<String, ?> parames, Observer<ResponseBean> observer){
        Observable<ResponseBean> observable = RetrofitHttpUtil.getApiService().del_note_album(createBody(parames));
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 修改专辑
     * @param parames
     * @param observer
     */
    public void change_note_album(Map<String, ?> parames, Observer<ResponseBean> observer){
        Observable<ResponseBean> observable = RetrofitHttpUtil.getApiService().change_note_album(createBody(parames));
        this.ApiSubscribe(observable, observer);
    }

    /**
     * 删除专辑笔记
     * @param parames
     * @param observer
     */
    public void del_note_album_notes(Map<String, ?> parames, Observer<ResponseBean> observer){
        Observable<ResponseBean> observable = RetrofitHttpUtil.getApiService().del_note_album_notes(createBody(parames));
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 话题详情
     * @param parames
     * @param observer
     */
    public void view_topic(Map<String, ?> parames, Observer<TopicListBean> observer){
        Observable<TopicListBean> observable = RetrofitHttpUtil.getApiService().view_topic(createBody(parames)).map(new ResponseBeanFunc<TopicListBean>());
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 消息首页
     * @param parames
     * @param observer
     */
    public void message_index_page(Map<String, ?> parames, Observer<MsgIndexPageBean> observer){
        Observable<MsgIndexPageBean> observable = RetrofitHttpUtil.getApiService().message_index_page(createBody(parames)).map(new ResponseBeanFunc<MsgIndexPageBean>());
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 消息页右边用户
     * @param parames
     * @param observer
     */
    public void recommend_user_avatar(Map<String, ?> parames, Observer<RecUserAvatarBean> observer){
        Observable<RecUserAvatarBean> observable = RetrofitHttpUtil.getApiService().recommend_user_avatar(createBody(parames)).map(new ResponseBeanFunc<RecUserAvatarBean>());
        this.ApiSubscribe(observable, observer);
    }



    /**
     * 喜欢笔记列表
     * @param parames
     * @param observer
     */
    public void message_like_list(Map<String, ?> parames, Observer<MessageLikeListBean> observer){
        Observable<MessageLikeListBean> observable = RetrofitHttpUtil.getApiService().message_like_list(createBody(parames)).map(new ResponseBeanFunc<MessageLikeListBean>());
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 已购
     * @param parames
     * @param observer
     */
    public void message_purchase_list(Map<String, ?> parames, Observer<MessageNoteBean> observer){
        Observable<MessageNoteBean> observable = RetrofitHttpUtil.getApiService().message_purchase_list(createBody(parames)).map(new ResponseBeanFunc<MessageNoteBean>());
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 关注
     * @param parames
     * @param observer
     */
    public void message_follow_list(Map<String, ?> parames, Observer<FunListBean> observer){
        Observable<FunListBean> observable = RetrofitHttpUtil.getApiService().message_follow_list(createBody(parames)).map(new ResponseBeanFunc<FunListBean>());
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 评论列表
     * @param parames
     * @param observer
     */
    public void message_comment_list(Map<String, ?> parames, Observer<MessageComListBean> observer){
        Observable<MessageComListBean> observable = RetrofitHttpUtil.getApiService().message_comment_list(createBody(parames)).map(new ResponseBeanFunc<MessageComListBean>());
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 检查推送资讯
     * @param parames
     * @param observer
     */
    public void app_check_notice(Map<String, ?> parames, Observer<CheckNoticeBean> observer){
        Observable<CheckNoticeBean> observable = RetrofitHttpUtil.getApiService().app_check_notice(createBody(parames)).map(new ResponseBeanFunc<CheckNoticeBean>());
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 检查版本
     * @param parames
     * @param observer
     */
    public void app_check_version(Map<String, ?> parames, Observer<CheckVersionBean> observer){
        Observable<CheckVersionBean> observable = RetrofitHttpUtil.getApiService().app_check_version(createBody(parames)).map(new ResponseBeanFunc<CheckVersionBean>());
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 黑名单
     * @param parames
     * @param observer
     */
    public void do_blacklist(Map<String, ?> parames, Observer<ResponseBean> observer){
        Observable<ResponseBean> observable = RetrofitHttpUtil.getApiService().do_blacklist(createBody(parames));
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 意见反馈
     * @param parames
     * @param observer
     */
    public void feedback_submit(Map<String, ?> parames, Observer<ResponseBean> observer){
        Observable<ResponseBean> observable = RetrofitHttpUtil.getApiService().feedback_submit(createBody(parames));
        this.ApiSubscribe(observable, observer);
    }

    /**
     * 反馈原因列表
     * @param parames
     * @param observer
     */
    public void feedback_reason_list(Map<String, ?> parames, Observer<FbReasonList> observer){
        Observable<FbReasonList> observable = RetrofitHttpUtil.getApiService().feedback_reason_list(createBody(parames)).map(new ResponseBeanFunc<FbReasonList>());
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 不喜欢
     * @param parames
     * @param observer
     */
    public void dislike_submit(Map<String, ?> parames, Observer<ResponseBean> observer){
        Observable<ResponseBean> observable = RetrofitHttpUtil.getApiService().dislike_submit(createBody(parames));
        this.ApiSubscribe(observable, observer);
    }




    /**
     * 原因列表
     * @param parames
     * @param observer
     */
    public void dislike_reason_list(Map<String, ?> parames, Observer<DislikeReasonListBean> observer){
        Observable<DislikeReasonListBean> observable = RetrofitHttpUtil.getApiService().dislike_reason_list(createBody(parames)).map(new ResponseBeanFunc<DislikeReasonListBean>());
        this.ApiSubscribe(observable, observer);
    }



    /**
     * 个人设置
     * @param parames
     * @param observer
     */
    public void get_setting(Map<String, ?> parames, Observer<GetSettingBean> observer){
        Observable<GetSettingBean> observable = RetrofitHttpUtil.getApiService().get_setting(createBody(parames)).map(new ResponseBeanFunc<GetSettingBean>());
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 更新设置
     * @param parames
     * @param observer
     */
    public void update_setting(Map<String, ?> parames, Observer<ResponseBean> observer){
        Observable<ResponseBean> observable = RetrofitHttpUtil.getApiService().update_setting(createBody(parames));
        this.ApiSubscribe(observable, observer);
    }



    /**
     * 用户等级信息
     * @param parames
     * @param observer
     */
    public void member_user_level(Map<String, ?> parames, Observer<UserLevelBean> observer){
        Observable<UserLevelBean> observable = RetrofitHttpUtil.getApiService().member_user_level(createBody(parames)).map(new ResponseBeanFunc<UserLevelBean>());
        this.ApiSubscribe(observable, observer);
    }

    /**
     * 黑名单列表
     * @param parames
     * @param observer
     */
    public void user_get_blacklist(Map<String, ?> parames, Observer<UserBlacklistBean> observer){
        Observable<UserBlacklistBean> observable = RetrofitHttpUtil.getApiService().user_get_blacklist(createBody(parames)).map(new ResponseBeanFunc<UserBlacklistBean>());
        this.ApiSubscribe(observable, observer);
    }


    /**
     * IM初始化
     * @param parames
     * @param observer
     */
    public void im_init(Map<String, ?> parames, Observer<ImInitBean> observer){
        Observable<ImInitBean> observable = RetrofitHttpUtil.getApiService().im_init(createBody(parames)).map(new ResponseBeanFunc<ImInitBean>());
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 是否可以聊天
     * @param parames
     * @param observer
     */
    public void can_send_message(Map<String, ?> parames, Observer<ResponseBean> observer){
        Observable<ResponseBean> observable = RetrofitHttpUtil.getApiService().can_send_message(createBody(parames));
        this.ApiSubscribe(observable, observer);
    }



    /**
     * 分享人员
     * @param parames
     * @param observer
     */
    public void im_share_users(Map<String, ?> parames, Observer<ImShareUsers> observer){
        Observable<ImShareUsers> observable = RetrofitHttpUtil.getApiService().im_share_users(createBody(parames)).map(new ResponseBeanFunc<ImShareUsers>());
        this.ApiSubscribe(observable, observer);
    }

    /**
     * 修改密码接口
     * @param parames
     * @param observer
     */
    public void update_password(Map<String, ?> parames, Observer<ResponseBean> observer){
        Observable<ResponseBean> observable = RetrofitHttpUtil.getApiService().update_password(createBody(parames));
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 修改手机号接口
     * @param parames
     * @param observer
     */
    public void update_mobile(Map<String, ?> parames, Observer<ResponseBean> observer){
        Observable<ResponseBean> observable = RetrofitHttpUtil.getApiService().update_mobile(createBody(parames));
        this.ApiSubscribe(observable, observer);
    }

    /**
     * 通知删除接口
     * @param parames
     * @param observer
     */
    public void simple_delete(Map<String, ?> parames, Observer<ResponseBean> observer){
        Observable<ResponseBean> observable = RetrofitHttpUtil.getApiService().simple_delete(createBody(parames));
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 帮助提交
     * @param parames
     * @param observer
     */
    public void app_help_submit(Map<String, ?> parames, Observer<ResponseBean> observer){
        Observable<ResponseBean> observable = RetrofitHttpUtil.getApiService().app_help_submit(createBody(parames));
        this.ApiSubscribe(observable, observer);
    }



    /**
     * 帮助列表
     * @param parames
     * @param observer
     */
    public void app_help_list(Map<String, ?> parames, Observer<HelpListBean> observer){
        Observable<HelpListBean> observable = RetrofitHttpUtil.getApiService().app_help_list(createBody(parames)).map(new ResponseBeanFunc<HelpListBean>());
        this.ApiSubscribe(observable, observer);
    }

    /**
     * 登录前检查
     * @param parames
     * @param observer
     */
    public void before_login_check(Map<String, ?> parames, Observer<BeforeLoginCheckBean> observer){
        Observable<BeforeLoginCheckBean> observable = RetrofitHttpUtil.getApiService().before_login_check(createBody(parames)).map(new ResponseBeanFunc<BeforeLoginCheckBean>());
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 游客登录
     * @param parames
     * @param observer
     */
    public void login_with_guest(Map<String, ?> parames, Observer<LoginBean> observer){
        Observable<LoginBean> observable = RetrofitHttpUtil.getApiService().login_with_guest(createBody(parames)).map(new ResponseBeanFunc<LoginBean>());
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 获取笔记广告
     * @param parames
     * @param observer
     */
    public void get_view_ad(Map<String, ?> parames, Observer<NoteAdBean> observer){
        Observable<NoteAdBean> observable = RetrofitHttpUtil.getApiService().view_get_ad(createBody(parames)).map(new ResponseBeanFunc<NoteAdBean>());
        this.ApiSubscribe(observable, observer);
    }

    /**
     * 请求线路地址
     * @param parames
     * @param observer
     */
    public void app_domain(Map<String, ?> parames, Observer<appDomainBean> observer){
        Observable<appDomainBean> observable = RetrofitHttpUtil.getApiService().app_domain(createBody(parames)).map(new ResponseBeanFunc<appDomainBean>());
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 购买页面
     * @param parames
     * @param observer
     */
    public void simple_cin_config(Map<String, ?> parames, Observer<cinConfigBean> observer){
        Observable<cinConfigBean> observable = RetrofitHttpUtil.getApiService().simple_cin_config(createBody(parames)).map(new ResponseBeanFunc<cinConfigBean>());
        this.ApiSubscribe(observable, observer);
    }

    /**
     * 用户群组评论
     * @param parames
     * @param observer
     */
    public void fun_group_review(Map<String, ?> parames, Observer<FunGroupReviewBean> observer){
        Observable<FunGroupReviewBean> observable = RetrofitHttpUtil.getApiService().fun_group_review(createBody(parames)).map(new ResponseBeanFunc<FunGroupReviewBean>());
        this.ApiSubscribe(observable, observer);
    }

    /**
     * 群组首页
     * @param parames
     * @param observer
     */
    public void fun_group_by_page(Map<String, ?> parames, Observer<FunGroupByPageBean> observer){
        Observable<FunGroupByPageBean> observable = RetrofitHttpUtil.getApiService().fun_group_by_page(createBody(parames)).map(new ResponseBeanFunc<FunGroupByPageBean>());
        this.ApiSubscribe(observable, observer);
    }

    /**
     * 群组加入
     * @param parames
     * @param observer
     */
    public void fun_group_by(Map<String, ?> parames, Observer<FunGroupByBean> observer){
        Observable<FunGroupByBean> observable = RetrofitHttpUtil.getApiService().fun_group_by(createBody(parames)).map(new ResponseBeanFunc<FunGroupByBean>());
        this.ApiSubscribe(observable, observer);
    }

    /**
     * 用户群组列
     * @param parames
     * @param observer
     */
    public void fun_group_user_list(Map<String, ?> parames, Observer<FunGroupUserList> observer){
        Observable<FunGroupUserList> observable = RetrofitHttpUtil.getApiService().fun_group_user_list(createBody(parames)).map(new ResponseBeanFunc<FunGroupUserList>());
        this.ApiSubscribe(observable, observer);
    }

    /**
     * 群组列表
     * @param parames
     * @param observer
     */
    public void fun_group_list(Map<String, ?> parames, Observer<FunGroupList> observer){
        Observable<FunGroupList> observable = RetrofitHttpUtil.getApiService().fun_group_list(createBody(parames)).map(new ResponseBeanFunc<FunGroupList>());
        this.ApiSubscribe(observable, observer);
    }

    /**
     * 城市
     * @param parames
     * @param observer
     */
    public void place_page(Map<String, ?> parames, Observer<PlacePageBean> observer){
        Observable<PlacePageBean> observable = RetrofitHttpUtil.getApiService().place_page(createBody(parames)).map(new ResponseBeanFunc<PlacePageBean>());
        this.ApiSubscribe(observable, observer);
    }

    /**
     * vp推荐
     * @param parames
     * @param observer
     */
    public void vp_note(Map<String, ?> parames, Observer<VpNoteBean> observer){
        Observable<VpNoteBean> observable = RetrofitHttpUtil.getApiService().vp_note(createBody(parames)).map(new ResponseBeanFunc<VpNoteBean>());
        this.ApiSubscribe(observable, observer);
    }

    /**
     * 分享
     * @param parames
     * @param observer
     */
    public void share_info(Map<String, ?> parames, Observer<ShareInfoBean> observer){
        Observable<ShareInfoBean> observable = RetrofitHttpUtil.getApiService().share_info(createBody(parames)).map(new ResponseBeanFunc<ShareInfoBean>());
        this.ApiSubscribe(observable, observer);
    }

    /**
     * 宝箱首页
     * @param parames
     * @param observer
     */
    public void box_index_page(Map<String, ?> parames, Observer<BoxIndexPageBean> observer){
        Observable<BoxIndexPageBean> observable = RetrofitHttpUtil.getApiService().box_index_page(createBody(parames)).map(new ResponseBeanFunc<BoxIndexPageBean>());
        this.ApiSubscribe(observable, observer);
    }

    /**
     * 获取金币
     * @param parames
     * @param observer
     */
    public void gm_cin_by_page(Map<String, ?> parames, Observer<GmCinPageBean> observer){
        Observable<GmCinPageBean> observable = RetrofitHttpUtil.getApiService().gm_cin_by_page(createBody(parames)).map(new ResponseBeanFunc<GmCinPageBean>());
        this.ApiSubscribe(observable, observer);
    }

    /**
     * 金币领取接口
     * @param parames
     * @param observer
     */
    public void gm_cim_by(Map<String, ?> parames, Observer<BookCoinBuyBean> observer){
        Observable<BookCoinBuyBean> observable = RetrofitHttpUtil.getApiService().gm_cim_by(createBody(parames)).map(new ResponseBeanFunc<BookCoinBuyBean>());
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 金币提现接口
     * @param parames
     * @param observer
     */
    public void box_withdraw_index_page(Map<String, ?> parames, Observer<WithdrawIndexPageBean> observer){
        Observable<WithdrawIndexPageBean> observable = RetrofitHttpUtil.getApiService().box_withdraw_index_page(createBody(parames)).map(new ResponseBeanFunc<WithdrawIndexPageBean>());
        this.ApiSubscribe(observable, observer);
    }

    /**
     * 宝箱金币提现申请
     * @param parames
     * @param observer
     */
    public void box_wallet_withdraw_add(Map<String, ?> parames, Observer<ResponseBean> observer){
        Observable<ResponseBean> observable = RetrofitHttpUtil.getApiService().box_wallet_withdraw_add(createBody(parames));
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 获取结算信息
     * @param parames
     * @param observer
     */
    public void box_wat_settle_account_data(Map<String, ?> parames, Observer<WalletSettleAccountBean> observer){
        Observable<WalletSettleAccountBean> observable = RetrofitHttpUtil.getApiService().box_wat_settle_account_data(createBody(parames)).map(new ResponseBeanFunc<WalletSettleAccountBean>());
        this.ApiSubscribe(observable, observer);
    }

    /**
     * 修改结算信息
     * @param parames
     * @param observer
     */
    public void box_wat_settle_account_update(Map<String, ?> parames, Observer<ResponseBean> observer){
        Observable<ResponseBean> observable = RetrofitHttpUtil.getApiService().box_wat_settle_account_update(createBody(parames));
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 累计金币
     * @param parames
     * @param observer
     */
    public void wat_gm_cin_list(Map<String, ?> parames, Observer<WalletGoldCoinList> observer){
        Observable<WalletGoldCoinList> observable = RetrofitHttpUtil.getApiService().wat_gm_cin_list(createBody(parames)).map(new ResponseBeanFunc<WalletGoldCoinList>());
        this.ApiSubscribe(observable, observer);
    }

    /**
     * 金币提现列表
     * @param parames
     * @param observer
     */
    public void wat_withdraw_list(Map<String, ?> parames, Observer<WalletWithdrawListBean> observer){
        Observable<WalletWithdrawListBean> observable = RetrofitHttpUtil.getApiService().wat_withdraw_list(createBody(parames)).map(new ResponseBeanFunc<WalletWithdrawListBean>());
        this.ApiSubscribe(observable, observer);
    }

    /**
     * 认证审核接口
     * @param parames
     * @param observer
     */
    public void authed_review(Map<String, ?> parames, Observer<AuthedReviewBean> observer){
        Observable<AuthedReviewBean> observable = RetrofitHttpUtil.getApiService().authed_review(createBody(parames)).map(new ResponseBeanFunc<AuthedReviewBean>());
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 客服联系信息
     * @param parames
     * @param observer
     */
    public void contact_by(Map<String, ?> parames, Observer<ContactByBean> observer){
        Observable<ContactByBean> observable = RetrofitHttpUtil.getApiService().contact_by(createBody(parames)).map(new ResponseBeanFunc<ContactByBean>());
        this.ApiSubscribe(observable, observer);
    }

    /**
     * 投稿
     * @param parames
     * @param observer
     */
    public void donate_by(Map<String, ?> parames, Observer<ContactByBean> observer){
        Observable<ContactByBean> observable = RetrofitHttpUtil.getApiService().donate_by(createBody(parames)).map(new ResponseBeanFunc<ContactByBean>());
        this.ApiSubscribe(observable, observer);
    }

    /**
     * 累计书币
     * @param parames
     * @param observer
     */
    public void wat_book_cin_list(Map<String, ?> parames, Observer<WalletGoldCoinList> observer){
        Observable<WalletGoldCoinList> observable = RetrofitHttpUtil.getApiService().wat_book_cin_list(createBody(parames)).map(new ResponseBeanFunc<WalletGoldCoinList>());
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 视频首页初始化接口
     * @param parames
     * @param observer
     */
    public void vod_init(Map<String, ?> parames, Observer<VodInitBean> observer){
        Observable<VodInitBean> observable = RetrofitHttpUtil.getApiService().vod_init(createBody(parames)).map(new ResponseBeanFunc<VodInitBean>());
        this.ApiSubscribe(observable, observer);
    }

    /**
     * 视频推荐页
     * @param parames
     * @param observer
     */
    public void vod_recommend(Map<String, ?> parames, Observer<VodReBean> observer){
        Observable<VodReBean> observable = RetrofitHttpUtil.getApiService().vod_recommend(createBody(parames)).map(new ResponseBeanFunc<VodReBean>());
        this.ApiSubscribe(observable, observer);
    }

    /**
     * 视频话题仅首页
     * @param parames
     * @param observer
     */
    public void vod_topic(Map<String, ?> parames, Observer<VodTopicBean> observer){
        Observable<VodTopicBean> observable = RetrofitHttpUtil.getApiService().vod_topic(createBody(parames)).map(new ResponseBeanFunc<VodTopicBean>());
        this.ApiSubscribe(observable, observer);
    }

    /**
     *视频明星列表
     * @param parames
     * @param observer
     */
    public void vod_star_list(Map<String, ?> parames, Observer<VodStarListBean> observer){
        Observable<VodStarListBean> observable = RetrofitHttpUtil.getApiService().vod_star_list(createBody(parames)).map(new ResponseBeanFunc<VodStarListBean>());
        this.ApiSubscribe(observable, observer);
    }


    /**
     *视频明星页
     * @param parames
     * @param observer
     */
    public void vod_star_view(Map<String, ?> parames, Observer<VodStarViewBean> observer){
        Observable<VodStarViewBean> observable = RetrofitHttpUtil.getApiService().vod_star_view(createBody(parames)).map(new ResponseBeanFunc<VodStarViewBean>());
        this.ApiSubscribe(observable, observer);
    }


    /**
     *视频动作列表
     * @param parames
     * @param observer
     */
    public void vod_action_list(Map<String, ?> parames, Observer<VodActionListBean> observer){
        Observable<VodActionListBean> observable = RetrofitHttpUtil.getApiService().vod_action_list(createBody(parames)).map(new ResponseBeanFunc<VodActionListBean>());
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 视频搜索
     * @param parames
     * @param observer
     */
    public void vod_search(Map<String, ?> parames, Observer<VodActionListBean> observer){
        Observable<VodActionListBean> observable = RetrofitHttpUtil.getApiService().vod_search(createBody(parames)).map(new ResponseBeanFunc<VodActionListBean>());
        this.ApiSubscribe(observable, observer);
    }

    /**
     * 视频筛选接口
     * @param parames
     * @param observer
     */
    public void vod_filter(Map<String, ?> parames, Observer<VodActionListBean> observer){
        Observable<VodActionListBean> observable = RetrofitHttpUtil.getApiService().vod_filter(createBody(parames)).map(new ResponseBeanFunc<VodActionListBean>());
        this.ApiSubscribe(observable, observer);
    }

    /**
     * 视频推荐切换页
     * @param parames
     * @param observer
     */
    public void vod_recommend_change(Map<String, ?> parames, Observer<VodReBean.TypeListBean> observer){
        Observable<VodReBean.TypeListBean> observable = RetrofitHttpUtil.getApiService().vod_recommend_change(createBody(parames)).map(new ResponseBeanFunc<VodReBean.TypeListBean>());
        this.ApiSubscribe(observable, observer);
    }

    /**
     * 视频话题切换页
     * @param parames
     * @param observer
     */
    public void vod_topic_change(Map<String, ?> parames, Observer<VodTopicBean.TopicListBean> observer){
        Observable<VodTopicBean.TopicListBean> observable = RetrofitHttpUtil.getApiService().vod_topic_change(createBody(parames)).map(new ResponseBeanFunc<VodTopicBean.TopicListBean>());
        this.ApiSubscribe(observable, observer);
    }

    /**
     * 视频话题详情页
     * @param parames
     * @param observer
     */
    public void vod_topic_view(Map<String, ?> parames, Observer<VodTopicViewBean> observer){
        Observable<VodTopicViewBean> observable = RetrofitHttpUtil.getApiService().vod_topic_view(createBody(parames)).map(new ResponseBeanFunc<VodTopicViewBean>());
        this.ApiSubscribe(observable, observer);
    }

    /**
     * 明星收藏
     * @param parames
     * @param observer
     */
    public void vod_star_collect(Map<String, ?> parames, Observer<ResponseBean> observer){
        Observable<ResponseBean> observable = RetrofitHttpUtil.getApiService().vod_star_collect(createBody(parames));
        this.ApiSubscribe(observable, observer);
    }

    /**
     * 排行榜接口
     * @param parames
     * @param observer
     */
    public void vod_rank_list(Map<String, ?> parames, Observer<VodActionListBean> observer){
        Observable<VodActionListBean> observable = RetrofitHttpUtil.getApiService().vod_rank_list(createBody(parames)).map(new ResponseBeanFunc<VodActionListBean>());
        this.ApiSubscribe(observable, observer);
    }

    /**
     * 大厅列表
     * @param parames
     * @param observer
     */
    public void vod_extend_view(Map<String, ?> parames, Observer<VodExtendViewBean> observer){
        Observable<VodExtendViewBean> observable = RetrofitHttpUtil.getApiService().vod_extend_view(createBody(parames)).map(new ResponseBeanFunc<VodExtendViewBean>());
        this.ApiSubscribe(observable, observer);
    }

    /**
     * 分类详情
     * @param parames
     * @param observer
     */
    public void vod_type_detail(Map<String, ?> parames, Observer<VodActionListBean> observer){
        Observable<VodActionListBean> observable = RetrofitHttpUtil.getApiService().vod_type_detail(createBody(parames)).map(new ResponseBeanFunc<VodActionListBean>());
        this.ApiSubscribe(observable, observer);
    }

    /**
     * 话题详情
     * @param parames
     * @param observer
     */
    public void vod_topic_detail(Map<String, ?> parames, Observer<VodActionListBean> observer){
        Observable<VodActionListBean> observable = RetrofitHttpUtil.getApiService().vod_topic_detail(createBody(parames)).map(new ResponseBeanFunc<VodActionListBean>());
        this.ApiSubscribe(observable, observer);
    }

    /**
     * 视频分类
     * @param parames
     * @param observer
     */
    public void vod_category(Map<String, ?> parames, Observer<VodCategoryBean> observer){
        Observable<VodCategoryBean> observable = RetrofitHttpUtil.getApiService().vod_category(createBody(parames)).map(new ResponseBeanFunc<VodCategoryBean>());
        this.ApiSubscribe(observable, observer);
    }

    /**
     * 子分类
     * @param parames
     * @param observer
     */
    public void category_children(Map<String, ?> parames, Observer<VodReBean> observer){
        Observable<VodReBean> observable = RetrofitHttpUtil.getApiService().category_children(createBody(parames)).map(new ResponseBeanFunc<VodReBean>());
        this.ApiSubscribe(observable, observer);
    }


    /**
     * 广告接口(视频，笔记)
     * @param parames
     * @param observer
     */
    public void vodAdsInfo(Map<String, ?> parames, Observer<VodAdasBean> observer){
        Observable<VodAdasBean> observable = RetrofitHttpUtil.getApiService().vodAdsInfo(createBody(parames)).map(new ResponseBeanFunc<VodAdasBean>());
        this.ApiSubscribe(observable, observer);
    }

    /**
     * vod签名接口
     * @param parames
     * @param observer
     */
    public void signData(Map<String, ?> parames, Observer<SigDataBean> observer){
        Observable<SigDataBean> observable = RetrofitHttpUtil.getApiService().signData(createBody(parames)).map(new ResponseBeanFunc<SigDataBean>());
        this.ApiSubscribe(observable, observer);
    }


    class ResponseBeanFunc<T> implements Function<ResponseBean<T>, T>{

        @Override
        public T apply(ResponseBean<T> tResponseBean) throws Exception {
            if (!tResponseBean.isSuccess()){
                if (tResponseBean.isLogout()){
                    handler.sendEmptyMessage(0); //清除本地登录
                    SPUtils.remove(BookApplication.getInstance(),"user_token");
                    SPUtils.remove(BookApplication.getInstance(),"user_hash");
                    SPUtils.clear(BookApplication.getInstance());
                    ACache.get(BookApplication.getInstance()).clear();
                    Intent intent = new Intent();
                    intent.setClass(BookApplication.getInstance(), LoginSplashActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    BookApplication.getInstance().startActivity(intent);
                }
                throw new ApiException(tResponseBean.result, tResponseBean.message);
            }else {
                return tResponseBean.data;
            }
        }
    }
}
