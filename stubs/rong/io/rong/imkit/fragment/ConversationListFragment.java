// Stand-in for RongCloud IMKit (io.rong.imkit.fragment.ConversationListFragment): the connected user's
// conversations, newest first, in a plain list (android.R.id.list) over an empty view. The types shown are the
// query parameter names of the URI given to setUri ("private", "system"...), all types without them. It reloads
// on every change of the store or of user info; a tap opens the conversation.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class ConversationListFragment extends Fragment {
    Uri uri;
    private ConversationListAdapter adapter;
    private View emptyView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable reload = this::load;
    private final Runnable onChange = () -> {
        handler.removeCallbacks(reload);
        handler.post(reload);
    };

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    /** The list's empty view holds the ids rc_conversation_list_empty_layout, image and rc_empty_tv of the app's R. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // Unlike IMKit, which inflates this screen from its own layout resources, this stub builds
        // the views in code and takes the ids of the empty view from the app's resources by name,
        // so code that looks them up still finds them.
        FrameLayout root = new FrameLayout(context);
        ListView list = new ListView(context);
        list.setId(android.R.id.list);
        LinearLayout empty = new LinearLayout(context);
        empty.setId(id(context, "rc_conversation_list_empty_layout"));
        empty.setOrientation(LinearLayout.VERTICAL);
        empty.setGravity(Gravity.CENTER);
        ImageView image = new ImageView(context);
        image.setId(id(context, "image"));
        TextView text = new TextView(context);
        text.setId(id(context, "rc_empty_tv"));
        text.setText("暂无会话");
        empty.addView(image);
        empty.addView(text);
        root.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(empty, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView = empty;
        adapter = onResolveAdapter(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, rowId) -> {
            Object item = parent.getItemAtPosition(position);
            if (item instanceof UIConversation && getActivity() != null) {
                UIConversation c = (UIConversation) item;
                UserInfo info = RongIM.getInstance().getUserInfo(c.getConversationTargetId());
                RongIM.getInstance().startConversation(getActivity(), c.getConversationType(), c.getConversationTargetId(),
                        info == null ? c.getConversationTargetId() : info.getName());
            }
        });
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        RongIMClient.getInstance().addChangeListener(onChange);
        load();
    }

    @Override
    public void onStop() {
        RongIMClient.getInstance().removeChangeListener(onChange);
        handler.removeCallbacks(reload);
        super.onStop();
    }

    protected View findViewById(View view, int id) {
        return view.findViewById(id);
    }

    public ConversationListAdapter onResolveAdapter(Context context) {
        return new ConversationListAdapter(context);
    }

    /** True hides the conversation. */
    public boolean shouldFilterConversation(Conversation.ConversationType type, String targetId) {
        return false;
    }

    /** All stored conversations of these types, newest first. */
    public void getConversationList(Conversation.ConversationType[] conversationTypes, final IHistoryDataResultCallback<List<Conversation>> callback, boolean loadMore) {
        // loadMore is ignored: every call asks for all matching conversations at once, from
        // timestamp 0 with no count limit. IMKit instead loads the list page by page and uses
        // loadMore to fetch the next page.
        RongIMClient.getInstance().getConversationListByPage(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                callback.onResult(conversations);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callback.onError();
            }
        }, 0, Integer.MAX_VALUE, conversationTypes);
    }

    Conversation.ConversationType[] conversationTypes() {
        List<Conversation.ConversationType> types = new ArrayList<>();
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            if (uri != null && uri.getQueryParameter(type.getName()) != null) types.add(type);
        }
        return types.isEmpty() ? Conversation.ConversationType.values() : types.toArray(new Conversation.ConversationType[0]);
    }

    private void load() {
        final ConversationListAdapter shown = adapter;
        final View empty = emptyView;
        if (shown == null) return;
        getConversationList(conversationTypes(), new IHistoryDataResultCallback<List<Conversation>>() {
            @Override
            public void onResult(List<Conversation> conversations) {
                List<UIConversation> items = new ArrayList<>();
                if (conversations != null) {
                    for (Conversation c : conversations) {
                        if (!shouldFilterConversation(c.getConversationType(), c.getTargetId())) items.add(UIConversation.obtain(c));
                    }
                }
                shown.setConversations(items);
                empty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError() {
                shown.setConversations(new ArrayList<UIConversation>());
                empty.setVisibility(View.VISIBLE);
            }
        }, false);
    }

    private static int id(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id != 0 ? id : View.generateViewId();
    }
}
