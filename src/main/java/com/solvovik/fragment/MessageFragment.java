/*
 * Shows in one list either the chat SDK's conversations or the server's paged system notices,
 * swapping adapters when the segment changes. loadConversations rebuilds the newest-first
 * conversation list from the SDK, getSysMsg adds a page of notices, and getUnread fetches the
 * unread notice count. updateRemind adds that count to the conversations' unread messages to show
 * or hide MainActivity.remind. refreshData runs these on a segment change, on pull down, on resume
 * and when the fragment is shown again, and each incoming chat message reloads the conversations
 * on the UI thread. The SDK listener and the EventBus registration made in initFindViewById are
 * removed in onDestroy.
 */
package com.solvovik.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.solvovik.MainActivity;
import com.solvovik.OpenApi;
import com.solvovik.R;
import com.solvovik.easeui.EaseuiChatActivity;
import com.solvovik.httpasyncimageloader.CallbackUtil;
import com.solvovik.networkutils.NetEvent;
import com.solvovik.networkutils.network.NetUtils;
import com.solvovik.util.ZToast;
import com.solvovik.view.SegmentControl;
import com.solvovik.view.SystemDataActivity;
import com.solvovik.view.message.GiftActivity;
import com.solvovik.view.message.GroupActivity;
import com.solvovik.view.message.LookMeActivity;
import com.solvovik.view.message.MakerActivity;
import com.solvovik.view.message.adapter.MessageAdapter;
import com.solvovik.view.message.adapter.SystemAdapter;
import com.solvovik.view.message.bean.SystemBean;
import com.zhy.http.okhttp.OkHttpUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息页：聊天会话 / 系统消息两个分段，未读数决定底部“消息”的提示点
 */
public class MessageFragment extends BaseFragment {

    @BindView(R.id.titl)
    TextView titl;
    @BindView(R.id.rl_left)
    RelativeLayout rl_left;
    @BindView(R.id.rl_right_clink)
    RelativeLayout rl_right_clink;
    @BindView(R.id.network)
    RelativeLayout no_network_rl;// 没网络
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refresh_view;
    @BindView(R.id.null_layout)
    RelativeLayout null_layout;
    @BindView(R.id.null_image)
    ImageView null_image;
    @BindView(R.id.text)
    TextView textViewNull;
    @BindView(R.id.message_listview)
    ListView listView;
    @BindView(R.id.segment_control)
    SegmentControl segClick;

    /**
     * Conversations that hold at least one message, newest first; MessageAdapter shows this list.
     */
    private final List<EMConversation> conversations = new ArrayList<>();
    private MessageAdapter messageAdapter;
    private SystemAdapter systemAdapter;
    /**
     * The selected segment: 0 = chats, 1 = system messages.
     */
    private int segment = 0;
    /**
     * The next notice page to request. refreshData resets it to 1, and it rises only after a reply
     * with status 1.
     */
    private int page = 1;
    private int page_size = 10;
    /**
     * The unread notice count from the last good getUnread reply; a failed request leaves the old
     * value.
     */
    private int noticeUnread = 0;

