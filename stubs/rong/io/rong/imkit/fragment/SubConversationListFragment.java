// Stand-in for RongCloud IMKit (io.rong.imkit.fragment.SubConversationListFragment): the conversations of the one
// type named by the "type" query parameter of the URI given to setUri.
package io.rong.imkit.fragment;

import io.rong.imlib.model.Conversation;

public class SubConversationListFragment extends ConversationListFragment {
    @Override
    Conversation.ConversationType[] conversationTypes() {
        Conversation.ConversationType type = uri == null ? null : Conversation.ConversationType.setValue(uri.getQueryParameter("type"));
        return type == null ? super.conversationTypes() : new Conversation.ConversationType[]{type};
    }
}
