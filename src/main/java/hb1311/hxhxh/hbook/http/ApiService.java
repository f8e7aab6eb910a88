/*
 * Declares the app's server calls as a Retrofit interface: each method binds one relative path to
 * an HTTP POST whose whole body is a RequestBody the caller builds, and reads the reply into the
 * shared ResponseBean envelope, typed by the bean in its generic argument. Retrofit generates the
 * implementation at runtime, so the interface holds no state, and callers start a request by
 * subscribing to the returned RxJava Observable. Many endpoints share one response bean, and two
 * methods share one path, so it is the declared generic type, not the path, that decides how a
 * reply is parsed.
 */
package hb1311.hxhxh.hbook.http;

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

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Every method takes a ready-made RequestBody, so no request converter runs; encoding, content
 * type and any common fields have to be set by the caller first. Paths have no leading slash, so
 * they resolve relative to the Retrofit base URL, which Retrofit requires to end with a slash.
 * Returning Observable needs an RxJava 2 call adapter registered on the Retrofit instance; with
 * the standard adapter each subscription sends a fresh request, and disposing it cancels the call.
 */
public interface ApiService {
    //获取通用配置
    @POST("v2/app/domain")
    Observable<ResponseBean<appDomainBean>> app_domain(@Body RequestBody requestBody);

    //首次启动初始化
    @POST("v2/app/init")
    Observable<ResponseBean<appInitBean>> appInit(@Body RequestBody requestBody);

    //获取notice
    @POST("v2/app/check-notice")
    Observable<ResponseBean<CheckNoticeBean>> app_check_notice(@Body RequestBody requestBody);
    //获取版本消息
    @POST("v2/app/check-version")
    Observable<ResponseBean<CheckVersionBean>> app_check_version(@Body RequestBody requestBody);
    //查看是否可以登陆
    @POST("v2/user/before-login-check")
    Observable<ResponseBean<BeforeLoginCheckBean>> before_login_check(@Body RequestBody requestBody);
    //登录短信
    @POST("v2/user/login-send-sms")
    Observable<ResponseBean> loginSendSms(@Body RequestBody requestBody);
    //重置密码短信
    @POST("v2/mine/simple-send-sms")
    Observable<ResponseBean> simple_send_sms(@Body RequestBody requestBody);
    //手机号登陆
    @POST("v2/user/login-with-sms")
    Observable<ResponseBean<LoginBean>> phoneLogin(@Body RequestBody requestBody);
    //密码登陆
    @POST("v2/user/login-with-password")
    Observable<ResponseBean<LoginBean>> passwordLogin(@Body RequestBody requestBody);
    //第三方登陆
    @POST("v2/user/login-with-auth")
    Observable<ResponseBean<LoginBean>> thirdLogin(@Body RequestBody requestBody);
    //游客登录
    @POST("v2/user/login-with-guest")
    Observable<ResponseBean<LoginBean>> login_with_guest(@Body RequestBody requestBody);
    //更新通讯录
    @POST("v2/user/telbook-update")
    Observable<ResponseBean> telbookUpdate(@Body RequestBody requestBody);

    //获取附近注册星图
    //sign
    @POST("v2/vod/sign-data")
    Observable<ResponseBean<SigDataBean>> signData(@Body RequestBody requestBody);
    //视频广告
    @POST("v2/vod/ads")
    Observable<ResponseBean<VodAdasBean>> vodAdsInfo(@Body RequestBody requestBody);

