/*
 * A one-to-one chat screen that opens only when the target user id is non-zero and differs from
 * the cached own user id; otherwise it finishes at once. Outgoing text and images go to
 * BookApplication's socket service and are also shown at once as locally built Tcp.MessageItem
 * objects. Acks, live messages, history pages, peer info and report reasons come back as EventBus
 * events, which onEvent handles on the main thread. Images pass from a permission request to the
 * picker, then to onActivityResult, an upload, and finally setPhotoMessage. The state shared
 * across these steps is list, isSwipeRefresh and blockType. init must run first, and initView
 * registers with EventBus, which onDestroy undoes.
 */
package hb1311.hxhxh.hbook.message;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.Permission;
import com.luck.picture.lib.permissions.RxPermissions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import hb1311.hxhxh.hbook.BookApplication;
import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.BaseSwipeActivity;
import hb1311.hxhxh.hbook.activity.OtherHomePageActivity;
import hb1311.hxhxh.hbook.adapter.ConversationAdapter;
import hb1311.hxhxh.hbook.bean.EmojiEntity;
import hb1311.hxhxh.hbook.bean.FbReasonList;
import hb1311.hxhxh.hbook.bean.ImInitBean;
import hb1311.hxhxh.hbook.bean.ResponseBean;
import hb1311.hxhxh.hbook.bean.UploadBean;
import hb1311.hxhxh.hbook.bean.UserInfoData;
import hb1311.hxhxh.hbook.http.OnResponseListener;
import hb1311.hxhxh.hbook.http.ProgressObserver;
import hb1311.hxhxh.hbook.http.UploadHttpUtil;
import hb1311.hxhxh.hbook.im.ImImageBean;
import hb1311.hxhxh.hbook.model.FeedbackModel;
import hb1311.hxhxh.hbook.popupWindow.ChatMorePouWin;
import hb1311.hxhxh.hbook.popupWindow.ReportNotesPouWin;
import hb1311.hxhxh.hbook.utils.ACache;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.utils.DialogUtils;
import hb1311.hxhxh.hbook.utils.EventMessage;
import hb1311.hxhxh.hbook.view.KeyboardChangeListener;
import hb1311.hxhxh.hbook.vip.PlacePageActivity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pb.Tcp;

/**
 * The bottom panel more_rl holds either the emoji grid (face_rl) or the photo options (photo_rl),
 * one at a time. It is hidden when the keyboard opens, on send, on a tap on parent, or on a touch
 * outside both bottom_ll and more_rl.
 */
public class ConversationActivity extends BaseSwipeActivity {

