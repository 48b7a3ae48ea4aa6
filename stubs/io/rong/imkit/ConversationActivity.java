// Stand-in for RongCloud IMKit 2.x's conversation screen (io.rong, not served; the IM service is not rebuilt): shows who the chat is with (its title) and the messages sent in it on this device, and sends what is typed as a text message.
package io.rong.imkit;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;

/**
 * Lists only the messages RongIMClient holds in memory, rebuilding every row after each send and
 * showing non-text kinds as one-line labels, unlike IMKit's screen, which shows messages arriving
 * from the RongCloud server and draws images, voice and maps in their own views.
 */
public class ConversationActivity extends Activity {
    private Conversation.ConversationType type;
    private String targetId;
    private LinearLayout messages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = Conversation.ConversationType.valueOf(getIntent().getStringExtra("type"));
        targetId = getIntent().getStringExtra("targetId");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("title"));
        root.addView(title);
        messages = new LinearLayout(this);
        messages.setOrientation(LinearLayout.VERTICAL);
        root.addView(messages);
        final EditText input = new EditText(this);
        root.addView(input);
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(v -> {
            if (input.getText().length() > 0) {
                RongIM.getInstance().sendMessage(Message.obtain(targetId, type, TextMessage.obtain(input.getText().toString())), null, null, null);
                input.setText("");
                showMessages();
            }
        });
        root.addView(send);
        setContentView(root);
        showMessages();
    }

    private void showMessages() {
        messages.removeAllViews();
        for (Message message : RongIMClient.getInstance().messages(type, targetId)) {
            TextView row = new TextView(this);
            MessageContent content = message.getContent();
            String sender = content.getUserInfo() == null ? "" : content.getUserInfo().getName() + ": ";
            if (content instanceof TextMessage) {
                row.setText(sender + ((TextMessage) content).getContent());
            } else if (content instanceof LocationMessage) {
                row.setText(sender + "[位置] " + ((LocationMessage) content).getPoi());
            } else if (content instanceof FileMessage) {
                row.setText(sender + "[文件] " + ((FileMessage) content).getName());
            } else {
                row.setText(sender + "[消息]");
            }
            messages.addView(row);
        }
    }
}