    //标签明星
    @POST("v2/vod/action-list")
    Observable<ResponseBean<VodActionListBean>> vod_action_list(@Body RequestBody requestBody);
    //视频明星
    @POST("v2/vod/category")
    Observable<ResponseBean<VodCategoryBean>> vod_category(@Body RequestBody requestBody);
    //视频明星中间导流的配置
    //明星位置
    @POST("v2/vod/extend-view")
    Observable<ResponseBean<VodExtendViewBean>> vod_extend_view(@Body RequestBody requestBody);
    //明星进行排序
    @POST("v2/vod/filter")
    Observable<ResponseBean<VodActionListBean>> vod_filter(@Body RequestBody requestBody);
    //明星详情
    @POST("v2/vod/star-view")
    Observable<ResponseBean<VodStarViewBean>> vod_star_view(@Body RequestBody requestBody);
    //明星收藏
    @POST("v2/vod/star-collect")
    Observable<ResponseBean> vod_star_collect(@Body RequestBody requestBody);
    //明星简约列表
    @POST("v2/vod/star-list")
    Observable<ResponseBean<VodStarListBean>> vod_star_list(@Body RequestBody requestBody);
    //明星话题列表
    @POST("v2/vod/topic")
    Observable<ResponseBean<VodTopicBean>> vod_topic(@Body RequestBody requestBody);
    /**
     * The reply is read into the nested type VodTopicBean.TopicListBean rather than a whole
     * VodTopicBean, so changes to that nested class alter how both this call and vod_topic are
     * parsed.
     */
    @POST("v2/vod/topic-change")
    Observable<ResponseBean<VodTopicBean.TopicListBean>> vod_topic_change(@Body RequestBody requestBody);

    //明星话题详情
    @POST("v2/vod/topic-detail-view")
    Observable<ResponseBean<VodActionListBean>> vod_topic_detail(@Body RequestBody requestBody);
    //明星话题页面
    @POST("v2/vod/topic-view")
    Observable<ResponseBean<VodTopicViewBean>> vod_topic_view(@Body RequestBody requestBody);

    //明星类型详情
    @POST("v2/vod/type-detail-view")
    Observable<ResponseBean<VodActionListBean>> vod_type_detail(@Body RequestBody requestBody);
    //刷新明星列表
    @POST("v2/vod/category-children")
    Observable<ResponseBean<VodReBean>> category_children(@Body RequestBody requestBody);
    //明星排行榜
    @POST("v2/vod/rank-list")
    Observable<ResponseBean<VodActionListBean>> vod_rank_list(@Body RequestBody requestBody);
    //明星搜索
    @POST("v2/vod/search")
    Observable<ResponseBean<VodActionListBean>> vod_search(@Body RequestBody requestBody);
    //明星推荐
    @POST("v2/vod/recommend")
    Observable<ResponseBean<VodReBean>> vod_recommend(@Body RequestBody requestBody);
    /**
     * Same pattern as vod_topic_change: the reply maps to the nested VodReBean.TypeListBean, while
     * vod_recommend and category_children return the full VodReBean.
     */
    @POST("v2/vod/recommend-change")
    Observable<ResponseBean<VodReBean.TypeListBean>> vod_recommend_change(@Body RequestBody requestBody);
    //明星初始化界面
    @POST("v2/vod/init")
    Observable<ResponseBean<VodInitBean>> vod_init(@Body RequestBody requestBody);
    //注册星图结束

    //关注Home界面
    @POST("v2/home/attention")
    Observable<ResponseBean<HomeAttentionBean>> attention_home(@Body RequestBody requestBody);
    //私信页面
    @POST("v2/pucha/contact-by")
    Observable<ResponseBean<ContactByBean>> contact_by(@Body RequestBody requestBody);
    //结束关注页面

    //消息相关的接口：
    //消息页面
    @POST("v2/mine/message-index-page")
    Observable<ResponseBean<MsgIndexPageBean>> message_index_page(@Body RequestBody requestBody);
    //消息评论
    @POST("v2/mine/message-comment-list")
    Observable<ResponseBean<MessageComListBean>> message_comment_list(@Body RequestBody requestBody);
    //消息点赞
    @POST("v2/mine/message-like-list")
    Observable<ResponseBean<MessageLikeListBean>> message_like_list(@Body RequestBody requestBody);
    //消息全部关注
    @POST("v2/mine/message-follow-list")
    Observable<ResponseBean<FunListBean>> message_follow_list(@Body RequestBody requestBody);
    //消息购买笔记
    @POST("v2/mine/message-pucha-list")
    Observable<ResponseBean<MessageNoteBean>> message_purchase_list(@Body RequestBody requestBody);
    //end