    private final EMMessageListener msgListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // The reload touches the adapter and views, so it runs on the UI thread; with no
            // activity attached it is skipped.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadConversations();
                    }
                });
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageReadAckReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_message, container, false);
    }

    @Override
    protected void initFindViewById(View view) {
        titl.setText("消息");
        rl_left.setVisibility(View.INVISIBLE);
        rl_right_clink.setVisibility(View.INVISIBLE);
        textViewNull.setText("暂无消息");
        // Both adapters are built once; the segment listener only swaps which one the list shows.
        messageAdapter = new MessageAdapter(getActivity(), conversations, "");
        systemAdapter = new SystemAdapter(getActivity());
        listView.setAdapter(messageAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row index is looked up in the list of the current segment, so it must match
                // the adapter set by the segment listener.
                if (segment == 0) {
                    openChat(conversations.get(position));
                } else {
                    openNotice(systemAdapter.getList().get(position));
                }
            }
        });
        segClick.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                segment = index;
                listView.setAdapter(segment == 0 ? messageAdapter : systemAdapter);
                refreshData();
            }
        });
        refresh_view.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // For chats the reload is synchronous, so the pull is finished at once; on the
                // system segment getSysMsg's callbacks finish it.
                refreshData();
                if (segment == 0) {
                    pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Chats have no paging, so load more ends at once; notices fetch the page number
                // held in page.
                if (segment == 0) {
                    pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                } else {
                    getSysMsg();
                }
            }
        });
        no_network_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetUtils.startToSettings(getActivity());
            }
        });
        // The SDK listener added next receives messages for the fragment's whole life, hidden or
        // not, until onDestroy.
        EventBus.getDefault().register(this);
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
        loadConversations();
        getUnread();
    }

    /**
     * Reloads the conversations and, on the system segment, its first page; then the unread count.
     */
    private void refreshData() {
        loadConversations();
        // Only the system segment resets to page 1 and refetches; conversations are always rebuilt
        // because they also feed the unread dot.
        if (segment == 1) {
            page = 1;
            getSysMsg();
        }
        getUnread();
    }

    private void loadConversations() {
        conversations.clear();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            // Conversations with no messages are left out of the list.
            if (conversation.getAllMsgCount() > 0) {
                conversations.add(conversation);
            }
        }
        Collections.sort(conversations, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                long ta = a.getLastMessage().getMsgTime();
                long tb = b.getLastMessage().getMsgTime();
                // Orders by last message time, larger first: times 500 and 300 give -1, so the 500
                // conversation comes first. Equal times keep their order, since Collections.sort
                // is stable.
                return ta == tb ? 0 : (ta > tb ? -1 : 1);
            }
        });
        messageAdapter.notifyDataSetChanged();
        showNull();
        updateRemind();
    }

    //系统消息
    private void getSysMsg() {
        OkHttpUtils.post().url(OpenApi.getSysMsg)
                .addParams("page", "" + page)
                .addParams("page_size", "" + page_size)
                .build()
                .execute(new CallbackUtil() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Both finish calls are made because the same request serves pull down and
                        // load more.
                        refresh_view.refreshFinish(PullToRefreshLayout.FAIL);
                        refresh_view.loadmoreFinish(PullToRefreshLayout.FAIL);
                        ZToast.getInstance().showToastNotHide(getResources().getString(R.string.intent_server));
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        refresh_view.refreshFinish(PullToRefreshLayout.SUCCEED);
                        refresh_view.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                        try {
                            SystemBean bean = new Gson().fromJson(response.toString(), SystemBean.class);
                            if (bean.getStatus() == 1) {
                                // Page 1 replaces the list and later pages append. page rises only
                                // on status 1, so a page that failed is asked for again next time.
                                if (page == 1) {
                                    systemAdapter.clearList();
                                }
                                if (bean.getData() != null) {
                                    systemAdapter.addSubList(bean.getData());
                                }
                                systemAdapter.notifyDataSetChanged();
                                page++;
                            }
                            // showNull also runs when status is not 1, so an empty notice list
                            // still shows the empty view.
                            showNull();
                        } catch (Exception e) {
                            // A parse failure shows a server error toast and leaves page
                            // unchanged.
                            ZToast.getInstance().showToastNotHide(getResources().getString(R.string.server_exception));
                        }
                    }
                });
    }

    //未读系统消息数
    private void getUnread() {
        // Failures are ignored, leaving noticeUnread at its last value.
        OkHttpUtils.post().url(OpenApi.MessageNoticeUnread).build().execute(new CallbackUtil() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(Object response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // optInt gives 0 for a missing status, so a reply without status 1, or without
                    // a data object, changes nothing.
                    if (jsonObject.optInt("status") == 1 && jsonObject.optJSONObject("data") != null) {
                        noticeUnread = jsonObject.optJSONObject("data").optInt("unread");
                        updateRemind();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 底部“消息”的提示点：有未读的聊天或系统消息时显示
    private void updateRemind() {
        // remind is a static view of MainActivity; while it is not set, nothing is shown or
        // hidden.
        if (MainActivity.remind == null) {
            return;
        }
        // For example, 2 unread notices plus conversations with 0 and 3 unread messages give 5, so
        // the dot is shown.
        int unread = noticeUnread;
        for (EMConversation conversation : conversations) {
            unread += conversation.getUnreadMsgCount();
        }
        MainActivity.remind.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }

    private void showNull() {
        // The empty view follows the segment shown: the conversation count for chats, the
        // adapter's count for notices.
        int count = segment == 0 ? conversations.size() : systemAdapter.getCount();
        null_layout.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
    }

    private void openChat(EMConversation conversation) {
        // The chat screen keeps "id,nickname,headimage" in the conversation ("kong" = none).
        String[] ext = conversation.getExtField().split(",");
        Intent chat = new Intent(getActivity(), EaseuiChatActivity.class);
        chat.putExtra("userId", conversation.getUserName());
        // Index 1 of the ext field is the title and index 2 the avatar. With "7,nick,kong" the
        // title is nick and no headimage is passed. With fewer than two parts, the user name is
        // the title.
        chat.putExtra("userName", ext.length > 1 ? ext[1] : conversation.getUserName());
        if (ext.length > 2 && !"kong".equals(ext[2])) {
            chat.putExtra("headimage", ext[2]);
        }
        startActivity(chat);
    }

    private void openNotice(SystemBean.DataBean bean) {
        // The notice is marked read before its screen opens; setRead's reply then refetches the
        // unread count.
        setRead(bean.getId());
        // Types other than gift, look_me, maker and group, and a null type, open
        // SystemDataActivity.
        Class<?> screen = SystemDataActivity.class;
        if ("gift".equals(bean.getType())) {
            screen = GiftActivity.class;
        } else if ("look_me".equals(bean.getType())) {
            screen = LookMeActivity.class;
        } else if ("maker".equals(bean.getType())) {
            screen = MakerActivity.class;
        } else if ("group".equals(bean.getType())) {
            screen = GroupActivity.class;
        }
        startActivity(new Intent(getActivity(), screen));
    }

    //标记系统消息已读
    private void setRead(String noticeId) {
        // A null notice id is sent as an empty string.
        OkHttpUtils.post().url(OpenApi.MessageNoticeAction)
                .addParams("id", noticeId == null ? "" : noticeId)
                .build()
                .execute(new CallbackUtil() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // The unread count is refetched on any reply, whatever its status.
                        getUnread();
                    }
                });
    }

    //接收网络变化的消息
    public void onEventMainThread(NetEvent event) {
        // The check skips the event while the view is not bound.
        if (no_network_rl != null) {
            no_network_rl.setVisibility(event.isNet() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Switching with hide and show does not call onResume, so refreshing on becoming visible
        // happens here.
        if (!hidden) {
            refreshData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment skips the refresh here and refreshes when shown instead.
        if (!isHidden()) {
            refreshData();
        }
    }

    @Override
    public void onDestroy() {
        // Removing the listener stops reloads into a destroyed fragment.
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
