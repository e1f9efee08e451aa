/*
 * Renders the same chat rows through EasyLVAdapter, where the library supplies the row holder and
 * calls convert for each position. getLayoutIndex picks index 1 for sent messages and 0 otherwise,
 * and that choice also drives the sent-only status handling. convert shows a gift notice when the
 * message has a gift attribute and otherwise delegates to showTextMsg, which sets the time,
 * avatar, text and delivery status. Gift notices name the peer through the adapter-wide nickName,
 * which the caller sets with setNickName before rows are bound.
 */
package com.solvovik.easeui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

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
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.Date;
import java.util.List;

public class EaseuiMessageListAdapter1 extends EasyLVAdapter<EMMessage> {

    /**
     * Peer name read at bind time by every gift notice; concatenation renders an unset value as
     * "null".
     */
    private String nickName;


    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public EaseuiMessageListAdapter1(Context context, List<EMMessage> list, int... layoutIds) {
        super(context, list, layoutIds);
    }


    @Override
    public void convert(EasyLVHolder holder, int position, EMMessage message) {
        try {
            // No default is passed here, so if the lookup throws, the catch below draws the row as
            // an ordinary text message.
            String giftRight = message.getStringAttribute(AppTag.GIFT);//判断是否是礼物
            if (TextUtils.isEmpty(giftRight)) {//不是礼物，就显示文本  是礼物则显示什么给谁送了什么花
                showTextMsg(position, message);
            }else{
                if(getLayoutIndex(position,message) == 1){//我送出的礼物
                    holder.setVisible(R.id.progress_bar,false);
                    holder.setText(R.id.timestamp,"你给“"+ getNickName() +"”送了一束“"+giftRight+"”");
                }else {
                    holder.setText(R.id.timestamp, "“" + getNickName() + "”给你送了一束“" + giftRight + "”");
                }
                holder.setTextColor(R.id.timestamp,mContext.getResources().getColor(R.color.tab_2));
                holder.setVisible(R.id.timestamp,true);
                // 8 is the value of View.GONE; the bubble and avatar are hidden so only the notice
                // line shows.
                holder.setVisible(R.id.bubble,8);
                holder.setVisible(R.id.iv_userhead,8);
            }

        } catch (Exception e) {
            // Falls back to the text layout so a message that fails gift handling still shows.
            showTextMsg(position, message);
            e.printStackTrace();
        }

    }

    /**
     * Works through the base class's holder field instead of the holder argument of convert, so it
     * is only valid while convert binds this same row.
     */
    private void showTextMsg(int position, final EMMessage message) {

        // Re-shows the bubble and avatar that a gift notice may have hidden on this recycled row.
        this.holder.setVisible(R.id.bubble, true);  //显示气泡
        this.holder.setVisible(R.id.iv_userhead, true); //显示 头像
        // Position 0 has no previous message, so it takes the else branch and always shows its
        // time.
        if (position - 1 >= 0) {
            EMMessage prevMessage = getData(position - 1);//获取上一条消息 判断显示时间
            if (prevMessage != null && DateUtils.isCloseEnough(message.getMsgTime(), prevMessage.getMsgTime())) {//与上条消息时间相近则不显示时间
                this.holder.setVisible(R.id.timestamp, false);
            } else {
                this.holder.setText(R.id.timestamp, DateUtils.getTimestampString(new Date(message.getMsgTime())));
                this.holder.setTextColor(R.id.timestamp, mContext.getResources().getColor(R.color.chat_time));
                this.holder.setVisible(R.id.timestamp, true);

            }
        } else {
            this.holder.setText(R.id.timestamp, DateUtils.getTimestampString(new Date(message.getMsgTime())));
            this.holder.setTextColor(R.id.timestamp, mContext.getResources().getColor(R.color.chat_time));
            this.holder.setVisible(R.id.timestamp, true);
        } // 时间显示完毕

        ImageView iv = (ImageView) this.holder.getView(R.id.iv_userhead);//头像
        if (getLayoutIndex(position, message) == 1) {//如果是我发送的消息
            // Shown first, then settled by the status switch below.
            this.holder.setVisible(R.id.progress_bar, true);
            // An empty string is used when no head image has been saved.
            String head_img = SharedPreferenceUtil.readString(mContext, AppTag.head_img, "");
            Log.d("EaseuiMessageListAdapte+head_img",head_img);

            DisplayImageOptions head_options = ImageLoaderUtils.getDisplayImageOptions(R.drawable.loding_photo_pic,
                    R.drawable.loding_photo_pic);
            ImageLoader.getInstance().displayImage(head_img + OpenApi.photo_wight_height, iv, head_options);
        } else {//是对方
            DisplayImageOptions head_options = ImageLoaderUtils.getDisplayImageOptions(R.drawable.loding_photo_pic,
                    R.drawable.loding_photo_pic);
            try {
                // Received avatars use the raw AVATARURL without the size suffix; the try keeps a
                // failed lookup from skipping the text and status steps that follow.
                ImageLoader.getInstance().displayImage(message.getStringAttribute(AppTag.AVATARURL), iv, head_options);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }//头像显示结束

        // Only a text body is shown; any other body type leaves the content empty.
        this.holder.setText(R.id.tv_chatcontent, message.getBody() instanceof EMTextMessageBody
                ? ((EMTextMessageBody) message.getBody()).getMessage() : ""); //信息显示
        /**
         * 是我发送的消息要判断消息状态 失败，成功，进行中
         */
        if (getLayoutIndex(position, message) == 1) {
            // CREATE and FAIL show the status icon for sending again, INPROGRESS shows the
            // spinner, and SUCCESS hides both.
            switch (message.status()) {
                case CREATE:
                    this.holder.setVisible(R.id.progress_bar, View.GONE);
                    this.holder.setVisible(R.id.msg_status, View.VISIBLE);
                    break;
                case SUCCESS:
                    this.holder.setVisible(R.id.progress_bar, View.GONE);
                    this.holder.setVisible(R.id.msg_status, View.GONE);
                    break;
                case FAIL:
                    this.holder.setVisible(R.id.progress_bar, View.GONE);
                    this.holder.setVisible(R.id.msg_status, View.VISIBLE);
                    break;
                case INPROGRESS:
                    this.holder.setVisible(R.id.progress_bar, View.VISIBLE);
                    this.holder.setVisible(R.id.msg_status, View.GONE);
                    break;
            }
            // Set again on each bind so a recycled row sends its current message; the cast needs
            // the context to be an EaseuiChatActivity.
            this.holder.setOnClickListener(R.id.msg_status, new View.OnClickListener() {
                /**
                 * 重发信息
                 * @param view
                 * */
                @Override
                public void onClick(View view) {
                    ((EaseuiChatActivity) mContext).send_message(message);
                }
            });//追加事件 重新发送消息
        }

    }

    @Override
    public int getLayoutIndex(int position, EMMessage item) {
        return item.direct() == EMMessage.Direct.SEND ? 1 : 0;//根据消息方向选择左右布局
    }

}