    //初始化查找分类列表
    @POST("v2/search/init")
    Observable<ResponseBean<SearchinitBean>> search_init(@Body RequestBody requestBody);
    //查找笔记列表
    @POST("v2/search/note-list")
    Observable<ResponseBean<NoteListBean>> search_note(@Body RequestBody requestBody);
    //查找用户列表
    @POST("v2/search/user-list")
    Observable<ResponseBean<SearchUserBean>> search_user(@Body RequestBody requestBody);

    //环信通讯
    @POST("v2/user/im-init")
    Observable<ResponseBean<ImInitBean>> im_init(@Body RequestBody requestBody);
    /**
     * Shares the v2/user/im- route prefix with im_init, but its reply is read as ImShareUsers, a
     * type separate from ImInitBean.
     */
    @POST("v2/user/im-share-users")
    Observable<ResponseBean<ImShareUsers>> im_share_users(@Body RequestBody requestBody);


    //广场页面
    @POST("v2/home/discover-category")
    Observable<ResponseBean<FindTabBean>> discover_category(@Body RequestBody requestBody);

    /**
     * Parsed into NoteListBean, the same type used by nearby_note, search_note,
     * member_like_note_list and purchase_note_list, so a change to NoteListBean affects every one
     * of these lists.
     */
    @POST("v2/home/discover-note")
    Observable<ResponseBean<NoteListBean>> discover_note(@Body RequestBody requestBody);
    /**
     * Uses the same bean and call shape as discover_note and differs only by path; any extra
     * criteria have to be written into the RequestBody by the caller.
     */
    @POST("v2/home/nearby-note")
    Observable<ResponseBean<NoteListBean>> nearby_note(@Body RequestBody requestBody);
    //vip笔记
    @POST("v2/home/vip-note")
    Observable<ResponseBean<VpNoteBean>> vp_note(@Body RequestBody requestBody);

    ///通用配置
    @POST("v2/note/simple-cin-config")
    Observable<ResponseBean<cinConfigBean>> simple_cin_config(@Body RequestBody requestBody);
    /**
     * Declared with raw ResponseBean, so the caller gets no typed payload, only what the envelope
     * class itself declares; the same holds for every other raw ResponseBean method here.
     */
    @POST("v2/note/simple-delete")
    Observable<ResponseBean> simple_delete(@Body RequestBody requestBody);
    /**
     * Routed under v2/mine/, like simple_send_sms, while the methods around it use v2/note/; the
     * prefix is part of the route and must match the server exactly.
     */
    @POST("v2/mine/simple-verify-sms")
    Observable<ResponseBean> simple_verify_sms(@Body RequestBody requestBody);
    /**
     * Returns TagListBean. As with every method here, the filter or paging fields travel inside
     * the body rather than as query parameters.
     */
    @POST("v2/note/simple-tag-list")
    Observable<ResponseBean<TagListBean>> simple_tag_list(@Body RequestBody requestBody);
    /**
     * Shares TopicTypeBean with simple_topic_search, so the full list and search results are
     * parsed into one shape.
     */
    @POST("v2/note/simple-topic-list")
    Observable<ResponseBean<TopicTypeBean>> simple_topic_list(@Body RequestBody requestBody);
    /**
     * Differs from simple_topic_list only in path; search terms have to be placed in the body by
     * the caller.
     */
    @POST("v2/note/simple-topic-search")
    Observable<ResponseBean<TopicTypeBean>> simple_topic_search(@Body RequestBody requestBody);

    //公用笔记
    @POST("v2/note/slider-view")
    Observable<ResponseBean<NoteSliderViewBean>> slider_view(@Body RequestBody requestBody);

