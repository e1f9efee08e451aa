/*
 * Creates the chat fragment once, finds it again after a restore, and resends a message with the
 * fragment's send callback before refreshing the fragment.
 */
package com.solvovik.easeui;

import android.os.Bundle;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.solvovik.BaseActivity;
import com.solvovik.R;

/**
 * 聊天页：承载 EaseuiChatFragment，启动参数（userName、userId、headimage、CHAT_INFO）原样作为它的 arguments
 */
public class EaseuiChatActivity extends BaseActivity {

    private EaseuiChatFragment chatFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_easeui_chat);
        // A fragment is added only on a first start, because after a restore the fragment manager
        // has already re-added it and adding again would stack a second copy.
        if (savedInstanceState == null) {
            chatFragment = new EaseuiChatFragment();
            // Null extras are replaced with an empty Bundle, so the fragment always gets
            // arguments.
            chatFragment.setArguments(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.chat_container, chatFragment).commit();
        } else {
            chatFragment = (EaseuiChatFragment) getSupportFragmentManager().findFragmentById(R.id.chat_container);
        }
    }

    /**
     * 重发一条消息（消息列表里发送失败的标记被点击时）
     */
    public void send_message(EMMessage message) {
        // The callback is set before sending so the fragment hears the result; refresh then
        // redraws the list.
        message.setMessageStatusCallback(chatFragment.messageSendCallback);
        EMClient.getInstance().chatManager().sendMessage(message);
        chatFragment.refresh();
    }
}