    @BindView(R.id.chat_rlv)
    RecyclerView recyclerView;
    @BindView(R.id.chat_ed)
    EditText editText;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.bottom_ll)
    LinearLayout bottom_ll;
    @BindView(R.id.face_rlv)
    RecyclerView face_rlv;
    @BindView(R.id.face_rl)
    RelativeLayout face_rl;
    @BindView(R.id.photo_rl)
    RelativeLayout photo_rl;
    @BindView(R.id.more_rl)
    RelativeLayout more_rl;
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.ic_talk_expression)
    ImageView ic_talk_expression;
    @BindView(R.id.ic_talk_add)
    ImageView ic_talk_add;
    @BindView(R.id.ic_send_tv)
    TextView ic_send_tv;
    @BindView(R.id.iv_more)
    ImageView iv_more;

    private ConversationAdapter adapter;
    private BaseQuickAdapter<EmojiEntity, BaseViewHolder> face_adapter;
    private UserInfoData userInfoData;
    /**
     * send_msg mirrors the editor text: afterTextChanged updates it, and every send path reads it.
     */
    private String avatar = "", name = "", send_msg = "";
    /**
     * Holds only history pages, with the oldest message first; its first item's seq is the cursor
     * for loading older pages. Locally sent and live messages go to the adapter only, not into
     * this list.
     */
    private List<Tcp.MessageItem> list = new ArrayList<>();
    /**
     * isSwipeRefresh is set to true by pull-to-refresh and is not set back to false anywhere in
     * this class. isFace is true while the emoji grid stands in for the keyboard, and it picks the
     * expression icon.
     */
    private boolean isSwipeRefresh = false, isFace = false, isInput = false;
    /**
     * user_id 0 means the extra was missing, which makes init finish. blockType -1 means the block
     * state is unknown, so the menu first asks for the peer's info.
     */
    private int user_id = 0, vip_status = 0, blockType = -1;
    private ChatMorePouWin chatMorePouWin;
    /**
     * Cached after the first fb_reason_list_success event, so later reports open the popup without
     * a new request.
     */
    private FbReasonList fbReasonList;
    private FeedbackModel feedbackModel;
    private ReportNotesPouWin reportNotesPouWin;
    private KeyboardChangeListener mKeyboardChangeListener;

    /**
     * Starts the screen. u_value travels as the "avatar" extra, and every extra key here must
     * match the keys read in init.
     */
    public static void action(Context context, int user_id, String u_value, String name, int vipStatus, int blockType) {
        Intent intent = new Intent(context, ConversationActivity.class);
        intent.putExtra("avatar", u_value);
        intent.putExtra("user_id", user_id);
        intent.putExtra("name", name);
        intent.putExtra("vip_status", vipStatus);
        intent.putExtra("blockType", blockType);
        context.startActivity(intent);
    }

    /**
     * True once visible extent plus scroll offset reaches the full range; for example, 800 + 1200
     * >= 2000 counts as at the bottom. A null view gives false.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange();
    }

    @Override
    protected void bindLayout() {
        setContentView(R.layout.activity_conversation);
    }

    @Override
    protected void init() {
        // Missing extras fall back to user_id 0 and blockType -1.
        user_id = getIntent().getIntExtra("user_id", 0);
        avatar = getIntent().getStringExtra("avatar");
        name = getIntent().getStringExtra("name");
        vip_status = getIntent().getIntExtra("vip_status", 0);
        blockType = getIntent().getIntExtra("blockType", -1);
        // The cached user info is read without a null check, so it must have been stored under
        // "userInfoData" before this screen opens.
        userInfoData = (UserInfoData) ACache.get(mContext).getAsObject("userInfoData");

        //若不是自己得人才进行使用IM系统
        if (user_id != 0 && user_id != userInfoData.getUser_info().getUser_id()) {
            // can_send_message answers asynchronously and may still finish the screen after
            // initView has run.
            initImViewData();
            can_send_message();
            initView();
        } else {
            // Finishing here skips initView, so no EventBus registration happens and no adapter is
            // created.
            finish();
        }
    }

    /**
     * Checks the peer against the push, service and system id lists in the cached "imInit" data,
     * and the first match decides. For push and system ids the menu and input bar are hidden; for
     * service ids both are shown. If no list matches, the layout defaults stay, and if the cache
     * is missing, both are shown.
     */
    private void initImViewData() {
        ImInitBean item = (ImInitBean) ACache.get(mContext).getAsObject("imInit");
        if ((item != null) && (item.getIm_users() != null)) {

            //判断推送用户是否有权限给该聊天对象发送消息
            if ((item.getIm_users().getPush_user_ids() != null) && (item.getIm_users().getPush_user_ids().size() != 0)) {
                for (Integer push_user_id : item.getIm_users().getPush_user_ids()) {
                    if (user_id == push_user_id) {
                        iv_more.setVisibility(View.GONE);
                        bottom_ll.setVisibility(View.GONE);
                        return;
                    }
                }
            }

            //判断客服用户是否有权限给该聊天对象发送消息
            if ((item.getIm_users().getService_user_ids() != null) && (item.getIm_users().getService_user_ids().size() != 0)) {
                for (Integer service_user_id : item.getIm_users().getService_user_ids()) {
                    if (user_id == service_user_id) {
                        iv_more.setVisibility(View.VISIBLE);
                        bottom_ll.setVisibility(View.VISIBLE);
                        return;
                    }
                }
            }

            //判断系统用户是否有权限给该聊天对象发送消息
            if ((item.getIm_users().getSystem_user_ids() != null) && (item.getIm_users().getSystem_user_ids().size() != 0)) {
                for (Integer system_user_id : item.getIm_users().getSystem_user_ids()) {
                    if (user_id == system_user_id) {
                        iv_more.setVisibility(View.GONE);
                        bottom_ll.setVisibility(View.GONE);
                        return;
                    }
                }
            }
        } else {
            iv_more.setVisibility(View.VISIBLE);
            bottom_ll.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        // Registered only after init's self-chat check, so a finished screen never receives
        // events.
        EventBus.getDefault().register(this);
        feedbackModel = new FeedbackModel();

        // The name uses color_ff2442 for vip_status 1 and color_333333 for any other value.
        if (vip_status == 1) {
            name_tv.setTextColor(getResources().getColor(R.color.color_ff2442));
        } else {
            name_tv.setTextColor(getResources().getColor(R.color.color_333333));
        }
        name_tv.setText(name);

        initFaceRecyclerView();

        //键盘打开监听
        mKeyboardChangeListener = KeyboardChangeListener.create(mContext);
        // When the keyboard opens, the list scrolls to the last message and the bottom panel
        // closes, so the keyboard and panel never show together.
        mKeyboardChangeListener.setKeyboardListener(new KeyboardChangeListener.KeyboardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                if (isShow) {
                    setScrollBottom();
                    more_rl.setVisibility(View.GONE);
                }
            }
        });

        initConversationAdapter();

        // Requests the first history page with cursor 0. The reply comes back through the
        // non-refresh branch of "pt_message_history". If the socket is closed, no history is asked
        // for.
        if (BookApplication.client != null && BookApplication.client.isOpen()) {
            BookApplication.jWebSClientService.historyInput(0, user_id);
        }

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-empty input swaps the add button for the send button; clearing the input
                // swaps them back.
                send_msg = editText.getText().toString();
                if (!TextUtils.isEmpty(send_msg)) {
                    ic_send_tv.setVisibility(View.VISIBLE);
                    ic_talk_add.setVisibility(View.GONE);
                } else {
                    ic_send_tv.setVisibility(View.GONE);
                    ic_talk_add.setVisibility(View.VISIBLE);
                }
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME send action posts non-empty text. Returning false lets the editor carry
                // on with its own handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (!TextUtils.isEmpty(send_msg)) {
                        setTextMessage();
                    }
                }
                return false;
            }
        });

        //刷新
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Uses the oldest loaded message's seq, cast to int, as the cursor and marks the
                // reply as a prepend. The request is skipped when nothing is loaded yet or the
                // socket is closed. finishRefresh(500) runs in every case, so the spinner always
                // stops.
                if ((list.size() != 0) && (BookApplication.client != null) && BookApplication.client.isOpen()) {
                    isSwipeRefresh = true;
                    BookApplication.jWebSClientService.historyInput((int) list.get(0).getSeq(), user_id);
                }
                refreshLayout.finishRefresh(500);
            }
        });

    }

    /**
     * 发送消息
     */
    private void setTextMessage() {
        // The current time in milliseconds, as a string, serves as the client message id. The
        // local echo below is built even when the socket is closed. The input is not cleared here;
        // it is cleared when the "pt_ack_send_message" event arrives.
        if ((BookApplication.client != null) && BookApplication.client.isOpen()) {
            BookApplication.jWebSClientService.sendTextMessage(System.currentTimeMillis() + "", user_id, send_msg);
        }

        // Nests Text in MessageContent, then in a MessageBody of type MT_TEXT, then in the
        // MessageItem. sendTime is in seconds (ms / 1000).
        Tcp.MessageItem.Builder item = Tcp.MessageItem.newBuilder();
        item.setSenderId(userInfoData.getUser_info().getUser_id());   //自己的id
        item.setSendTime(System.currentTimeMillis() / 1000);
        item.setReceiverId(user_id); //对方id
        item.setReceiverType(Tcp.ReceiverType.RT_USER);
        Tcp.Text.Builder text = Tcp.Text.newBuilder();
        text.setText(send_msg); //前端输入的消息

        Tcp.MessageContent.Builder body = Tcp.MessageContent.newBuilder();
        body.setText(text.build());

        Tcp.MessageBody.Builder body2 = Tcp.MessageBody.newBuilder();
        body2.setMessageType(Tcp.MessageType.MT_TEXT);
        body2.setMessageContent(body.build());
        item.setMessageBody(body2.build());

        Tcp.MessageItem temp = item.build();
        List<Tcp.MessageItem> list = new ArrayList<>();
        list.add(temp);
        // The echo goes only to the adapter; the history list field is not changed.
        adapter.addData(list);   //刷新消息显示
        recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * Sends an already uploaded image and echoes it as an MT_IMAGE item, using the same nesting as
     * setTextMessage. It closes the bottom panel but does not scroll.
     */
    private void setPhotoMessage(ImImageBean bean) {
        if ((BookApplication.client != null) && BookApplication.client.isOpen()) {
            BookApplication.jWebSClientService.sendImageMessage(System.currentTimeMillis() + "", user_id, bean);
        }

        Tcp.MessageItem.Builder item = Tcp.MessageItem.newBuilder();
        item.setSenderId(userInfoData.getUser_info().getUser_id());   //自己的id
        item.setSendTime(System.currentTimeMillis() / 1000);
        item.setReceiverId(user_id); //对方id
        item.setReceiverType(Tcp.ReceiverType.RT_USER);

        Tcp.Image.Builder image = Tcp.Image.newBuilder();
        image.setId(bean.getId());
        image.setWidth(bean.getWidth());
        image.setHeight(bean.getHeight());
        image.setUrl(bean.getUrl());
        image.setThumbnailUrl(bean.getThumbnail_url());

        Tcp.MessageContent.Builder body = Tcp.MessageContent.newBuilder();
        body.setImage(image);

        Tcp.MessageBody.Builder body2 = Tcp.MessageBody.newBuilder();
        body2.setMessageType(Tcp.MessageType.MT_IMAGE);
        body2.setMessageContent(body.build());
        item.setMessageBody(body2.build());

        Tcp.MessageItem temp = item.build();
        List<Tcp.MessageItem> list = new ArrayList<>();
        list.add(temp);
        adapter.addData(list);   //刷新消息显示
        more_rl.setVisibility(View.GONE);
    }

    private void initConversationAdapter() {
        // The adapter gets the own user info and the peer's avatar. Tapping an image opens
        // BigPictureViewActivity with that image.
        adapter = new ConversationAdapter(mContext, userInfoData.getUser_info(), avatar);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ConversationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String img) {
                BigPictureViewActivity.action(mContext, img, true);
            }
        });
    }

    /**
     * post defers the scroll until after pending layout, such as a panel that was just shown. An
     * empty adapter is skipped so the target index is never -1.
     */
    private void setScrollBottom() {
        if (adapter.getItemCount() != 0) {
            recyclerView.post(() -> recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1));
        }
    }

    private void initFaceRecyclerView() {
        // Seven emoji per row; the items come from AppUtils.parseEmojiList.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 7);
        face_rlv.setLayoutManager(gridLayoutManager);
        face_adapter = new BaseQuickAdapter<EmojiEntity, BaseViewHolder>(R.layout.item_face_rlv_view) {
            @Override
            protected void convert(BaseViewHolder helper, EmojiEntity item) {
                helper.setText(R.id.item_face_tv, item.getUnicode());
            }
        };
        face_adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EmojiEntity emojiEntity = (EmojiEntity) adapter.getItem(position);
                if (!TextUtils.isEmpty(emojiEntity.getUnicode())) {
                    insertEmoji(editText, emojiEntity.getUnicode());
                }
            }
        });
        face_rlv.setAdapter(face_adapter);
        face_adapter.setNewData(AppUtils.parseEmojiList(mContext));
    }

    /**
     * Inserts at the cursor, or appends when there is no cursor or it sits at the end. For
     * example, with "ab" and cursor 1, inserting X gives "aXb"; with cursor 2, it appends "abX".
     */
    private void insertEmoji(EditText mEditText, String emoji) {
        int curIndex = mEditText.getSelectionStart();
        Editable editable = mEditText.getEditableText();
        if (curIndex < 0 || curIndex >= editable.length()) {
            editable.append(emoji);
        } else {
            editable.insert(curIndex, emoji);
        }
    }

    @OnClick({R.id.ic_talk_add, R.id.ic_talk_expression, R.id.ic_talk_photograph
            , R.id.ic_talk_album, R.id.send_tv, R.id.ic_send_tv, R.id.ic_talk_delete, R.id.parent, R.id.iv_back, R.id.iv_more})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                // With a known blockType the menu opens at once. Otherwise the peer's info is
                // requested, and the "pt_user_info" event sets blockType and opens the menu. If
                // the socket is closed, nothing happens.
                if (blockType != -1) {
                    showChatMorePouWin();
                } else {
                    if ((BookApplication.client != null) && BookApplication.client.isOpen()) {
                        BookApplication.jWebSClientService.getUserInfo(user_id);
                    }
                }
                break;
            case R.id.ic_talk_add:
                // The keyboard closes first, then the panel opens on the photo options.
                AppUtils.closeKeyboard(editText);
                more_rl.setVisibility(View.VISIBLE);
                face_rl.setVisibility(View.GONE);
                photo_rl.setVisibility(View.VISIBLE);
                setScrollBottom();
                break;
            case R.id.ic_talk_expression:
                // A second tap returns to the keyboard, and the keyboard listener then closes the
                // panel. A first tap hides the keyboard and shows the emoji grid.
                if (isFace) {
                    ic_talk_expression.setImageResource(R.drawable.ic_talk_expression);
                    isFace = false;
                    AppUtils.showSoftKeyboard(editText);
                } else {
                    ic_talk_expression.setImageResource(R.drawable.ic_talk_keyboard);
                    isFace = true;

                    AppUtils.closeKeyboard(editText);
                    more_rl.setVisibility(View.VISIBLE);
                    face_rl.setVisibility(View.VISIBLE);
                    photo_rl.setVisibility(View.GONE);
                    setScrollBottom();
                }
                break;
            case R.id.ic_talk_photograph:
                updateImage(true);
                break;
            case R.id.ic_talk_album:
                updateImage(false);
                break;
            case R.id.send_tv:
                more_rl.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(send_msg)) {
                    setTextMessage();
                }
                break;
            case R.id.ic_send_tv:
                // Unlike send_tv, this button also puts the expression icon back and clears
                // isFace, so the next tap opens the emoji grid.
                more_rl.setVisibility(View.GONE);
                ic_talk_expression.setImageResource(R.drawable.ic_talk_expression);
                isFace = false;
                if (!TextUtils.isEmpty(send_msg)) {
                    setTextMessage();
                }
                break;
            case R.id.ic_talk_delete:
                // A synthetic down and up of the delete key makes the editor delete at the cursor
                // just as a hardware backspace would.
                KeyEvent delKey = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                KeyEvent delKeyUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                editText.onKeyDown(KeyEvent.KEYCODE_DEL, delKey);
                editText.onKeyUp(KeyEvent.KEYCODE_DEL, delKeyUp);
                break;
            case R.id.parent:
                more_rl.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Asks the server whether this peer can be messaged. An unsuccessful response shows the
     * server's message and closes the screen; a successful one changes nothing.
     */
    private void can_send_message() {
        HashMap map = new HashMap<>();
        map.put("user_id", user_id);
        requestFactory.can_send_message(map, new ProgressObserver<>(new OnResponseListener<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean item) {
                if (!item.isSuccess()) {
                    toast(item.message);
                    finish();
                }
            }
        }, mContext, true));
    }

    private void showChatMorePouWin() {
        chatMorePouWin = new ChatMorePouWin(mContext, blockType, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option dismisses the popup before it acts.
                chatMorePouWin.dismiss();
                switch (v.getId()) {
                    case R.id.chat_more_home_tv:
                        OtherHomePageActivity.action(mContext, user_id);
                        break;
                    case R.id.chat_more_block_tv:
                        // The second argument to blockChatUserInput is 0 when blockType is 2 and 2
                        // for any other value; for example, blockType 1 sends 2. The screen closes
                        // only if the request was actually sent.
                        int previousStatus = 0;
                        if (blockType != 2) {
                            previousStatus = 2;
                        }
                        if ((BookApplication.client != null) && BookApplication.client.isOpen()) {
                            BookApplication.jWebSClientService.blockChatUserInput(user_id, previousStatus);
                            finish();
                        }
                        break;
                    case R.id.chat_more_report_tv:
                        // If reasons are cached, the report popup (type 3) opens directly.
                        // Otherwise they are requested, and the "fb_reason_list_success" event
                        // opens the popup.
                        if (fbReasonList != null) {
                            reportNotesPouWin = new ReportNotesPouWin(mContext, 3, user_id, fbReasonList);
                            reportNotesPouWin.showAtLocation((View) findViewById(R.id.parent), Gravity.BOTTOM, 0, 0);
                        } else {
                            feedbackModel.feedback_reason_list(mContext);
                        }
                        break;
                }
            }
        });
        chatMorePouWin.setBackgroundDrawable(new BitmapDrawable());
        chatMorePouWin.showAtLocation((View) findViewById(R.id.parent), Gravity.BOTTOM, 0, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage msg) {
        // Dispatches socket and model results by tag; any tag not listed is ignored.
        switch (msg.getTag()) {
            case "pt_ack_send_message":
                Tcp.SendMessageOutput output = (Tcp.SendMessageOutput) msg.getObj();
                // ackType 2 shows the VIP dialog, which opens PlacePageActivity when confirmed.
                // ackType 1 shows the server message. Any other value acknowledges the message id,
                // parsed as a long and cast to int. The input is cleared in all three cases.
                if (output.getAckType() == 2) {
                    DialogUtils.showVipDialog(mContext, new DialogUtils.ActionClickListener() {
                        @Override
                        public void ensureClick() {
                            PlacePageActivity.action(mContext, true);
                        }
                    });
                } else if (output.getAckType() == 1) {
                    toast(output.getMessage());
                } else {
                    int id = (int) Long.parseLong(output.getMessageId());
                    if ((BookApplication.client != null) && BookApplication.client.isOpen()) {
                        BookApplication.jWebSClientService.messageACK(id, (int) System.currentTimeMillis());
                    }
                }
                editText.setText("");
                break;
            case "pt_message":
                // 收取在线消息
                Tcp.MessageItem responseRS = (Tcp.MessageItem) msg.getObj();
                // Live messages appear only if they come from the current peer. The list
                // auto-scrolls only when it was already at the bottom, so reading older messages
                // is not interrupted.
                if (responseRS.getSenderId() == user_id) {  //是和当前用户得聊天界面才刷新
                    List<Tcp.MessageItem> list2 = new ArrayList<>();
                    list2.add(responseRS);
                    adapter.addData(list2);   //刷新消息显示
                    if (isSlideToBottom(recyclerView)) {
                        recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
                    }
                }
                break;
            case "pt_message_history":
                //收取历史消息
                List<Tcp.MessageItem> data = msg.getList();
                // For a refresh, the older page goes in front of both list and adapter, and the
                // view scrolls to the top. Otherwise the page is appended to list, the adapter is
                // reset to the whole list, and the view scrolls to the end.
                if (isSwipeRefresh) {   //是否下拉加载消息
                    list.addAll(0, data);
                    adapter.prependData(data);
                    recyclerView.smoothScrollToPosition(0);
                    refreshLayout.finishRefresh();
                } else {
                    list.addAll(data);
                    adapter.setData(list);
                    recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
                }
                break;
            case "pt_user_info":
                // Stores the peer's block state, so later menu taps skip the request, and then
                // opens the menu.
                Tcp.ChatUser chatUser = (Tcp.ChatUser) msg.getObj();
                blockType = chatUser.getBlockTypeValue();
                showChatMorePouWin();
                break;
            case "fb_reason_list_success":
                // Caches the reasons for later reports, then opens the report popup.
                fbReasonList = (FbReasonList) msg.getObj();
                reportNotesPouWin = new ReportNotesPouWin(mContext, 3, user_id, fbReasonList);
                reportNotesPouWin.showAtLocation((View) findViewById(R.id.parent), Gravity.BOTTOM, 0, 0);
                break;
        }
    }


    private void updateImage(boolean isCamera) {
        // requestEach emits one Permission per requested permission. The one-element array is a
        // mutable flag the inner class can change, so the picker opens at most once, on the first
        // granted emission. For example, if camera is denied and storage granted, it opens on the
        // second emission.
        RxPermissions permissions = new RxPermissions(mContext);
        final boolean[] opened = {false};
        permissions.requestEach(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted && !opened[0]) {
                            opened[0] = true;
                            select(isCamera);
                        }
                    }
                });
    }

    private void select(boolean isCamera) {
        // One image, compressed and not cropped, with a camera button when isCamera is true. The
        // result arrives in onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(isCamera)// 是否显示拍照按钮 true or false
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .freeStyleCropEnabled(true)  // 裁剪框是否可拖拽 true or false
                .hideBottomControls(false)// 是否隐藏uCrop工具栏 true or false
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are used, and only the first picked item. An item without a
        // compressed file is not uploaded.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                    if ((list != null) && (!list.isEmpty())) {
                        LocalMedia localMedia = list.get(0);
                        if (localMedia.isCompressed()) {
                            uploadImg(localMedia.getCompressPath(), localMedia.getWidth(), localMedia.getHeight());
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Uploads one file. On a response with code 1 and data, the returned file URL serves as both
     * the image URL and the thumbnail URL. The id is the current time in milliseconds. Other
     * responses show a failure toast, and onFailed does nothing.
     */
    private void uploadImg(String url, int width, int height) {
        List<String> list = new ArrayList<>();
        list.add(url);
        UploadHttpUtil.appUpload(mContext, UploadHttpUtil.fileUrl, list,
                5, new UploadHttpUtil.UploadHttpCallBack() {
                    @Override
                    public void onSuccess(String str) {
                        Gson gsonObject = new Gson();
                        final UploadBean item = gsonObject.fromJson(str, UploadBean.class);
                        if ((null != item) && (item.getCode() == 1) && (item.getData() != null)) {
                            ImImageBean imImageBean = new ImImageBean();
                            imImageBean.setUrl(item.getData().getFile());
                            imImageBean.setThumbnail_url(item.getData().getFile());
                            // The picker's size is used when both sides are non-zero. Otherwise
                            // the size is read from the file, and if that returns null, width and
                            // height stay unset.
                            if ((width != 0) && (height != 0)) {
                                imImageBean.setWidth(width);
                                imImageBean.setHeight(height);
                            } else {
                                int[] pictureWH = AppUtils.getPictureWidth(url);
                                if (null != pictureWH) {
                                    imImageBean.setWidth(pictureWH[0]);
                                    imImageBean.setHeight(pictureWH[1]);
                                }
                            }
                            imImageBean.setId(System.currentTimeMillis() + "");
                            // setPhotoMessage changes the adapter and views, so it is posted to
                            // the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setPhotoMessage(imImageBean);
                                }
                            });
                        } else {
                            toast("發送失敗");
                        }
                    }

                    @Override
                    public void onFailed() {
                    }
                });
    }

    /**
     * Acts only on ACTION_DOWN and always passes the event to super, so normal touch handling
     * continues.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {  //点击空白 隐藏键盘
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, event)) {
                AppUtils.closeKeyboard(editText);
            }
            if (more_rl.getVisibility() == View.VISIBLE) {
                // The panel closes only when the touch lands outside both the input bar and the
                // panel.
                if (!inRangeOfView(bottom_ll, event) && !inRangeOfView(more_rl, event)) {
                    more_rl.setVisibility(View.GONE);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Returns true when the focused view is an EditText and the touch lies outside its
     * window-located bounds. Edges count as outside; for example, with left 0 and width 300, x 0
     * is outside and x 150 is inside. Any other focus returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            //判断触摸点位置坐标是否不在当前的视图中
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    /**
     * Tests the touch against the view's screen bounds with the edges included; for example, at x
     * 100 and width 50, both 100 and 150 count as inside.
     */
    private boolean inRangeOfView(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        return !(ev.getX() < x)
                && !(ev.getX() > (x + view.getWidth()))
                && !(ev.getY() < y)
                && !(ev.getY() > (y + view.getHeight()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in initView.
        EventBus.getDefault().unregister(this);
    }

}