    //笔记显示
    //获取观看广告
    @POST("v2/note/get-view-ad")
    Observable<ResponseBean<NoteAdBean>> view_get_ad(@Body RequestBody requestBody);
    /**
     * Both note_check and note_buy parse into NoteCheckBean, so a purchase reply arrives in the
     * same shape as the check that comes before it.
     */
    @POST("v2/pucha/note-check")
    Observable<ResponseBean<NoteCheckBean>> note_check(@Body RequestBody requestBody);
    /**
     * The method name and the path segment "note-by" differ; the server routes only on the path
     * string, so that string must stay exactly as written.
     */
    @POST("v2/pucha/note-by")
    Observable<ResponseBean<NoteCheckBean>> note_buy(@Body RequestBody requestBody);
    /**
     * Returns NoteDetailBean for one note; the comments come from a separate call,
     * note_comment_list.
     */
    @POST("v2/note/view")
    Observable<ResponseBean<NoteDetailBean>> note_view(@Body RequestBody requestBody);
    /**
     * Returns CommentBean, whose nested types are reused as the reply types of note_do_comment,
     * note_do_comment_reply and comment_reply_list.
     */
    @POST("v2/note-comment/comment-list")
    Observable<ResponseBean<CommentBean>> note_comment_list(@Body RequestBody requestBody);
    /**
     * Comment like action; the reply is only the envelope, with no payload type.
     */
    @POST("v2/note-comment/do-like-comment")
    Observable<ResponseBean> note_do_like_comment(@Body RequestBody requestBody);
    /**
     * Posts to the same path as note_do_comment_reply; this declaration reads the reply as the
     * nested type CommentBean.ListBeanX.
     */
    @POST("v2/note-comment/do-comment")
    Observable<ResponseBean<CommentBean.ListBeanX>> note_do_comment(@Body RequestBody requestBody);
    /**
     * Second declaration of the do-comment path; Retrofit allows this, and the method chosen alone
     * decides that the reply is parsed as CommentBean.ListBeanX.ReplyDataBean.ListBean instead of
     * ListBeanX.
     */
    @POST("v2/note-comment/do-comment")
    Observable<ResponseBean<CommentBean.ListBeanX.ReplyDataBean.ListBean>> note_do_comment_reply(@Body RequestBody requestBody);
    /**
     * Reply is read as CommentBean.ListBeanX.ReplyDataBean, the type that encloses the ListBean
     * returned by note_do_comment_reply.
     */
    @POST("v2/note-comment/comment-reply-list")
    Observable<ResponseBean<CommentBean.ListBeanX.ReplyDataBean>> comment_reply_list(@Body RequestBody requestBody);
    /**
     * Collect action on a note; the reply is the bare envelope.
     */
    @POST("v2/note/do-collect")
    Observable<ResponseBean> note_do_collect(@Body RequestBody requestBody);
    //ViewTopic
    @POST("v2/note/view-topic")
    Observable<ResponseBean<TopicListBean>> view_topic(@Body RequestBody requestBody);

    //个人中心
    @POST("v2/member/authed-review")
    Observable<ResponseBean<AuthedReviewBean>> authed_review(@Body RequestBody requestBody);
    /**
     * Album delete under v2/mine/; the reply is only the envelope.
     */
    @POST("v2/mine/del-note-album")
    Observable<ResponseBean> del_note_album(@Body RequestBody requestBody);
    /**
     * Unlike add_note_album and del_note_album, which return only the envelope, this call returns
     * a typed NoteAlbumBean.
     */
    @POST("v2/mine/edit-note-album")
    Observable<ResponseBean<NoteAlbumBean>> edit_note_album(@Body RequestBody requestBody);
    /**
     * The reply is parsed into WithdrawIndexPageBean, the same type as withdraw_index_page and
     * box_withdraw_index_page, not the ExchangeBookCoinPageBean of the page call below.
     */
    @POST("v2/mine/exchange-book-cin")
    Observable<ResponseBean<WithdrawIndexPageBean>> exchange_book_coin(@Body RequestBody requestBody);
    /**
     * Page data that pairs with exchange_book_coin; both paths use the "exchange-book-cin"
     * spelling, which must match the server.
     */
    @POST("v2/mine/exchange-book-cin-page")
    Observable<ResponseBean<ExchangeBookCoinPageBean>> exchange_book_coin_page(@Body RequestBody requestBody);
    /**
     * Returns ShareInfoBean from the v2/mine/ route.
     */
    @POST("v2/mine/share-info")
    Observable<ResponseBean<ShareInfoBean>> share_info(@Body RequestBody requestBody);
    /**
     * Routed under v2/app/ even though it sits among the v2/mine/ calls; the prefix is part of the
     * route.
     */
    @POST("v2/app/recommend-user-avatar")
    Observable<ResponseBean<RecUserAvatarBean>> recommend_user_avatar(@Body RequestBody requestBody);
    /**
     * Shares UserInfoData with member_user_info; only the path prefix, mine or member, separates
     * the two calls, and a change to the bean affects both.
     */
    @POST("v2/mine/user-info")
    Observable<ResponseBean<UserInfoData>> mine_user_info(@Body RequestBody requestBody);

