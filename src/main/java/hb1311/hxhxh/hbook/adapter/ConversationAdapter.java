/*
 * Renders a one-to-one chat transcript in a RecyclerView, picking a sent-side or received-side row
 * layout for each message by comparing its sender id with the current user's id. setData, addData
 * and prependData mutate the one backing list, which getItemViewType, onBindViewHolder and
 * setChatTime all read by position. Binding loads the avatar, shows a timestamp only after a large
 * enough gap from the previous message, and then lets setMessage reveal just the views for the
 * message type: text, face, sized image, or a custom JSON payload for a shared note, a shared user
 * card or a note push.
 */
package hb1311.hxhxh.hbook.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import hb1311.hxhxh.hbook.R;
import hb1311.hxhxh.hbook.activity.NoteBrowsingActivity;
import hb1311.hxhxh.hbook.activity.OtherHomePageActivity;
import hb1311.hxhxh.hbook.activity.VerticalVideoActivity;
import hb1311.hxhxh.hbook.bean.UserInfoData;
import hb1311.hxhxh.hbook.im.ImCustomBean;
import hb1311.hxhxh.hbook.utils.AppUtils;
import hb1311.hxhxh.hbook.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import pb.Tcp.MessageBody;
import pb.Tcp.MessageItem;
import pb.Tcp.MessageType;

/**
 * Adapter over a single list of protobuf MessageItem objects; the two ViewHolder classes hold the
 * same set of view references, so setMessage can serve both layouts through one parameter list.
 */
