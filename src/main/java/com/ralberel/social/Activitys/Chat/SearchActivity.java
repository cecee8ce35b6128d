/*
 * Filters the static contact list ChatFragment.FriendList as the user types, and opens the profile
 * page for a tapped result. Every text change runs search, which rebuilds the matches and hands
 * them to the adapter. A tap passes the chosen friend to AddFriendsActivity through its static
 * SearchList and then starts that page.
 */
package com.ralberel.social.Activitys.Chat;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.ralberel.social.Adapter.SearchListAdapter;
import com.ralberel.social.Beans.Chat.FriendListBean;
import com.ralberel.social.Fragments.ChatFragment;
import com.ralberel.social.R;

import java.util.ArrayList;

import brasaro.example.com.simplify.Base.BaseActivity;

/**
 * 搜索：在通讯录（ChatFragment.FriendList）中按备注或昵称查找联系人，点击进入其资料页。
 */
public class SearchActivity extends BaseActivity {
    private EditText et_search;
    private SearchListAdapter adapter;
    /**
     * The click handler looks up the tapped row in this list by position.
     */
    private final ArrayList<FriendListBean> shown = new ArrayList<>();//显示中的搜索结果

    @Override
    protected int setXml() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        et_search = (EditText) findViewById(R.id.et_search);
        TextView tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        RecyclerView rv_search = (RecyclerView) findViewById(R.id.rv_search);
        tv_cancel.setOnClickListener(v -> onBackPressed());
        adapter = new SearchListAdapter(this, shown);
        rv_search.setLayoutManager(new LinearLayoutManager(this));
        rv_search.setAdapter(adapter);
        adapter.setOnItemClickListener((item, position) -> {
            FriendListBean friend = shown.get(position);
            // The friend object is the same instance held in ChatFragment.FriendList, so setting
            // msg to "1" changes that entry too.
            friend.setMsg("1");
            // SearchList is cleared first, so the started page finds exactly one entry: the tapped
            // friend.
            AddFriendsActivity.SearchList.clear();
            AddFriendsActivity.SearchList.add(friend);
            startActivity(new Intent(this, AddFriendsActivity.class));
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes input of only spaces count as empty.
                search(s.toString().trim());
            }
        });
    }

    private void search(String text) {
        ArrayList<FriendListBean> result = new ArrayList<>();
        // Empty text skips the scan, and the empty result is still handed to the adapter.
        if (!text.isEmpty()) {
            for (FriendListBean friend : ChatFragment.FriendList) {
                // Matching is a case-sensitive substring test on either the remark or the name:
                // for text "an", a friend named "Dan" matches and one named "AN" does not. Matched
                // friends are retagged as FRIEND rows in the shared list as well.
                if (contains(friend.getMark(), text) || contains(friend.getName(), text)) {
                    friend.setSortClassType(SearchListAdapter.FRIEND);
                    result.add(friend);
                }
            }
        }
        adapter.addData(result);
    }

    private static boolean contains(String value, String text) {
        // A null remark or name does not match, instead of throwing.
        return value != null && value.contains(text);
    }
}