    //其他用户主页
    @POST("v2/member/user-info")
    Observable<ResponseBean<UserInfoData>> member_user_info(@Body RequestBody requestBody);
    /**
     * Returns FollowListBean; the target user and any paging travel in the body.
     */
    @POST("v2/member/follow-list")
    Observable<ResponseBean<FollowListBean>> follow_list(@Body RequestBody requestBody);
    /**
     * Returns MemberNoteList, a type separate from the NoteListBean used by member_like_note_list.
     */
    @POST("v2/member/note-list")
    Observable<ResponseBean<MemberNoteList>> member_note_list(@Body RequestBody requestBody);
    /**
     * Returns MemberCollectNoteAlbumList; collect_album_note_list below returns a separate type,
     * CollectAlbumNoteList.
     */
    @POST("v2/member/collect-album-list")
    Observable<ResponseBean<MemberCollectNoteAlbumList>> member_collect_album_list(@Body RequestBody requestBody);
    /**
     * Returns FollowRecommendBean from the member route family.
     */
    @POST("v2/member/follow-recommend")
    Observable<ResponseBean<FollowRecommendBean>> follow_recommend(@Body RequestBody requestBody);
    /**
     * Uses the shared NoteListBean type, while member_note_list and member_collect_note_list each
     * have their own types.
     */
    @POST("v2/member/like-note-list")
    Observable<ResponseBean<NoteListBean>> member_like_note_list(@Body RequestBody requestBody);
    /**
     * Returns MemberCollectNoteList, which is distinct from CollectAlbumNoteList.
     */
    @POST("v2/member/collect-note-list")
    Observable<ResponseBean<MemberCollectNoteList>> member_collect_note_list(@Body RequestBody requestBody);
    /**
     * The path uses the "pucha" segment under v2/member/; the reply is the shared NoteListBean.
     */
    @POST("v2/member/pucha-note-list")
    Observable<ResponseBean<NoteListBean>> purchase_note_list(@Body RequestBody requestBody);
    /**
     * Returns FunGroupReviewBean; the list calls that follow each use their own types.
     */
    @POST("v2/member/fun-group-review")
    Observable<ResponseBean<FunGroupReviewBean>> fun_group_review(@Body RequestBody requestBody);
    /**
     * Returns FunGroupList.
     */
    @POST("v2/member/fun-group-list")
    Observable<ResponseBean<FunGroupList>> fun_group_list(@Body RequestBody requestBody);
    /**
     * Returns FunGroupUserList.
     */
    @POST("v2/member/fun-group-user-list")
    Observable<ResponseBean<FunGroupUserList>> fun_group_user_list(@Body RequestBody requestBody);
    /**
     * Shares FunListBean with message_follow_list, so both lists parse into one shape.
     */
    @POST("v2/member/fun-list")
    Observable<ResponseBean<FunListBean>> fun_list(@Body RequestBody requestBody);
    /**
     * Returns CollectAlbumNoteList.
     */
    @POST("v2/member/collect-album-note-list")
    Observable<ResponseBean<CollectAlbumNoteList>> collect_album_note_list(@Body RequestBody requestBody);
    /**
     * Returns NoteFollowTopicBean; the matching action is do_follow_note_topic.
     */
    @POST("v2/member/follow-note-topic-list")
    Observable<ResponseBean<NoteFollowTopicBean>> follow_note_topic_list(@Body RequestBody requestBody);
    /**
     * Returns NoteFollowAlbumBean; the matching action is do_follow_note_album.
     */
    @POST("v2/member/follow-note-album-list")
    Observable<ResponseBean<NoteFollowAlbumBean>> follow_note_album_list(@Body RequestBody requestBody);
    /**
     * Returns UserLevelBean.
     */
    @POST("v2/member/user-level")
    Observable<ResponseBean<UserLevelBean>> member_user_level(@Body RequestBody requestBody);
    /**
     * The path segment "vp-info" differs from the method name, so trace server behaviour by the
     * path string.
     */
    @POST("v2/mine/vp-info")
    Observable<ResponseBean<VipInfoBean>> user_vip_info(@Body RequestBody requestBody);
    /**
     * Begins the v2/mine/wat- family; each call that follows has a v2/userBox/ counterpart further
     * down that shares its bean type.
     */
    @POST("v2/mine/wat-info")
    Observable<ResponseBean<WalletInfoBean>> user_wallet(@Body RequestBody requestBody);
    /**
     * Shares WalletWithdrawListBean with wat_withdraw_list under v2/userBox/.
     */
    @POST("v2/mine/wat-withdraw-list")
    Observable<ResponseBean<WalletWithdrawListBean>> wallet_withdraw_list(@Body RequestBody requestBody);
    /**
     * WalletGoldCoinList is also the reply type of wat_book_cin_list and wat_gm_cin_list, so all
     * three lists parse into one shape.
     */
    @POST("v2/mine/wat-gold-cin-list")
    Observable<ResponseBean<WalletGoldCoinList>> wallet_gold_coin_list(@Body RequestBody requestBody);
    /**
     * Returns only the envelope; the stored values can be read back only through
     * wallet_settle_account_data.
     */
    @POST("v2/mine/wat-settle-account-update")
    Observable<ResponseBean> wallet_settle_account_update(@Body RequestBody requestBody);
    /**
     * Shares WalletSettleAccountBean with box_wat_settle_account_data.
     */
    @POST("v2/mine/wat-settle-account-data")
    Observable<ResponseBean<WalletSettleAccountBean>> wallet_settle_account_data(@Body RequestBody requestBody);
    /**
     * Withdrawal submit; the reply is the bare envelope, mirrored by box_wallet_withdraw_add under
     * v2/userBox/.
     */
    @POST("v2/mine/wat-withdraw-add")
    Observable<ResponseBean> wallet_withdraw_add(@Body RequestBody requestBody);
    /**
     * A different path from wallet_gold_coin_list but the same WalletGoldCoinList reply type.
     */
    @POST("v2/mine/wat-book-cin-list")
    Observable<ResponseBean<WalletGoldCoinList>> wat_book_cin_list(@Body RequestBody requestBody);
    /**
     * Its reply type is also used by exchange_book_coin and box_withdraw_index_page.
     */
    @POST("v2/mine/withdraw-index-page")
    Observable<ResponseBean<WithdrawIndexPageBean>> withdraw_index_page(@Body RequestBody requestBody);
    /**
     * Returns only the envelope, with no payload type.
     */
    @POST("v2/mine/update-password")
    Observable<ResponseBean> update_password(@Body RequestBody requestBody);
    /**
     * Album change; the reply is the bare envelope.
     */
    @POST("v2/mine/change-note-album")
    Observable<ResponseBean> change_note_album(@Body RequestBody requestBody);
    /**
     * Album add; the reply is only the envelope, with no album returned.
     */
    @POST("v2/mine/add-note-album")
    Observable<ResponseBean> add_note_album(@Body RequestBody requestBody);
    /**
     * Removes notes from an album; the reply is only the envelope.
     */
    @POST("v2/mine/del-note-album-notes")
    Observable<ResponseBean> del_note_album_notes(@Body RequestBody requestBody);
    /**
     * Routed under v2/note/ although it sits among the v2/mine/ calls.
     */
    @POST("v2/note/user-album-list")
    Observable<ResponseBean<NoteUserAlbumList>> note_user_album_list(@Body RequestBody requestBody);
    /**
     * Returns only the envelope.
     */
    @POST("v2/mine/update-mobile")
    Observable<ResponseBean> update_mobile(@Body RequestBody requestBody);
    /**
     * A separate route from updateInfo, which posts to v2/user/update-info; the two differ by
     * prefix and by the case of the method name.
     */
    @POST("v2/mine/update-info")
    Observable<ResponseBean> update_info(@Body RequestBody requestBody);


