// Stand-in for RongCloud IMKit (io.rong.imkit.fragment.ConversationFragment): the messages of the conversation
// named by the host activity's intent data (rong://<package>/conversation/<type>?targetId=), oldest first, in a
// plain list (android.R.id.list), with an input (android.R.id.edit) and a send button (android.R.id.button1)
// sending text messages. Contents with a registered message template are shown by it. Showing marks it read.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class ConversationFragment extends Fragment {
    private Conversation.ConversationType type = Conversation.ConversationType.PRIVATE;
    private String targetId;
    private final List<Message> messages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refresh = this::refresh;
    private final Runnable onChange = () -> {
        handler.removeCallbacks(refresh);
        handler.post(refresh);
    };
    private BaseAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = inflater.getContext();
        Uri data = getActivity() == null ? null : getActivity().getIntent().getData();
        if (data != null) {
            targetId = data.getQueryParameter("targetId");
            Conversation.ConversationType named = Conversation.ConversationType.setValue(data.getLastPathSegment());
            if (named != null) type = named;
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(context);
        list.setId(android.R.id.list);
        list.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        list.setStackFromBottom(true);
        adapter = new MessageAdapter(context);
        list.setAdapter(adapter);
        LinearLayout bar = new LinearLayout(context);
        final EditText input = new EditText(context);
        input.setId(android.R.id.edit);
        input.setHint("输入消息");
        Button send = new Button(context);
        send.setId(android.R.id.button1);
        send.setText("发送");
        send.setOnClickListener(v -> send(input));
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(send);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        RongIMClient.getInstance().addChangeListener(onChange);
        refresh();
    }

    @Override
    public void onStop() {
        RongIMClient.getInstance().removeChangeListener(onChange);
        handler.removeCallbacks(refresh);
        super.onStop();
    }

    private void send(final EditText input) {
        String text = input.getText().toString().trim();
        if (text.isEmpty() || targetId == null) return;
        Message message = Message.obtain(targetId, type, TextMessage.obtain(text));
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                input.setText("");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                Toast.makeText(input.getContext(), "发送失败：" + errorCode.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void refresh() {
        if (adapter == null || targetId == null) return;
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId);
        messages.clear();
        // All stored messages of the conversation load at once here, while IMKit loads history in
        // pages as the list is scrolled up.
        messages.addAll(RongIMClient.getInstance().getMessages(type, targetId));
        adapter.notifyDataSetChanged();
    }

    private class MessageAdapter extends BaseAdapter {
        private final Context context;

        MessageAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Message getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return messages.get(position).getMessageId();
        }

        /** A new view for each row: rows of templates and of text differ. */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Message message = messages.get(position);
            UIMessage ui = UIMessage.obtain(message);
            IContainerItemProvider.MessageProvider template = RongContext.getInstance() == null ? null
                    : RongContext.getInstance().getMessageTemplate(message.getContent().getClass());
            if (template != null) {
                View view = template.newView(context, parent);
                template.bindView(view, position, ui);
                return view;
            }
            // A content without a template falls back to a plain text row here. IMKit has built-in
            // templates for its own contents, text among them, and an unknown-message item for the
            // rest, so here TextMessage too shows as this row unless the app registers a template.
            boolean sent = message.getMessageDirection() == Message.MessageDirection.SEND;
            UserInfo sender = RongIM.getInstance().getUserInfo(message.getSenderUserId());
            String name = sender == null || sender.getName() == null ? message.getSenderUserId() : sender.getName();
            String body = message.getContent() instanceof TextMessage ? ((TextMessage) message.getContent()).getContent() : "[" + message.getObjectName() + "]";
            TextView row = new TextView(context);
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            row.setGravity(sent ? Gravity.END : Gravity.START);
            row.setText(name + "：" + body);
            return row;
        }
    }
}
