/*
 * Shows a one-to-one Hyphenate (EaseMob) text chat inside a pull-to-refresh list, with a header
 * menu and buttons for likes, blocking, gifts and a matchmaker request. Every list update goes
 * through handler: refresh, refreshSelectLast and refreshSeekTo post codes 0, 1 and 2. Code 0
 * reloads the conversation into messages, which the adapter also holds, and then sets the title
 * through getTitl. Incoming messages and send callbacks only call refresh. Pulling down loads
 * older pages from the local database. onCreateView registers msgListener and onDestroy removes
 * it. Sent messages carry the sender's avatar, nickname and id, read from SharedPreferences.
 */
package com.solvovik.easeui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.easeui.common.ParameterConfig;
import com.solvovik.activity.MaillActivity;
import com.solvovik.easeui.adapter.EaseuiMessageListAdapter1;
import com.solvovik.easeui.pull.PullToRefreshBase;
import com.solvovik.easeui.pull.PullToRefreshListView;
import com.solvovik.httpasyncimageloader.CallbackUtil;
import com.solvovik.util.AppTag;
import com.solvovik.util.SharedPreferenceUtil;
import com.solvovik.util.ZToast;
import com.solvovik.view.PopMenu;
import com.solvovik.view.home.bean.BaseInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class EaseuiChatFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Codes handled by handler: 0 reloads the list, 1 selects the last row, 2 selects the row in
     * arg1. The refresh methods post the bare numbers, so these values must not change.
     */
    private static final int HANDLER_MESSAGE_REFRESH_LIST = 0;
    private static final int HANDLER_MESSAGE_SEEK_TO = 2;
    private static final int HANDLER_MESSAGE_SELECT_LAST = 1;
    PullToRefreshListView msg_list;
    TextView toolbar_title;
    RelativeLayout image_back;
    private LinearLayout rightTitl;
    private ImageView imgRight_back;
    private ImageView img_lw, img_hn;
    private Button tv_send;
    EditText edit_content;
    EaseuiMessageListAdapter1 adapter;
    Activity mactivity;
    /**
     * List position of the last visible row, captured when the input box is tapped and checked
     * again when the keyboard opens.
     */
    int lastvisiblepostion;
    RelativeLayout layout_chat;
    protected boolean isloading;
    /**
     * Set to false once a page from the database comes back with fewer than pagesize messages;
     * pull-to-refresh then shows the "no more" toast.
     */
    protected boolean haveMoreData = true;
    /**
     * Number of older messages asked from the database per pull.
     */
    protected int pagesize = 20;
    EMConversation conversation;
    /**
     * The same list object is given to the adapter, so refreshList refills it in place instead of
     * replacing it.
     */
    List<EMMessage> messages = new ArrayList<EMMessage>();
    protected InputMethodManager inputManager;
    private String userId;
    protected String toChatUsername;
    private PopMenu popMenu;
    private String headImage;//对方的头像
    private BaseInfo.DataBean.BasicBean baseInfo;//聊天时的基本数据

    /**
     * Any received message, whatever conversation it belongs to, triggers a full reload of this
     * chat. The other callbacks are ignored.
     */
    EMMessageListener msgListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            //接收到新的消息，刷新消息列表
            refresh();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageReadAckReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> message) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {

        }
    };


    /**
     * Posts a reload only when none is queued yet, so a burst of incoming messages and send
     * callbacks causes one reload.
     */
    public void refresh() {
        if (!handler.hasMessages(0)) {
            Message msg = handler.obtainMessage(0);
            handler.sendMessage(msg);
        }

    }

    /**
     * Drops any pending reload or select, then posts both with the same 100 ms delay. The reload
     * therefore runs first, and the selection uses the new message count.
     */
    public void refreshSelectLast() {

        handler.removeMessages(0);
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(0, 100);
        handler.sendEmptyMessageDelayed(1, 100);
    }

    /**
     * Both codes go to the same queue in order, so the list is reloaded before the row at position
     * is selected.
     */
    public void refreshSeekTo(int position) {
        handler.sendMessage(handler.obtainMessage(0));
        Message msg = handler.obtainMessage(2);
        msg.arg1 = position;
        handler.sendMessage(msg);
    }

    /**
     * Created on the thread that builds the fragment, so SDK callbacks that call refresh get their
     * list work done on that thread's looper.
     */
    Handler handler = new Handler() {

        private void refreshList() {

            // The third argument creates the conversation when it does not exist yet, so
            // conversation is never left without a value here.
            conversation = EMClient.getInstance().chatManager()
                    .getConversation(userId, EMConversation.EMConversationType.Chat, true);

            String nickName = "kong";
            String headImageUrl = "kong";


            // Both values stay "kong" when missing. The nickname is used only when baseInfo is
            // present.
            if (baseInfo != null) {
                if (TextUtils.isEmpty(baseInfo.getJb_nickname_value()))
                    nickName = "kong";
                else
                    nickName = baseInfo.getJb_nickname_value();
            }

            if (TextUtils.isEmpty(headImage))
                headImageUrl = "kong";
            else
                headImageUrl = headImage;

            // Stores "id,nickname,headimage" on the conversation. getTitl reads the second field
            // as a fallback title, for example "42,Anna,kong" gives "Anna".
            if (baseInfo != null) {
                conversation.setExtField(baseInfo.getJb_id() + "," + nickName + "," + headImageUrl);
            }

            // Replaces the shared list with every message the SDK holds for this conversation,
            // then marks them read before the adapter redraws.
            messages.clear();
            messages.addAll(conversation.getAllMessages());
            //将所有本地消息设置为已读
            conversation.markAllMessagesAsRead();
            adapter.notifyDataSetChanged();
            // Must run after conversation is assigned above, because getTitl looks it up again by
            // its user name.
            getTitl();
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case HANDLER_MESSAGE_REFRESH_LIST:
                    refreshList();
                    break;
                case HANDLER_MESSAGE_SELECT_LAST:

                    // An empty list is skipped because size() - 1 would be -1. Exceptions from the
                    // list view are only logged.
                    if (messages.size() > 0) {
                        try {
                            msg_list.getRefreshableView().setSelection(messages.size() - 1);
                        } catch (Exception e) {
                            Log.e("ee", e.toString());
                        }
                    }
                    break;
                case HANDLER_MESSAGE_SEEK_TO:
                    // The row index comes from arg1, as set by refreshSeekTo.
                    int position = message.arg1;
                    msg_list.getRefreshableView().setSelection(position);
                    break;

            }
        }

    };

    /**
     * Menu row 0 is "喜欢" and sends a like. Any other row, which here is "屏蔽", blacklists the user.
     * The menu is closed in both cases.
     */
    AdapterView.OnItemClickListener popmenuItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position == 0) {
                getLike();//点赞
            } else {
                saveBlack();
                //拉黑
            }
            popMenu.dismiss();
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Expects arguments "userName", "headimage", "userId" and an optional serialized BasicBean
        // under AppTag.CHAT_INFO. getArguments() must not be null.
        View view = inflater.inflate(R.layout.fragment_easeui_chat, container, false);
        mactivity = getActivity();
        imgRight_back = (ImageView) view.findViewById(R.id.right_back);
        imgRight_back.setVisibility(View.VISIBLE);
        toChatUsername = getArguments().getString("userName");
        headImage = getArguments().getString("headimage");
        userId = getArguments().getString("userId");
        baseInfo = (BaseInfo.DataBean.BasicBean) getArguments().getSerializable(AppTag.CHAT_INFO);
        img_lw = (ImageView) view.findViewById(R.id.img_lw);
        img_lw.setOnClickListener(this);
        img_hn = (ImageView) view.findViewById(R.id.img_hn);
        img_hn.setOnClickListener(this);
        tv_send = (Button) view.findViewById(R.id.tv_send);
        tv_send.setOnClickListener(this);
        // Hidden until textWatcher sees text in the input box.
        tv_send.setVisibility(View.GONE);
        toolbar_title = (TextView) view.findViewById(R.id.titl_titl);
        image_back = (RelativeLayout) view.findViewById(R.id.left_break);
        image_back.setOnClickListener(this);
        rightTitl = (LinearLayout) view.findViewById(R.id.ll_right);
        // This listener is replaced in getRightTitl, which opens the popup menu, so onClick never
        // handles this view.
        rightTitl.setOnClickListener(this);
        rightTitl.setVisibility(View.VISIBLE);

        layout_chat = (RelativeLayout) view.findViewById(R.id.layout_chat);
        layout_chat.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // A height gap over 100 px between the root view and this layout is treated as the
                // soft keyboard being open.
                int heightDiff = layout_chat.getRootView().getHeight() - layout_chat.getHeight();

                if (heightDiff > 100) { //弹出键盘了
                    // Re-selects the remembered row only when the last visible position equals
                    // messages.size() + 1. For example, with 10 messages the stored position must
                    // be 11, and setSelection(11) then keeps that row in view.
                    if (lastvisiblepostion == messages.size() + 1)
                        msg_list.getRefreshableView().setSelection(lastvisiblepostion);
                }
            }
        });


        edit_content = (EditText) view.findViewById(R.id.edit_content);
        edit_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Records the last visible row before the keyboard opens, for the layout listener
                // above.
                lastvisiblepostion = msg_list.getRefreshableView().getLastVisiblePosition();

            }
        });
        msg_list = (PullToRefreshListView) view.findViewById(R.id.msg_list);
        // Normal transcript mode scrolls to new rows only when the list is already showing its
        // bottom.
        msg_list.getRefreshableView().setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        msg_list.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                hideKeyboard();
                // Returning false lets the list still handle the touch and scroll after the
                // keyboard is hidden.
                return false;
            }
        });
        msg_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Runs the load 600 ms later on a new Handler on this thread, so the refresh
                // indicator stays visible for a moment.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Loads only when the list is at its top, no load is flagged and older
                        // data may still exist. Otherwise it shows the "no more" toast.
                        if (msg_list.getRefreshableView().getFirstVisiblePosition() == 0 && !isloading && haveMoreData) {
                            List<EMMessage> msgs = new ArrayList<EMMessage>();

                            try {
                                // Pages backwards from the oldest message shown. With an empty
                                // list, get(0) throws and the catch just closes the refresh
                                // indicator.
                                msgs = conversation.loadMoreMsgFromDB(messages.get(0).getMsgId(), pagesize);
                            } catch (Exception e1) {
                                msg_list.onRefreshComplete();
                                return;
                            }
                            if (msgs.size() > 0) {
                                // The reload now includes the older page, and selecting its last
                                // index keeps the old top in place. For example, with 20 loaded it
                                // selects row 19. A page shorter than pagesize means the history
                                // is used up.
                                refreshSeekTo(msgs.size() - 1);
                                if (msgs.size() != pagesize) {
                                    haveMoreData = false;
                                }

                            } else {
                                haveMoreData = false;


                            }

                            isloading = false;

                        } else {
                            MToast.showToast(mactivity, mactivity.getResources().getString(R.string.easeui_chat_no_more), ParameterConfig.TOAST_TIME);

                        }
                        // Closes the pull indicator on every path except the exception return
                        // above, which closes it itself.
                        msg_list.onRefreshComplete();
                    }
                }, 600);
            }
        });
        // 添加输入框变化监听事件
        edit_content.addTextChangedListener(textWatcher);
        // Takes separate layouts for incoming (left) and outgoing (right) text messages.
        adapter = new EaseuiMessageListAdapter1(mactivity, messages, R.layout.ease_message_txt_left, R.layout.ease_message_txt_right);
        msg_list.getRefreshableView().setAdapter(adapter);

        // First load, done through the handler 100 ms later, then the list jumps to the newest
        // message.
        refreshSelectLast();
        // Paired with removeMessageListener in onDestroy. Without that removal the SDK would keep
        // calling into a destroyed fragment.
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
        inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Keeps the keyboard closed when the chat first opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Must run after rightTitl is found, because it replaces that view's click listener.
        getRightTitl();
        return view;
    }

    /*
    *   标题增加头像和文字信息
    * */
    private void getTitl() {
        // Fetches the conversation again by the user name of the one loaded in refreshList.
        conversation = EMClient.getInstance().chatManager().getConversation(conversation.getUserName());
        List<EMMessage> msgsList = conversation.getAllMessages();
        boolean isName = true;
        // Walks from the newest message backwards and stops at the first received one. Only that
        // message's NICK_NAME attribute sets the title and the adapter's nickname, with
        // toChatUsername used when it is empty or unreadable.
        for (int i = msgsList.size() - 1; i >= 0; i--) {
            if (msgsList.get(i).direct() != EMMessage.Direct.RECEIVE) {
                continue;
            }
            isName = false;
            try {
                String nickName = msgsList.get(i).getStringAttribute(AppTag.NICK_NAME);
                if (TextUtils.isEmpty(nickName)) {
                    toolbar_title.setText(toChatUsername);
                    adapter.setNickName(toChatUsername);
                } else {
                    toolbar_title.setText(nickName);
                    adapter.setNickName(nickName);
                }
            } catch (HyphenateException e) {
                toolbar_title.setText(toChatUsername);
                adapter.setNickName(toChatUsername);
                e.printStackTrace();
            }
            break;
        }
        // No received message exists, so the nickname stored in the conversation's extension field
        // is used.
        if (isName) {
            // With "42,Anna,kong", str[1] is "Anna". A value with no comma gives length 1 and
            // falls back to toChatUsername.
            String str[] = conversation.getExtField().split(",");
            if (str != null && str.length > 1) {
                toolbar_title.setText(str[1]);
                adapter.setNickName(str[1]);
            } else {
                toolbar_title.setText(toChatUsername);
                adapter.setNickName(toChatUsername);
            }
        }
    }

    @Override
    public void onResume() {


        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in onCreateView.
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
    }

    protected void hideKeyboard() {

        // Hides the keyboard only when the window's soft input mode is not STATE_HIDDEN and some
        // view has focus, because the window token comes from that view.
        if (mactivity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (mactivity.getCurrentFocus() != null)
                inputManager.hideSoftInputFromWindow(mactivity.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onClick(View v) {
        // Back closes the host activity. Send posts the typed text. img_hn asks for a matchmaker.
        // img_lw opens the gift screen.
        switch (v.getId()) {
            case R.id.left_break:
                mactivity.finish();
                break;
            case R.id.tv_send:

                sendMessages();

                break;


            case R.id.img_hn:
                getMatchmaker();
                break;
            case R.id.img_lw:
                // The gift screen's result comes back in onActivityResult, which sends the chosen
                // gift as a message.
                Intent intent = new Intent(getActivity(), MaillActivity.class);
                intent.putExtra(AppTag.UserId, userId);
                intent.putExtra(AppTag.head_img, headImage);
                startActivityForResult(intent, AppTag.CHAT_GIFT);


                break;

        }
    }
    /*
    *   红娘牵线
    * */
    private void getMatchmaker() {
        // Posts a matchmaker request and shows the server's "msg" field, or an error toast on
        // network or JSON failure.
        PostFormBuilder builder = OkHttpUtils.post().url(OpenApi.UserMakerMeet);
        // Uses the id from baseInfo when it was passed in, and otherwise the userId argument.
        if (baseInfo == null) {
            builder.addParams("passive_id", userId);
        } else {
            builder.addParams("passive_id", baseInfo.getJb_id());
        }
        builder.addParams("matchmaker_id", "");
        builder
                .build().execute(new CallbackUtil() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ZToast.getInstance().showToastNotHide("网络错误");
            }

            @Override
            public void onResponse(Object response, int id) {
                try {
                    String responseData = response.toString();
                    JSONObject obj = new JSONObject(responseData);
                    // optString gives an empty string when "msg" is missing, so that case shows an
                    // empty toast instead of an error.
                    String msg = obj.optString("msg");
                    ZToast.getInstance().showToastNotHide(msg);
                } catch (JSONException e) {
                    ZToast.getInstance().showToastNotHide("服务器错误");
                    e.printStackTrace();
                }

            }
        });

    }

    private void sendMessage() {
        String text = edit_content.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            EMMessage message = EMMessage.createTxtSendMessage(text, toChatUsername);
            message.setMessageStatusCallback(messageSendCallback);
            EMClient.getInstance().chatManager().sendMessage(message);
            refresh();
            edit_content.setText("");
        }
    }

    /*
    *   增加右侧标题
    * */
    private void getRightTitl() {
        // Builds the header popup with two rows, whose positions popmenuItemClickListener depends
        // on.
        popMenu = new PopMenu(getActivity());
        popMenu.addItems(new String[]{"喜欢", "屏蔽"});
        popMenu.setOnItemClickListener(popmenuItemClickListener);
        rightTitl.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popMenu.showAsDropDown(v);
                    }
                }
        );

    }

    private void getLabel() {
    }

    /*
    *   点赞
    * */
    private void getLike() {
        // Posts a like for userId. An empty id only shows a toast and no request is sent.
        PostFormBuilder builder = OkHttpUtils.post().url(OpenApi.SaveLike);
        if (TextUtils.isEmpty(userId)) {
            ZToast.getInstance().showToastNotHide("获取对方id失败");
        } else {
            builder.addParams("passive_id", userId);
            builder.addParams("type_id", "11");
            builder
                    .build().execute(new CallbackUtil() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));
                }

                @Override
                public void onResponse(Object response, int id) {
                    try {
                        String responseData = response.toString();
                        JSONObject obj = new JSONObject(responseData);
                        String msg = obj.optString("msg");
                        ZToast.getInstance().showToastNotHide(msg);
                    } catch (JSONException e) {
                        ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    /*
    *   拉黑
    * */
    private void saveBlack() {
        if (TextUtils.isEmpty(userId)) {
            ZToast.getInstance().showToastNotHide("获取对方id失败");
        } else {
            try {
                // Synchronous SDK call. A HyphenateException shows the HTTP error toast.
                EMClient.getInstance().contactManager().addUserToBlackList(userId, true);
            } catch (HyphenateException e) {
                ZToast.getInstance().showToastNotHide(getResources().getString(R.string.http_error));
                e.printStackTrace();
            }
        }
    }

    private void sendMessages() {
        // Trimmed text is checked, so input of only spaces shows the send button but sends
        // nothing.
        String text = edit_content.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The message is addressed to userId. Its contents reach the list through
        // messageSendCallback, which calls refresh.
        EMMessage message = EMMessage.createTxtSendMessage(text, userId);
        String head_Image = SharedPreferenceUtil.readString(getActivity(), AppTag.head_img, "");
        String nick_name = SharedPreferenceUtil.readString(getActivity(), AppTag.nickname, "");
        String user_Id = SharedPreferenceUtil.readString(getActivity(), AppTag.user_id, "");

        // The receiving side reads these attributes. getTitl, for example, takes the title from
        // NICK_NAME on received messages.
        message.setAttribute(AppTag.AVATARURL, head_Image);
        message.setAttribute(AppTag.NICK_NAME, nick_name);
        message.setAttribute(AppTag.USERID, user_Id);
        // The input is cleared as soon as the message is handed to the SDK, without waiting for
        // the send result.
        message.setMessageStatusCallback(messageSendCallback);
        EMClient.getInstance().chatManager().sendMessage(message);
        edit_content.setText("");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any request or result code whenever data is not null. It sends the gift name as
        // the message text and also as the GIFT attribute.
        if (data != null) {
            String giftName = data.getStringExtra(AppTag.CHAT_GIFT_REQUST);
            EMMessage message = EMMessage.createTxtSendMessage(giftName, userId);
            String head_Image = SharedPreferenceUtil.readString(getActivity(), AppTag.head_img, "");
            String nick_name = SharedPreferenceUtil.readString(getActivity(), AppTag.nickname, "");
            String user_Id = SharedPreferenceUtil.readString(getActivity(), AppTag.user_id, "");

            message.setAttribute(AppTag.AVATARURL, head_Image);
            message.setAttribute(AppTag.NICK_NAME, nick_name);
            message.setAttribute(AppTag.USERID, user_Id);
            message.setAttribute(AppTag.GIFT, giftName);
            message.setMessageStatusCallback(messageSendCallback);
            EMClient.getInstance().chatManager().sendMessage(message);
        }

    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Shows the send button whenever the box holds at least one character, spaces
            // included.
            if (s.length() > 0) {
                tv_send.setVisibility(View.VISIBLE);

            } else {
                tv_send.setVisibility(View.GONE);

            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Success and failure both reload the list so the message's new status is drawn. Progress is
     * ignored.
     */
    protected EMCallBack messageSendCallback = new EMCallBack() {
        @Override
        public void onSuccess() {
            refresh();
        }

        @Override
        public void onError(int i, String s) {
            refresh();
        }

        @Override
        public void onProgress(int i, String s) {

        }
    };

}