    //个人设置
    //获取配置
    @POST("v2/user/get-setting")
    Observable<ResponseBean<GetSettingBean>> get_setting(@Body RequestBody requestBody);
    /**
     * Shares only its last path segment with update_info under v2/mine/; the two reach different
     * server routes.
     */
    @POST("v2/user/update-info")
    Observable<ResponseBean> updateInfo(@Body RequestBody requestBody);
    /**
     * Settings write that pairs with get_setting; the reply is the bare envelope.
     */
    @POST("v2/user/update-setting")
    Observable<ResponseBean> update_setting(@Body RequestBody requestBody);
    /**
     * Returns UserBlacklistBean; changes are made through do_blacklist.
     */
    @POST("v2/user/get-blacklist")
    Observable<ResponseBean<UserBlacklistBean>> user_get_blacklist(@Body RequestBody requestBody);
    /**
     * Blacklist action; the reply is only the envelope.
     */
    @POST("v2/user/do-blacklist")
    Observable<ResponseBean> do_blacklist(@Body RequestBody requestBody);

    //关注页面
    @POST("v2/user/do-follow")
    Observable<ResponseBean> do_follow(@Body RequestBody requestBody);
    /**
     * Routed under v2/note/ although it sits among the v2/user/ follow actions.
     */
    @POST("v2/note/do-like")
    Observable<ResponseBean> do_like(@Body RequestBody requestBody);
    /**
     * Follow action for topics; the matching list is follow_note_topic_list.
     */
    @POST("v2/user/do-follow-note-topic")
    Observable<ResponseBean> do_follow_note_topic(@Body RequestBody requestBody);
    /**
     * Follow action for albums; the matching list is follow_note_album_list.
     */
    @POST("v2/user/do-follow-note-album")
    Observable<ResponseBean> do_follow_note_album(@Body RequestBody requestBody);
    /**
     * Returns UserAtListBean.
     */
    @POST("v2/user/at-list")
    Observable<ResponseBean<UserAtListBean>> user_at_list(@Body RequestBody requestBody);

