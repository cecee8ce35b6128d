/*
 * A LinearLayout that inflates R.layout.recommend_match and shows two circular portraits, a
 * community name and an add-friend button. Callers fill it with setPortrait and setCommunityName,
 * and they register OnAddFriendClickListenr through setOnAddFriendClick to learn when the button
 * is pressed.
 */
package com.ralberel.social.View.chat;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ralberel.social.R;

public class AddFriendLayout extends LinearLayout implements View.OnClickListener{

    View view;
    ImageView tv_me_portrait;
    ImageView tv_friend_portrait;
    Button btn_add_friend;
    TextView tv_school_name;
    OnAddFriendClickListenr listenr;
    RecyclerView rv_likeTxt;


    public AddFriendLayout(Context context) {
        super(context);

    }

    /**
     * Only this constructor inflates the layout and looks up the child views, and the setters
     * depend on those lookups.
     */
    public AddFriendLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        view = inflate(context, R.layout.recommend_match, this);
        tv_me_portrait = view.findViewById(R.id.tv_me_portrait);
        tv_friend_portrait = view.findViewById(R.id.tv_friend_portrait);
        btn_add_friend = view.findViewById(R.id.btn_add_friend);
        tv_school_name = view.findViewById(R.id.tv_school_name);
        rv_likeTxt = view.findViewById(R.id.rv_likeTxt);

        btn_add_friend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A press that comes before setOnAddFriendClick, or after it is given null, is
                // dropped.
                if(listenr != null){
                    listenr.onAddFriendClick();
                }
            }
        });

    }




    /**
     * Both URLs go through Glide with a CircleCrop transform, so each portrait is drawn as a
     * circle in its own ImageView.
     */
    public void setPortrait(String me,String friend){
        Glide.with(this).load(me).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(tv_me_portrait);
        Glide.with(this).load(friend).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(tv_friend_portrait);

    }

    public void setCommunityName(String name){
        tv_school_name.setText(name);
    }


    /**
     * This replaces any earlier listener, and only the most recent one is called.
     */
    public void setOnAddFriendClick(OnAddFriendClickListenr listenr){
        this.listenr = listenr;
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }


    public interface OnAddFriendClickListenr{
        void onAddFriendClick();
    }
}
