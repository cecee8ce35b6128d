/*
 * Shows the Rong IM sub-conversation list for one conversation type inside this activity's
 * container.
 */
package com.ralberel.social.Activitys.Chat;

import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ralberel.social.R;

import io.rong.imkit.fragment.SubConversationListFragment;
import io.rong.imlib.model.Conversation;

import brasaro.example.com.simplify.Base.BaseActivity;

public class SubConversationListActivtiy extends BaseActivity {

    @Override
    protected int setXml() {
        return R.layout.activity_sub_conversation_list_activtiy;
    }

    @Override
    protected void initView() {
        // 构建子聚合会话列表Fragment的url，如果要获取系统消息，则传入参数为Conversation.ConversationType.SYSTEM
        SubConversationListFragment fragment = new SubConversationListFragment();
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("subconversationlist").appendQueryParameter("type", Conversation.ConversationType.SYSTEM.getName()).build();
        fragment.setUri(uri);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace puts the fragment into the subconversationlist container, swapping out any
        // fragment already there.
        transaction.replace(R.id.subconversationlist, fragment);
        transaction.commit();
    }
}