    //帮助和反馈
    @POST("v2/app/help-submit")
    Observable<ResponseBean> app_help_submit(@Body RequestBody  requestBody);
    /**
     * Returns HelpListBean; submissions go through app_help_submit.
     */
    @POST("v2/app/help-list")
    Observable<ResponseBean<HelpListBean>> app_help_list(@Body RequestBody requestBody);

    /**
     * Submit call that pairs with dislike_reason_list; the reply is the bare envelope.
     */
    @POST("v2/app/dislike-reason-submit")
    Observable<ResponseBean> dislike_submit(@Body RequestBody  requestBody);
    /**
     * Returns DislikeReasonListBean.
     */
    @POST("v2/app/dislike-reason-list")
    Observable<ResponseBean<DislikeReasonListBean>> dislike_reason_list(@Body RequestBody requestBody);


    /**
     * Returns FbReasonList; feedback is sent with feedback_submit.
     */
    @POST("v2/app/feedback-reason-list")
    Observable<ResponseBean<FbReasonList>> feedback_reason_list(@Body RequestBody requestBody);
    /**
     * Returns only the envelope.
     */
    @POST("v2/app/feedback-submit")
    Observable<ResponseBean> feedback_submit(@Body RequestBody requestBody);


    //群体主页面
    @POST("v2/pucha/fun-group-by-page")
    Observable<ResponseBean<FunGroupByPageBean>> fun_group_by_page(@Body RequestBody requestBody);

    //群体主页下单
    @POST("v2/pucha/fun-group-by")
    Observable<ResponseBean<FunGroupByBean>> fun_group_by(@Body RequestBody requestBody);

    //调查订单结果
    @POST("v2/pucha/query-odr")
    Observable<ResponseBean<QueryOrderBean>> query_order(@Body RequestBody requestBody);