public class ConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type code returned by getItemViewType when the message's sender is the current user;
     * any other value makes onCreateViewHolder inflate the receive layout.
     */
    public static final int SENDER_ITEM = 1;
    public static final int RECEIVER_ITEM = 2;
    /**
     * Avatar URL of the other participant, drawn on every received row; an empty string skips the
     * load.
     */
    private String mAvatar = "";
    /**
     * Owned by the adapter: setData copies the caller's items in rather than keeping the caller's
     * list, so later changes to that list do not reach the adapter.
     */
    private List<MessageItem> list = new ArrayList<>();
    private Context mContext;
    /**
     * Current user's profile, used for two things: the avatar on sent rows and the id that
     * getItemViewType compares against each sender id.
     */
    private UserInfoData.UserInfoBean mUserInfoBean;
    private LayoutInflater inflater;
    /**
     * Stays null until setOnItemClickListener is called; image taps are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener;
    /**
     * Center-crop followed by 10dp rounding on all corners; used for the image thumbnail inside
     * chat bubbles.
     */
    public MultiTransformation<Bitmap> multiLeft;
    /**
     * Center-crop followed by 21dp rounding on only the two top corners, used for shared-note
     * thumbnails and for the background of a shared user card.
     */
    public MultiTransformation<Bitmap> multiLeft2;
    /**
     * Same top-corner shape as multiLeft2 but with an 8dp radius, used for the thumbnail on
     * note-push cards.
     */
    public MultiTransformation<Bitmap> multiLeft3;

    /**
     * Converts dp radii to pixels through AppUtils.dip2px using the given context, so the three
     * transformations are built once here and reused for every bind instead of being rebuilt per
     * row.
     */
    public ConversationAdapter(Context context, UserInfoData.UserInfoBean userinfoBean, String avatar) {
        this.mContext = context;
        this.mUserInfoBean = userinfoBean;
        this.mAvatar = avatar;
        inflater = LayoutInflater.from(mContext);
        multiLeft = new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCornersTransformation(AppUtils.dip2px(mContext, 10), 0, RoundedCornersTransformation.CornerType.ALL));
        //用于分享笔记的多角度加载
        RoundedCornersTransformation left = new RoundedCornersTransformation(AppUtils.dip2px(mContext, 21), 0, RoundedCornersTransformation.CornerType.TOP_LEFT);
        // Two separate single-corner transformations are chained because each
        // RoundedCornersTransformation rounds only its own CornerType; chaining left then right
        // rounds both top corners and leaves the bottom square.
        RoundedCornersTransformation right = new RoundedCornersTransformation(AppUtils.dip2px(mContext, 21), 0, RoundedCornersTransformation.CornerType.TOP_RIGHT);
        multiLeft2 = new MultiTransformation<Bitmap>(new CenterCrop(), left, right);
        RoundedCornersTransformation left3 = new RoundedCornersTransformation(AppUtils.dip2px(mContext, 8), 0, RoundedCornersTransformation.CornerType.TOP_LEFT);
        RoundedCornersTransformation right3 = new RoundedCornersTransformation(AppUtils.dip2px(mContext, 8), 0, RoundedCornersTransformation.CornerType.TOP_RIGHT);
        multiLeft3 = new MultiTransformation<Bitmap>(new CenterCrop(), left3, right3);
    }


    /**
     * Replaces the whole list and redraws everything; passing an empty list clears the chat.
     */
    public void setData(List<MessageItem> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends to the end. After addAll the new block starts at size minus the added count: with 10
     * items and 3 new ones the size becomes 13, so rows 10 to 12 are announced. An empty list
     * notifies a range of zero.
     */
    public void addData(List<MessageItem> data) {
        list.addAll(data);
        notifyItemRangeInserted(list.size() - data.size(), data.size());
    }

    /**
     * Inserts older messages at the top; every existing row shifts down by data.size(), and only
     * the new range at index 0 is reported to the RecyclerView.
     */
    public void prependData(List<MessageItem> data) {
        list.addAll(0, data);
        notifyItemRangeInserted(0, data.size());
    }

    /**
     * Chooses the layout from the code produced by getItemViewType; both holders expose fields
     * with the same names, so the row XML files must each define every id the holders look up.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == SENDER_ITEM) {
            View view = inflater.inflate(R.layout.item_chat_send_view, parent, false);
            viewHolder = new sendViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_chat_receive_view, parent, false);
            viewHolder = new receiveViewHolder(view);
        }
        return viewHolder;
    }

    /**
     * Both branches follow the same order: load the avatar, then set the timestamp, then the
     * message content, then the avatar click. Only the avatar source differs: the current user's
     * head image for sent rows, mAvatar for received rows.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageItem messageItem = list.get(position);
        if (holder instanceof sendViewHolder) {
            // The load is skipped when the URL is empty, so a recycled row keeps whatever image
            // its avatar view already showed.
            if (!TextUtils.isEmpty(mUserInfoBean.getUser_head_img())) {
                Glide.with(mContext)
                        .load(new GlideUrl(mUserInfoBean.getUser_head_img()))
                        .apply(RequestOptions.circleCropTransform())
                        .into(((sendViewHolder) holder).item_chat_avatar_iv);
            }
            setChatTime(((sendViewHolder) holder).item_chat_time_tv, messageItem, position);
            setMessage(((sendViewHolder) holder).item_chat_tv
                    , ((sendViewHolder) holder).item_chat_iv
                    , messageItem
                    , ((sendViewHolder) holder).item_share_rl
                    , ((sendViewHolder) holder).item_share_note_ll
                    , ((sendViewHolder) holder).item_share_note_iv
                    , ((sendViewHolder) holder).item_share_note_tv
                    , ((sendViewHolder) holder).item_share_note_avatar_iv
                    , ((sendViewHolder) holder).item_share_note_name_tv
                    , ((sendViewHolder) holder).item_share_user_rl
                    , ((sendViewHolder) holder).user_background_img
                    , ((sendViewHolder) holder).user_name
                    , ((sendViewHolder) holder).user_notes
                    , ((sendViewHolder) holder).user_funs
                    , ((sendViewHolder) holder).user_signature
                    , ((sendViewHolder) holder).go_home_ll
                    , ((sendViewHolder) holder).user_head_img
                    , ((sendViewHolder) holder).msg_ll
                    , ((sendViewHolder) holder).msg_push_ll
                    , ((sendViewHolder) holder).msg_note_iv
                    , ((sendViewHolder) holder).msg_note_type_iv
                    , ((sendViewHolder) holder).msg_note_title_tv
                    , ((sendViewHolder) holder).msg_note_head_iv
                    , ((sendViewHolder) holder).msg_note_name_tv);
            // Attached on every bind because the holder may have been recycled from a row for a
            // different message.
            setAvatar(((sendViewHolder) holder).item_chat_avatar_iv, messageItem);
        } else {
            if (!TextUtils.isEmpty(mAvatar)) {
                Glide.with(mContext)
                        .load(new GlideUrl(mAvatar))
                        .apply(RequestOptions.circleCropTransform())
                        .into(((receiveViewHolder) holder).item_chat_avatar_iv);
            }
            setChatTime(((receiveViewHolder) holder).item_chat_time_tv, messageItem, position);
            setMessage(((receiveViewHolder) holder).item_chat_tv
                    , ((receiveViewHolder) holder).item_chat_iv
                    , messageItem
                    , ((receiveViewHolder) holder).item_share_rl
                    , ((receiveViewHolder) holder).item_share_note_ll
                    , ((receiveViewHolder) holder).item_share_note_iv
                    , ((receiveViewHolder) holder).item_share_note_tv
                    , ((receiveViewHolder) holder).item_share_note_avatar_iv
                    , ((receiveViewHolder) holder).item_share_note_name_tv
                    , ((receiveViewHolder) holder).item_share_user_rl
                    , ((receiveViewHolder) holder).user_background_img
                    , ((receiveViewHolder) holder).user_name
                    , ((receiveViewHolder) holder).user_notes
                    , ((receiveViewHolder) holder).user_funs
                    , ((receiveViewHolder) holder).user_signature
                    , ((receiveViewHolder) holder).go_home_ll
                    , ((receiveViewHolder) holder).user_head_img
                    , ((receiveViewHolder) holder).msg_ll
                    , ((receiveViewHolder) holder).msg_push_ll
                    , ((receiveViewHolder) holder).msg_note_iv
                    , ((receiveViewHolder) holder).msg_note_type_iv
                    , ((receiveViewHolder) holder).msg_note_title_tv
                    , ((receiveViewHolder) holder).msg_note_head_iv
                    , ((receiveViewHolder) holder).msg_note_name_tv);
            setAvatar(((receiveViewHolder) holder).item_chat_avatar_iv, messageItem);
        }
    }

    /**
     * 设置头像
     *
     * @param itemChatAvatarIv
     * @param messageItem
     */
    private void setAvatar(ImageView itemChatAvatarIv, MessageItem messageItem) {
        itemChatAvatarIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures messageItem from this bind; rebinding the row replaces the listener, so
                // the click always matches the message currently shown.
                OtherHomePageActivity.action(mContext, (int) messageItem.getSenderId());
            }
        });
    }

    /**
     * 设置聊天时间
     *
     * @param itemChatTimeTv
     * @param messageItem
     * @param position
     */
    private void setChatTime(TextView itemChatTimeTv, MessageItem messageItem, int position) {
        // The first row always shows its time, because it has no earlier message to compare with.
        if (position == 0) {
            itemChatTimeTv.setVisibility(View.VISIBLE);
            // The send time is multiplied by 1000L before formatting; the long literal makes the
            // product long, so a large int send time cannot overflow during the multiplication.
            itemChatTimeTv.setText(TimeUtils.getTimeShowString(messageItem.getSendTime() * 1000L, false));
        } else {
            MessageItem messageItem1 = list.get(position - 1);
            // Compares the previous message's time with this one's; the time label is shown only
            // when TimeUtils.compareTime returns 5 or more, otherwise the label is removed from
            // layout with GONE so no blank gap is left.
            long u = TimeUtils.compareTime(messageItem1.getSendTime() * 1000L, messageItem.getSendTime() * 1000L);
            if (u >= 5) {
                itemChatTimeTv.setVisibility(View.VISIBLE);
                itemChatTimeTv.setText(TimeUtils.getTimeShowString(messageItem.getSendTime() * 1000L, false));
            } else {
                itemChatTimeTv.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 根据type设置文字、图片、动画、分享内容
     *
     * @param itemChatTv
     * @param itemChatIv
     * @param messageItem
     */
    private void setMessage(TextView itemChatTv
            , ImageView itemChatIv
            , MessageItem messageItem
            , RelativeLayout item_share_rl
            , LinearLayout item_share_note_ll
            , ImageView item_share_note_iv
            , TextView item_share_note_tv
            , ImageView item_share_note_avatar_iv
            , TextView item_share_note_name_tv
            , RelativeLayout item_share_user_rl
            , ImageView user_background_img
            , TextView user_name
            , TextView user_notes
            , TextView user_funs
            , TextView user_signature
            , LinearLayout go_home_ll
            , ImageView user_head_img
            , LinearLayout msg_ll
            , LinearLayout msg_push_ll
            , ImageView msg_note_iv
            , ImageView msg_note_type_iv
            , TextView msg_note_title_tv
            , ImageView msg_note_head_iv
            , TextView msg_note_name_tv) {
        // Every branch sets the visibility of all sibling containers it touches because the row
        // views are recycled; without these resets a text row reused from an image row would still
        // show the old image.
        MessageBody messageBody = messageItem.getMessageBody();
        MessageType messageType = messageBody.getMessageType();
        // Text messages show only the text view inside the normal bubble container and hide the
        // image and share card.
        if (messageType == MessageType.MT_TEXT) {
            msg_ll.setVisibility(View.VISIBLE);
            msg_push_ll.setVisibility(View.GONE);
            itemChatTv.setVisibility(View.VISIBLE);
            itemChatIv.setVisibility(View.GONE);
            item_share_rl.setVisibility(View.GONE);
            itemChatTv.setText(messageBody.getMessageContent().getText().getText());
        } else if (messageType == MessageType.MT_FACE) {
            msg_ll.setVisibility(View.VISIBLE);
            msg_push_ll.setVisibility(View.GONE);
            itemChatTv.setVisibility(View.GONE);
            itemChatIv.setVisibility(View.VISIBLE);
            item_share_rl.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(messageBody.getMessageContent().getFace().getFaceUrl())) {
                Glide.with(mContext)
                        .load(new GlideUrl(messageBody.getMessageContent().getFace().getFaceUrl()))
                        .into(itemChatIv);
            }
        } else if (messageType == MessageType.MT_IMAGE) {
            msg_ll.setVisibility(View.VISIBLE);
            msg_push_ll.setVisibility(View.GONE);
            itemChatTv.setVisibility(View.GONE);
            itemChatIv.setVisibility(View.VISIBLE);
            item_share_rl.setVisibility(View.GONE);
            //根据widh与height设置图片的宽高
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            int width = messageBody.getMessageContent().getImage().getWidth();
            int height = messageBody.getMessageContent().getImage().getHeight();
            int displayWidth = AppUtils.getDisplayWidth();
            // A zero width or height means no usable size was sent, so the fixed 210x280dp
            // fallback is used instead of dividing by zero below.
            if (width != 0 && height != 0) {
                // Images at least 65% of the screen width are scaled down to that width while
                // keeping their aspect ratio. Example: on a 1080px display the cap is 702px; a
                // 1404x1000 image gives h = 1000 * 702 / 1404 = 500, so it is drawn at 702x500.
                if (width >= displayWidth * 0.65) {
                    // Multiplies before dividing so integer division does not lose the ratio; the
                    // cap is truncated to int first, matching the width set on the next line.
                    int h = (height * (int) (displayWidth * 0.65)) / width;
                    layoutParams.width = (int) (displayWidth * 0.65);
                    layoutParams.height = h;
                    itemChatIv.setLayoutParams(layoutParams);
                } else {
                    // Smaller images keep their raw pixel size, e.g. 400x300 stays 400x300 on the
                    // 1080px display above.
                    layoutParams.width = width;
                    layoutParams.height = height;
                    itemChatIv.setLayoutParams(layoutParams);
                }
            } else {
                layoutParams.width = AppUtils.dip2px(210);
                layoutParams.height = AppUtils.dip2px(280);
                itemChatIv.setLayoutParams(layoutParams);
            }

            // The thumbnail, not the full image, is shown in the bubble; the full URL is what the
            // click listener at the end passes on.
            if (!TextUtils.isEmpty(messageBody.getMessageContent().getImage().getThumbnailUrl())) {
                Glide.with(mContext).load(new GlideUrl(messageBody.getMessageContent().getImage().getThumbnailUrl()))
                        .apply(RequestOptions.bitmapTransform(multiLeft))
                        .into(itemChatIv);
            }
        } else if (messageType == MessageType.MT_VOICE) {
        } else if (messageType == MessageType.MT_CUSTOM) {
            // Custom messages hide the plain text and image and show the share container; which
            // share layout appears inside it is decided by the type field of the JSON payload.
            itemChatTv.setVisibility(View.GONE);
            itemChatIv.setVisibility(View.GONE);
            item_share_rl.setVisibility(View.VISIBLE);
            String data = messageBody.getMessageContent().getCustom().getData();
            Gson gson = new Gson();
            // The payload is JSON text carried in the custom content; Gson maps it onto
            // ImCustomBean, whose integer type selects one of the three cases below.
            ImCustomBean imCustomBean = gson.fromJson(data, ImCustomBean.class);
            ImCustomBean.DataBean dataBean = imCustomBean.getData();
            // Note share: shows the note card inside the bubble, with the note thumbnail rounded
            // on top, the author's circular avatar and the author's name.
            if (imCustomBean.getType() == 1) {//分享笔记
                msg_ll.setVisibility(View.VISIBLE);
                msg_push_ll.setVisibility(View.GONE);
                item_share_note_ll.setVisibility(View.VISIBLE);
                item_share_user_rl.setVisibility(View.GONE);
                item_share_note_tv.setText(dataBean.getNote_title());
                if (!TextUtils.isEmpty(dataBean.getNote_thumbnail())) {
                    Glide.with(mContext)
                            .load(new GlideUrl(dataBean.getNote_thumbnail()))
                            .apply(RequestOptions.bitmapTransform(multiLeft2))
                            .into(item_share_note_iv);
                }
                if (!TextUtils.isEmpty(dataBean.getUser_head_img())) {
                    Glide.with(mContext)
                            .load(new GlideUrl(dataBean.getUser_head_img()))
                            .apply(RequestOptions.circleCropTransform())
                            .into(item_share_note_avatar_iv);
                }
                item_share_note_name_tv.setText(dataBean.getUser_name());
                // The click reads note_type when tapped: 2 opens the vertical video screen with
                // the fixed "home_discover" source, -1 and an empty string; any other value opens
                // the note browsing screen.
                item_share_note_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int note_type = dataBean.getNote_type();
                        if (note_type == 2) {
                            VerticalVideoActivity.action(mContext, dataBean.getNote_id(), "home_discover", -1, "");
                        } else {
                            NoteBrowsingActivity.action(mContext, dataBean.getNote_id());
                        }
                    }
                });
            } else if (imCustomBean.getType() == 2) {//分享名片
                msg_ll.setVisibility(View.VISIBLE);
                msg_push_ll.setVisibility(View.GONE);
                item_share_note_ll.setVisibility(View.GONE);
                item_share_user_rl.setVisibility(View.VISIBLE);
                // Without a background URL the bundled bg_home drawable is loaded with the same
                // top-rounded shape, so the card never shows a leftover image from a recycled row.
                if (!TextUtils.isEmpty(dataBean.getUser_background_img())) {
                    Glide.with(mContext)
                            .load(new GlideUrl(dataBean.getUser_background_img()))
                            .apply(RequestOptions.bitmapTransform(multiLeft2))
                            .into(user_background_img);
                } else {
                    Glide.with(mContext)
                            .load(R.drawable.bg_home)
                            .apply(RequestOptions.bitmapTransform(multiLeft2))
                            .into(user_background_img);
                }
                if (!TextUtils.isEmpty(dataBean.getUser_head_img())) {
                    Glide.with(mContext)
                            .load(new GlideUrl(dataBean.getUser_head_img()))
                            .apply(RequestOptions.circleCropTransform())
                            .into(user_head_img);
                }
                user_name.setText(dataBean.getUser_name());
                user_signature.setText(dataBean.getUser_signature());
                // The counts are joined to fixed Chinese labels for notes and fans with a middle
                // dot; string concatenation also prints null if the bean holds no value.
                user_notes.setText("笔记·" + dataBean.getUser_notes());
                user_funs.setText("粉丝·" + dataBean.getUser_funs());
                // Opens the profile of the user shown on the card, not the sender of the message.
                go_home_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OtherHomePageActivity.action(mContext, dataBean.getUser_id());
                    }
                });
            } else if (imCustomBean.getType() == 3) {//笔记推送
                msg_ll.setVisibility(View.GONE);
                msg_push_ll.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(dataBean.getNote_thumbnail())) {
                    Glide.with(mContext).load(new GlideUrl(dataBean.getNote_thumbnail()))
                            .apply(RequestOptions.bitmapTransform(multiLeft3))
                            .into(msg_note_iv);
                }
                // The small type badge is hidden for note_type 1 and set to the video or audio
                // icon for 2 or 3; any other value leaves the badge as the recycled row left it.
                if (dataBean.getNote_type() == 1) { //文字
                    msg_note_type_iv.setVisibility(View.GONE);
                } else if (dataBean.getNote_type() == 2) { //视频
                    msg_note_type_iv.setVisibility(View.VISIBLE);
                    msg_note_type_iv.setImageResource(R.drawable.ic_push_video);
                } else if (dataBean.getNote_type() == 3) { //音频
                    msg_note_type_iv.setVisibility(View.VISIBLE);
                    msg_note_type_iv.setImageResource(R.drawable.ic_push_audio);
                }
                msg_note_title_tv.setText(dataBean.getNote_title());
                msg_note_name_tv.setText(dataBean.getUser_name());
                if (!TextUtils.isEmpty(dataBean.getUser_head_img())) {
                    Glide.with(mContext).load(new GlideUrl(dataBean.getUser_head_img())).apply(RequestOptions.circleCropTransform()).into(msg_note_head_iv);
                }
                // Uses the same navigation rule as the note-share click: note_type 2 goes to the
                // video screen, anything else to note browsing.
                msg_push_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int note_type = dataBean.getNote_type();
                        if (note_type == 2) {
                            VerticalVideoActivity.action(mContext, dataBean.getNote_id(), "home_discover", -1, "");
                        } else {
                            NoteBrowsingActivity.action(mContext, dataBean.getNote_id());
                        }
                    }
                });
            }
        }
        // Set for every message type, not only images; the tap sends the full image URL from the
        // message content to the registered listener, and nothing happens while no listener is
        // registered.
        itemChatIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(messageBody.getMessageContent().getImage().getUrl());
                }
            }
        });
    }

    /**
     * A message counts as sent by the current user when its long sender id, narrowed to int,
     * equals the user id from mUserInfoBean; every other message uses the receive layout.
     */
    @Override
    public int getItemViewType(int position) {
        MessageItem messageItem = list.get(position);
        if ((int) messageItem.getSenderId() == mUserInfoBean.getUser_id()) {
            return SENDER_ITEM;
        } else {
            return RECEIVER_ITEM;
        }
    }

    /**
     * Backed directly by the adapter's list, so it matches what the data methods last set.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches every view of the sent-row layout once at creation so binding does not repeat
     * findViewById for each message.
     */
    class sendViewHolder extends RecyclerView.ViewHolder {
        TextView item_chat_time_tv;
        TextView item_chat_tv;
        ImageView ic_talk_repeat;
        ImageView item_chat_iv;
        ImageView item_chat_avatar_iv;
        RelativeLayout item_share_rl;
        LinearLayout item_share_note_ll;
        ImageView item_share_note_iv;
        TextView item_share_note_tv;
        ImageView item_share_note_avatar_iv;
        TextView item_share_note_name_tv;
        RelativeLayout item_share_user_rl;
        ImageView user_background_img;
        TextView user_name;
        TextView user_notes;
        TextView user_funs;
        TextView user_signature;
        LinearLayout go_home_ll;
        ImageView user_head_img;
        /**
         * msg_ll is the container for ordinary bubbles and msg_push_ll the container for note-push
         * cards; setMessage shows exactly one of them for text, face, image and the three custom
         * types.
         */
        LinearLayout msg_ll;
        LinearLayout msg_push_ll;
        ImageView msg_note_iv;
        ImageView msg_note_type_iv;
        ImageView msg_note_head_iv;
        TextView msg_note_title_tv;
        TextView msg_note_name_tv;

        /**
         * findViewById returns null for any id missing from the inflated layout, and setMessage
         * would then fail on first use of that view.
         */
        sendViewHolder(View itemView) {
            super(itemView);
            item_chat_time_tv = itemView.findViewById(R.id.item_chat_time_tv);
            item_chat_tv = itemView.findViewById(R.id.item_chat_tv);
            ic_talk_repeat = itemView.findViewById(R.id.ic_talk_repeat);
            item_chat_iv = itemView.findViewById(R.id.item_chat_iv);

            item_chat_avatar_iv = itemView.findViewById(R.id.item_chat_avatar_iv);
            item_share_rl = itemView.findViewById(R.id.item_share_rl);
            item_share_note_ll = itemView.findViewById(R.id.item_share_note_ll);
            item_share_note_iv = itemView.findViewById(R.id.item_share_note_iv);
            item_share_note_tv = itemView.findViewById(R.id.item_share_note_tv);
            item_share_note_avatar_iv = itemView.findViewById(R.id.item_share_note_avatar_iv);
            item_share_note_name_tv = itemView.findViewById(R.id.item_share_note_name_tv);
            item_share_user_rl = itemView.findViewById(R.id.item_share_user_rl);
            user_background_img = itemView.findViewById(R.id.user_background_img);
            user_name = itemView.findViewById(R.id.user_name);
            user_notes = itemView.findViewById(R.id.user_notes);
            user_funs = itemView.findViewById(R.id.user_funs);
            user_signature = itemView.findViewById(R.id.user_signature);
            go_home_ll = itemView.findViewById(R.id.go_home_ll);
            user_head_img = itemView.findViewById(R.id.user_head_img);

            msg_ll = itemView.findViewById(R.id.msg_ll);
            msg_push_ll = itemView.findViewById(R.id.msg_push_ll);
            msg_note_iv = itemView.findViewById(R.id.msg_note_iv);
            msg_note_type_iv = itemView.findViewById(R.id.msg_note_type_iv);
            msg_note_head_iv = itemView.findViewById(R.id.msg_note_head_iv);
            msg_note_title_tv = itemView.findViewById(R.id.msg_note_title_tv);
            msg_note_name_tv = itemView.findViewById(R.id.msg_note_name_tv);
        }
    }


    /**
     * Mirror of sendViewHolder for the receive layout; the field names are identical so
     * onBindViewHolder passes them to setMessage in the same order.
     */
    class receiveViewHolder extends RecyclerView.ViewHolder {
        TextView item_chat_time_tv;
        TextView item_chat_tv;
        ImageView ic_talk_repeat;
        ImageView item_chat_iv;
        ImageView item_chat_avatar_iv;
        RelativeLayout item_share_rl;
        LinearLayout item_share_note_ll;
        ImageView item_share_note_iv;
        TextView item_share_note_tv;
        ImageView item_share_note_avatar_iv;
        TextView item_share_note_name_tv;
        RelativeLayout item_share_user_rl;
        ImageView user_background_img;
        TextView user_name;
        TextView user_notes;
        TextView user_funs;
        TextView user_signature;
        LinearLayout go_home_ll;
        ImageView user_head_img;
        LinearLayout msg_ll;
        LinearLayout msg_push_ll;
        ImageView msg_note_iv;
        ImageView msg_note_type_iv;
        ImageView msg_note_head_iv;
        TextView msg_note_title_tv;
        TextView msg_note_name_tv;

        /**
         * Looks up the same ids as sendViewHolder, so item_chat_receive_view must define each of
         * them as well.
         */
        receiveViewHolder(View itemView) {
            super(itemView);
            item_chat_time_tv = itemView.findViewById(R.id.item_chat_time_tv);
            item_chat_tv = itemView.findViewById(R.id.item_chat_tv);
            ic_talk_repeat = itemView.findViewById(R.id.ic_talk_repeat);
            item_chat_iv = itemView.findViewById(R.id.item_chat_iv);
            item_chat_avatar_iv = itemView.findViewById(R.id.item_chat_avatar_iv);
            item_share_rl = itemView.findViewById(R.id.item_share_rl);
            item_share_note_ll = itemView.findViewById(R.id.item_share_note_ll);
            item_share_note_iv = itemView.findViewById(R.id.item_share_note_iv);
            item_share_note_tv = itemView.findViewById(R.id.item_share_note_tv);
            item_share_note_avatar_iv = itemView.findViewById(R.id.item_share_note_avatar_iv);
            item_share_note_name_tv = itemView.findViewById(R.id.item_share_note_name_tv);
            item_share_user_rl = itemView.findViewById(R.id.item_share_user_rl);
            user_background_img = itemView.findViewById(R.id.user_background_img);
            user_name = itemView.findViewById(R.id.user_name);
            user_notes = itemView.findViewById(R.id.user_notes);
            user_funs = itemView.findViewById(R.id.user_funs);
            user_signature = itemView.findViewById(R.id.user_signature);
            go_home_ll = itemView.findViewById(R.id.go_home_ll);
            user_head_img = itemView.findViewById(R.id.user_head_img);

            msg_ll = itemView.findViewById(R.id.msg_ll);
            msg_push_ll = itemView.findViewById(R.id.msg_push_ll);
            msg_note_iv = itemView.findViewById(R.id.msg_note_iv);
            msg_note_type_iv = itemView.findViewById(R.id.msg_note_type_iv);
            msg_note_head_iv = itemView.findViewById(R.id.msg_note_head_iv);
            msg_note_title_tv = itemView.findViewById(R.id.msg_note_title_tv);
            msg_note_name_tv = itemView.findViewById(R.id.msg_note_name_tv);
        }
    }

    /**
     * Replaces any earlier listener; passing null switches image taps off again.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Callback for taps on a chat image; it receives the full image URL taken from the message
     * content.
     */
    public interface OnItemClickListener {
        void onItemClick(String url);
    }
}
