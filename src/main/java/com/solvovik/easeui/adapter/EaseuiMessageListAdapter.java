/*
 * Binds a list of chat messages to a ListView, using a right-side row layout for messages the
 * local user sent and a left-side layout for received ones. getItemViewType and getViewTypeCount
 * declare the two row kinds so the list only recycles a row into the same side. getView inflates
 * or reuses a row, caches its child views in a holder kept as the view's tag, then fills it. A row
 * shows either a text bubble or, when the message carries a gift attribute, a one-line gift
 * notice. Sent rows also mirror delivery status, and tapping the status icon hands the message
 * back to the chat activity for sending.
 */
package com.solvovik.easeui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.util.DateUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.easeui.EaseuiChatActivity;
import com.solvovik.util.AppTag;
import com.solvovik.util.ImageLoaderUtils;
import com.solvovik.util.SharedPreferenceUtil;
import com.solvovik.view.RoundImageView;

import java.util.Date;
import java.util.List;

public class EaseuiMessageListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Rows shown by the list. getCount treats null as empty, but getItem and getItemViewType index
     * into it directly, so they assume a non-null list and a valid position.
     */
    private List<EMMessage> messageItem;
    /**
     * Set by the constructor and replaced on every getView with the conversation looked up for
     * that row's user name.
     */
    private EMConversation conversation;
    /**
     * Shared loader singleton that both avatar helpers use.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();

    public EaseuiMessageListAdapter(Context context, EMConversation conversation, List<EMMessage> items) {
        this.mContext = context;
        this.messageItem = items;
        this.conversation = conversation;
    }

    /**
     * Only swaps the list reference; the ListView redraws after notifyDataSetChanged is called.
     */
    public void setData(List<EMMessage> items) {
        this.messageItem = items;
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 rows rather than an exception.
        return messageItem != null && messageItem.size() > 0 ? messageItem.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return messageItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids move when rows are inserted or removed.
        return position;
    }

    /**
     * View-type values; getItemViewType only returns TYPE_1 and TYPE_2, which must stay within 0
     * to getViewTypeCount() - 1 for the ListView's recycler.
     */
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;
    final int TYPE_3 = 2;

    @Override
    public int getItemViewType(int position) {

        EMMessage message = messageItem.get(position);
        // SEND maps to the right layout; every other direction, including received, maps to the
        // left layout.
        if (message.direct() == EMMessage.Direct.SEND) {
            return TYPE_1;
        } else {
            return TYPE_2;
        }

    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns, or the recycler can
        // hand a row of the wrong layout to getView.
        return 2;
    }

    public View getView(final int position, View convertView, final ViewGroup parent) {
        try {

            ViewHolderRight viewHolder_right = null;
            ViewHolderLeft viewHolder_left = null;

            int type = getItemViewType(position);
            // A new row is inflated for its side, and its children are looked up once and cached
            // in a holder stored as the tag.
            if (convertView == null) {
                switch (type) {
                    case TYPE_1:
                        convertView = LayoutInflater.from(mContext).inflate(
                                R.layout.ease_message_txt_right, parent, false);
                        viewHolder_right = new ViewHolderRight();
                        viewHolder_right.bubble = (RelativeLayout) convertView.findViewById(R.id.bubble);
                        viewHolder_right.headImgRight = (RoundImageView) convertView.findViewById(R.id.iv_userhead);
                        viewHolder_right.tv_chatcontent = (TextView) convertView.findViewById(R.id.tv_chatcontent);
                        viewHolder_right.timestamp = (TextView) convertView.findViewById(R.id.timestamp);
                        viewHolder_right.progress_bar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
                        viewHolder_right.msg_status = (ImageView) convertView.findViewById(R.id.msg_status);
                        convertView.setTag(viewHolder_right);
                        break;
                    case TYPE_2:
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.ease_message_txt_left, parent, false);
                        viewHolder_left = new ViewHolderLeft();
                        viewHolder_left.bubble = (RelativeLayout) convertView.findViewById(R.id.bubble);
                        viewHolder_left.headImgLeft = (RoundImageView) convertView.findViewById(R.id.iv_userhead);
                        viewHolder_left.tv_chatcontent = (TextView) convertView.findViewById(R.id.tv_chatcontent);
                        viewHolder_left.timestamp = (TextView) convertView.findViewById(R.id.timestamp);
                        convertView.setTag(viewHolder_left);
                        break;
                }

            } else {
                // A recycled row always has the same view type as this position, so its tag holds
                // the matching holder class and the cast holds.
                switch (type) {
                    case TYPE_1:
                        viewHolder_right = (ViewHolderRight) convertView.getTag();
                        break;
                    case TYPE_2:
                        viewHolder_left = (ViewHolderLeft) convertView.getTag();
                        break;
                }
            }
            conversation = EMClient.getInstance().chatManager().getConversation(messageItem.get(position).getUserName());
            conversation.getAllMessages();
            final EMMessage message = messageItem.get(position);
            if (type == TYPE_1) {
                // A non-empty GIFT attribute turns the row into a one-line gift notice instead of
                // a timed text row; a message without one is a text row.
                String giftRight = message.getStringAttribute(AppTag.GIFT, "");
                if (TextUtils.isEmpty(giftRight)) {
                    viewHolder_right.headImgRight.setVisibility(View.VISIBLE);
                    viewHolder_right.bubble.setVisibility(View.VISIBLE);
                    viewHolder_right.tv_chatcontent.setText(((EMTextMessageBody) message.getBody()).getMessage());
                    // The first row has no predecessor, so its time is always shown.
                    if (position == 0) {
                        viewHolder_right.timestamp.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
                        // The colour is reset here because a recycled row may last have shown a
                        // gift notice in the gift colour.
                        viewHolder_right.timestamp.setTextColor(mContext.getResources().getColor(R.color.chat_time));
                        viewHolder_right.timestamp.setVisibility(View.VISIBLE);
                    } else {
                        EMMessage prevMessage = messageItem.get(position - 1);
                        // The time is hidden only when DateUtils.isCloseEnough says this and the
                        // previous message are near in time; for example, if the message at
                        // position 4 is close to the one at 3, row 4 shows no time and row 3's
                        // time covers both.
                        if (prevMessage != null && DateUtils.isCloseEnough(message.getMsgTime(), prevMessage.getMsgTime())) {//与上条消息时间相近则不显示时间
                            viewHolder_right.timestamp.setTextColor(mContext.getResources().getColor(R.color.tab_2));
                            viewHolder_right.timestamp.setVisibility(View.GONE);
                        } else {
                            viewHolder_right.timestamp.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
                            viewHolder_right.timestamp.setTextColor(mContext.getResources().getColor(R.color.chat_time));
                            viewHolder_right.timestamp.setVisibility(View.VISIBLE);
                        }
                    }
                }else{
                    // A gift notice reuses the timestamp view as its single line of text and hides
                    // the avatar, bubble and progress bar.
                    viewHolder_right.timestamp.setVisibility(View.VISIBLE);
                    viewHolder_right.timestamp.setTextColor(mContext.getResources().getColor(R.color.tab_2));
                    // Built from the message's NICK_NAME attribute and the gift value; an
                    // exception from the attribute lookup lands in the catch at the end of
                    // getView.
                    viewHolder_right.timestamp.setText("你给“"+message.getStringAttribute(AppTag.NICK_NAME)+"”送了一束“"+giftRight+"”");
                    viewHolder_right.headImgRight.setVisibility(View.GONE);
                    viewHolder_right.bubble.setVisibility(View.GONE);
                    viewHolder_right.progress_bar.setVisibility(View.GONE);
                }
                // CREATE and FAIL show the status icon, which is tappable to send again;
                // INPROGRESS shows the spinner; SUCCESS hides both.
                switch (message.status()) {
                    case CREATE:
                        viewHolder_right.progress_bar.setVisibility(View.GONE);
                        viewHolder_right.msg_status.setVisibility(View.VISIBLE);
                        break;
                    case SUCCESS:
                        viewHolder_right.progress_bar.setVisibility(View.GONE);
                        viewHolder_right.msg_status.setVisibility(View.GONE);
                        break;
                    case FAIL:
                        viewHolder_right.progress_bar.setVisibility(View.GONE);
                        viewHolder_right.msg_status.setVisibility(View.VISIBLE);
                        break;
                    case INPROGRESS:
                        viewHolder_right.progress_bar.setVisibility(View.VISIBLE);
                        viewHolder_right.msg_status.setVisibility(View.GONE);
                        break;
                }

                // The listener is set again on every bind, so a recycled row's icon sends this
                // row's message and not the one it showed before. The cast requires the adapter's
                // context to be an EaseuiChatActivity.
                viewHolder_right.msg_status.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ((EaseuiChatActivity) mContext).send_message(message);
                    }
                });
                // The right avatar always shows the local user's saved head image, whatever the
                // message holds.
                getRightImage(viewHolder_right);
            } else {
                String giftRight = message.getStringAttribute(AppTag.GIFT, "");
                // The sender's avatar URL comes from the message's AVATARURL attribute and is
                // loaded before the gift check, so both text and gift rows get it.
                String strImgurl = message.getStringAttribute(AppTag.AVATARURL);
                getLeftImage(strImgurl, viewHolder_left);
                if (TextUtils.isEmpty(giftRight)) {
                    viewHolder_left.bubble.setVisibility(View.VISIBLE);
                    viewHolder_left.tv_chatcontent.setText(((EMTextMessageBody) message.getBody()).getMessage());
                    if (position == 0) {
                        viewHolder_left.timestamp.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
                        viewHolder_left.timestamp.setTextColor(mContext.getResources().getColor(R.color.chat_time));
                        viewHolder_left.timestamp.setVisibility(View.VISIBLE);
                    } else {
                        EMMessage prevMessage = messageItem.get(position - 1);
                        if (prevMessage != null && DateUtils.isCloseEnough(message.getMsgTime(), prevMessage.getMsgTime())) {//与上条消息时间相近则不显示时间
                            viewHolder_left.timestamp.setTextColor(mContext.getResources().getColor(R.color.tab_2));
                            viewHolder_left.timestamp.setVisibility(View.GONE);
                        } else {
                            viewHolder_left.timestamp.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
                            viewHolder_left.timestamp.setTextColor(mContext.getResources().getColor(R.color.chat_time));
                            viewHolder_left.timestamp.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    viewHolder_left.timestamp.setVisibility(View.VISIBLE);
                    viewHolder_left.timestamp.setTextColor(mContext.getResources().getColor(R.color.tab_2));
                    // Same notice as the sent side, with the nickname as the giver and the local
                    // user as receiver.
                    viewHolder_left.timestamp.setText("“" + message.getStringAttribute(AppTag.NICK_NAME) + "”给你送了一束“" + giftRight + "”");
                    viewHolder_left.bubble.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            // Any exception is logged, and the row is returned as far as it was bound.
            Log.e("eee", e.toString());
        }
        return convertView;
    }

    /**
     * Appends OpenApi.photo_wight_height to the URL and passes the same placeholder drawable for
     * both image-option slots.
     */
    private void getLeftImage(String str, ViewHolderLeft headImgLeft) {
        DisplayImageOptions head_options = ImageLoaderUtils.getDisplayImageOptions(
                R.drawable.loding_photo_pic, R.drawable.loding_photo_pic);
        imageLoader.displayImage(str + OpenApi.photo_wight_height, headImgLeft.headImgLeft, head_options);
    }

    private void getRightImage(ViewHolderRight viewHolder_right) {
        // With no saved head image the default is "", so the requested URL is just the size
        // suffix.
        String right = SharedPreferenceUtil.readString(mContext, AppTag.head_img, "");
        DisplayImageOptions head_options = ImageLoaderUtils.getDisplayImageOptions(
                R.drawable.loding_photo_pic, R.drawable.loding_photo_pic);
        imageLoader.displayImage(right + OpenApi.photo_wight_height, viewHolder_right.headImgRight, head_options);
    }


    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Cached children of the right layout; only this side has msg_status and progress_bar, because
     * delivery status is shown only for sent messages.
     */
    public static class ViewHolderRight {
        private RelativeLayout bubble;
        private RoundImageView headImgRight;
        private ImageView msg_status;
        private ProgressBar progress_bar;
        private TextView timestamp;
        private TextView tv_chatcontent;

    }

    /**
     * Cached children of the left layout, filled when a received row is inflated.
     */
    public static class ViewHolderLeft {
        private RelativeLayout bubble;
        private RoundImageView headImgLeft;
        private ImageView store_img;
        private TextView timestamp;
        private TextView tv_chatcontent;

    }
}