    //书币－Page
    @POST("v2/pucha/book-cin-page")
    Observable<ResponseBean<BookCoinPageBean>> book_coin_page(@Body RequestBody requestBody);

    //书币－Buy
    @POST("v2/pucha/book-cin-by")
    Observable<ResponseBean<BookCoinBuyBean>> book_coin_buy(@Body RequestBody requestBody);

    //Place－Page
    @POST("v2/pucha/place-page")
    Observable<ResponseBean<PlacePageBean>> place_page(@Body RequestBody requestBody);

    //打赏购买页面
    @POST("v2/pucha/donate-by")
    Observable<ResponseBean<ContactByBean>> donate_by(@Body RequestBody requestBody);


//游客登录弹出框
    @POST("v2/app/recommend-user")
    Observable<ResponseBean<RecFriendBean>> recommendFriend(@Body RequestBody requestBody);

    /**
     * Returns RecInterestedBean from the v2/app/ route, next to recommendFriend.
     */
    @POST("v2/app/recommend-content")
    Observable<ResponseBean<RecInterestedBean>> recommendInterested(@Body RequestBody requestBody);

    //首页
    @POST("v2/userBox/index-page")
    Observable<ResponseBean<BoxIndexPageBean>> box_index_page(@Body RequestBody requestBody);

    /**
     * Shares WalletGoldCoinList with the two v2/mine/ coin lists.
     */
    @POST("v2/userBox/wat-gm-cin-list")
    Observable<ResponseBean<WalletGoldCoinList>> wat_gm_cin_list(@Body RequestBody requestBody);

    /**
     * The v2/userBox/ counterpart of wallet_withdraw_list, sharing WalletWithdrawListBean.
     */
    @POST("v2/userBox/wat-withdraw-list")
    Observable<ResponseBean<WalletWithdrawListBean>> wat_withdraw_list(@Body RequestBody requestBody);

    /**
     * The v2/userBox/ counterpart of wallet_settle_account_update; the reply is only the envelope.
     */
    @POST("v2/userBox/wat-settle-account-update")
    Observable<ResponseBean> box_wat_settle_account_update(@Body RequestBody requestBody);

    /**
     * The v2/userBox/ counterpart of wallet_settle_account_data, sharing WalletSettleAccountBean.
     */
    @POST("v2/userBox/wat-settle-account-data")
    Observable<ResponseBean<WalletSettleAccountBean>> box_wat_settle_account_data(@Body RequestBody requestBody);

    /**
     * Declared with raw ResponseBean, so no payload type is given for its answer.
     */
    @POST("v2/user/can-send-message")
    Observable<ResponseBean> can_send_message(@Body RequestBody requestBody);

    //提现页面
    @POST("v2/userBox/withdraw-index-page")
    Observable<ResponseBean<WithdrawIndexPageBean>> box_withdraw_index_page(@Body RequestBody requestBody);

    /**
     * The v2/userBox/ counterpart of wallet_withdraw_add; the reply is the bare envelope.
     */
    @POST("v2/userBox/wat-withdraw-add")
    Observable<ResponseBean> box_wallet_withdraw_add(@Body RequestBody requestBody);

    //VIP－Page
    @POST("v2/pucha/vp-page")
    Observable<ResponseBean<VipPageBean>> vip_page(@Body RequestBody requestBody);

    //VIP－Buy
    @POST("v2/pucha/vp-by")
    Observable<ResponseBean<BookCoinBuyBean>> vip_buy(@Body RequestBody requestBody);

    /**
     * Returns GmCinPageBean, which pairs with gm_cim_by below.
     */
    @POST("v2/userBox/gm-cin-by-page")
    Observable<ResponseBean<GmCinPageBean>> gm_cin_by_page(@Body RequestBody requestBody);

    /**
     * Shares BookCoinBuyBean with book_coin_buy and vip_buy, so all three purchase replies are
     * parsed into one shape.
     */
    @POST("v2/userBox/gm-cin-by")
    Observable<ResponseBean<BookCoinBuyBean>> gm_cim_by(@Body RequestBody requestBody);
}
