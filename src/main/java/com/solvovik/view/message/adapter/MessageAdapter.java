package com.solvovik.view.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.DateUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.util.AppTag;
import com.solvovik.util.ImageLoaderUtils;
import com.solvovik.view.RoundImageView;

import java.util.Date;
import java.util.List;

/**
 * 会话列表的 对话框提示的adapter
 */
public class MessageAdapter extends BaseAdapter {
    private List<EMConversation> emConversations;
    private Context mContext;
    public static class ViewHolder {
        private TextView msg_title;
        private TextView msg_last;
        private TextView last_time;
        private TextView msg_count;
        private RoundImageView news_item_img;


    }
    ImageLoader imageLoader = ImageLoader.getInstance();

    public MessageAdapter(Context context,List<EMConversation> items,String name) {
        mContext = context;
        emConversations = items;

    }

    @Override
    public int getCount() {
        return emConversations != null && emConversations.size() > 0 ? emConversations
                .size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return emConversations.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_message_adapter, null);
            viewHolder.msg_title = (TextView) convertView.findViewById(R.id.msg_title);
            viewHolder.msg_last = (TextView) convertView.findViewById(R.id.msg_last);
            viewHolder.last_time = (TextView) convertView.findViewById(R.id.last_time);
            viewHolder.msg_count = (TextView) convertView.findViewById(R.id.msg_count);
            viewHolder.news_item_img = (RoundImageView) convertView.findViewById(R.id.head_portrait);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        EMConversation conversation=emConversations.get(position);
        EMMessage message = conversation.getLastMessage();
        if(conversation.getAllMsgCount() != 0) {
            EMMessage lastMessage = conversation.getLastMessage();
            EMTextMessageBody txtBody = (EMTextMessageBody) lastMessage.getBody();
            //获取消息内容，
            viewHolder.msg_last.setText(txtBody.getMessage());
            viewHolder.last_time.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));

            conversation.loadMoreMsgFromDB(message.getMsgId(), 30);
            List<EMMessage> msgsList = conversation.getAllMessages();//获取环信 对话框的信息 循环取出数据
            boolean isTo  = true;
            for (int i = msgsList.size() - 1; i >= 0; i--) {
                EMMessage message1 = msgsList.get(i);
                if(message1.direct() != EMMessage.Direct.RECEIVE){//判断是否是发送的 对象
                    continue;
                }
                isTo = false;
                //设置用户接收对象的 昵称
                try {
                    String nickName = message1.getStringAttribute(AppTag.NICK_NAME);
                    if(TextUtils.isEmpty(nickName)){
                        viewHolder.msg_title.setText(conversation.getUserName());//设置用户的 昵称
                    }else{
                        viewHolder.msg_title.setText(nickName);//设置用户的 昵称
                    }
                    String url = message1.getStringAttribute(AppTag.AVATARURL);
                    DisplayImageOptions options = ImageLoaderUtils.getDisplayImageOptions(R.drawable.loding_photo_pic, R.drawable.loding_photo_pic);
                    imageLoader.displayImage(url + OpenApi.photo_wight_height, viewHolder.news_item_img, options);
                } catch (HyphenateException e) {
                    viewHolder.msg_title.setText(conversation.getUserName());
                    e.printStackTrace();
                }
                break;
            }
            if(isTo){
                String name_url = conversation.getExtField();
                String [] data = name_url.split(",");
                if(data.length > 1 && !"".equals(data[1])){
                    viewHolder.msg_title.setText(data[1]);
                }else{
                    viewHolder.msg_title.setText(data[0]);
                }
                if(data.length == 3 && !"".equals(data[2])){
                    DisplayImageOptions options = ImageLoaderUtils.getDisplayImageOptions(R.drawable.loding_photo_pic, R.drawable.loding_photo_pic);
                    imageLoader.displayImage(data[2] + OpenApi.photo_wight_height, viewHolder.news_item_img, options);
                }
            }
        }
        boolean isTo  = true;
        try {
            //获取扩展属性 赠送礼物的名称
            String gift = message.getStringAttribute(AppTag.GIFT);
            if (!TextUtils.isEmpty(gift)) {
                List<EMMessage> msgsList = conversation.getAllMessages();//获取环信 对话框的信息
                int i = msgsList.size() - 1;
                // 只看最后一条消息是否为收到的
                if (i >= 0 && msgsList.get(i).direct() == EMMessage.Direct.RECEIVE) {
                    isTo = false;
                    viewHolder.msg_last.setText("“" + msgsList.get(i).getStringAttribute(AppTag.NICK_NAME) + "”给你送了一束“" + gift + "”");
                }
            }
            if(isTo){
                String nickName = emConversations.get(position).getExtField();
                String[] name  = nickName.split(",");
                if(name !=null && name.length > 1){
                    viewHolder.msg_last.setText("你给“" + name[1] + "”送了一束“" + gift + "”");
                }else{
                    viewHolder.msg_last.setText(gift);
                }
            }
        } catch (HyphenateException e) {
            e.printStackTrace();
        }

        if (conversation.getUnreadMsgCount() > 0) {
            // 显示与此用户的消息未读数
            viewHolder.msg_count.setText(String.valueOf(conversation.getUnreadMsgCount()));
            viewHolder.msg_count.setVisibility(View.VISIBLE);
        } else {
            viewHolder.msg_count.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}
