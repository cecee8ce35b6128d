/*
 * Builds and fills the pages of a banner of recommended people. createView inflates one page
 * layout, keeps its widgets in fields and appends the page's portrait to a shared list. onBind
 * then fills the widgets: the button label and refresh row by mode, the name, the school, a
 * gender/age/constellation line, a four-column photo album grid, the signature and the tag chips.
 * The button and the refresh row forward clicks to the listener given to setOnitemClickListener,
 * so that listener must be set before the user can tap. Tapping an album photo loads that photo
 * into the portrait stored at the page's position.
 */
package com.ralberel.social.Adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ralberel.social.Beans.Me.TagBean;
import com.ralberel.social.Beans.RecommendFriendVo;
import com.ralberel.social.R;
import com.ralberel.social.View.Me.TagView;
import com.ralberel.social.http.PhotoAlbumBean;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhpan.bannerview.holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RecommendViewHolder  implements ViewHolder<RecommendFriendVo> {
    private Button btn_match_chat;
    private ImageView iv_re_portrait;
    /**
     * The banner's one holder creates every page, so this list holds the portraits from all its
     * createView calls in creation order. onBind looks a portrait up by page position, so the n-th
     * created view must belong to page n. Call clearImageView before the views are created again.
     */
    private ArrayList<ImageView> list = new ArrayList<>();
    private TextView tv_re_name;
    private TextView tv_re_schoolName;
    private TextView tv_re_detail;
    private TextView tv_re_mark;
    private FlexboxLayout fl_re_tags;
    private RecyclerView rv_re_photoAlbum;
    PhotoAlbumAdapter mainAdapter;
    private ImageView mImageView;
    private TextView tv_pageNum;
    private TextView mTextView;
    private LinearLayout ll_refresh;
    /**
     * onBind treats 0 as match mode and any other value as chat mode.
     */
    private  int mChatOrMatch;   //1-聊天 0-匹配
    private  OnItemClickListener mOnItemClickListener;

    public  RecommendViewHolder(int chatOrMatch){
       mChatOrMatch = chatOrMatch;
    }

    public   void  clearImageView(){
         list.clear();
    }

    public  interface  OnItemClickListener{
         /**
          * position is the banner page index, and the remaining arguments come straight from the
          * bound RecommendFriendVo.
          */
         void  onItemClick(int position,int recommendFriendId,String name,String portrait);
         void  onRefreshClick();
    }

    public  void setOnitemClickListener(OnItemClickListener onItemClickListener){
         mOnItemClickListener = onItemClickListener;
    }

    @Override
    public View createView(ViewGroup parent, Context context, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.recommend_friends_item,parent,false);
        btn_match_chat = view.findViewById(R.id.btn_match_chat);
        iv_re_portrait = view.findViewById(R.id.iv_re_portrait);
        //将各item的imageView放在数组中
        list.add(iv_re_portrait);
        tv_re_name = view.findViewById(R.id.tv_re_name);
        tv_re_schoolName = view.findViewById(R.id.tv_re_schoolName);
        tv_re_detail = view.findViewById(R.id.tv_re_detail);
        tv_re_mark = view.findViewById(R.id.tv_re_mark);
        rv_re_photoAlbum = view.findViewById(R.id.rv_re_photoAlbum);
        fl_re_tags  = view.findViewById(R.id.fl_re_tags);
        ll_refresh = view.findViewById(R.id.ll_refresh);

        return view;
    }

    @Override
    public void onBind(final Context context, final RecommendFriendVo data, final int position, int size) {
        // Match mode shows the refresh row and the match label; any other value hides the refresh
        // row and shows the chat label.
        if (mChatOrMatch == 0){
            ll_refresh.setVisibility(View.VISIBLE);
            btn_match_chat.setText("匹配");
        }else {
            ll_refresh.setVisibility(View.GONE);
            btn_match_chat.setText("聊天");
        }
        btn_match_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches make the same call, so the listener receives identical arguments
                // in either mode and has to use its own state to tell the modes apart.
                if (mChatOrMatch == 0){
                    //匹配模式
                    mOnItemClickListener.onItemClick(position,data.getId(),data.getName(),data.getPortrait());
                }else {
                    //聊天模式
                    mOnItemClickListener.onItemClick(position,data.getId(),data.getName(),data.getPortrait());
                }
            }
        });
            ll_refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context,"重新匹配",Toast.LENGTH_SHORT).show();
                    // The toast is shown first; the listener then decides how to reload the
                    // recommendations.
                    mOnItemClickListener.onRefreshClick();
                }
            });
        tv_re_name.setText(data.getName());
        // When the community name is null, the school view keeps whatever text it already had.
        if (data.getCommunityName() != null){
            tv_re_schoolName.setText(data.getCommunityName());
        }
        String gender;
        // A gender of 0 gives the female label and every other value gives the male label. For
        // example, gender 1, age 22 and a constellation name C produce "男 / 22 / C".
        if (data.getGender() == 0){
            gender  = "女" ;
        }else{
            gender = "男";
        }
        tv_re_detail.setText(gender + " / " + data.getAge() + " / "  + data.getConstellationName());
        Gson gson = new Gson();
        final ArrayList<String> mImagePathsList = new ArrayList<>();
        // A non-empty album is written to JSON with Gson and parsed back as a list of
        // PhotoAlbumBean. This turns it into typed beans whose URLs are collected in album order.
        if (!data.getPhotoAlbum().equals("[]") ) {   //相册判空
            String s = gson.toJson(data.getPhotoAlbum());
            List<PhotoAlbumBean> albumList = gson.fromJson(s, new TypeToken<List<PhotoAlbumBean>>(){}.getType());
            mImagePathsList.clear();
            for (int i = 0; i < albumList.size(); i++) {
                mImagePathsList.add(albumList.get(i).getUrl());
            }
        }
        // Four photos per row in the album grid.
        GridLayoutManager layoutManager = new GridLayoutManager(context,4);
        rv_re_photoAlbum.setLayoutManager(layoutManager);
        mainAdapter = new PhotoAlbumAdapter(mImagePathsList,context);
        mainAdapter.setOnitemClickListener(new PhotoAlbumAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // The portrait is chosen by page position from the shared list, so this relies on
                // the list holding the views in creation order. Tapping photo i loads URL i into
                // that portrait.
                ImageView defaultImageView = list.get(position);  //点击某个item的相册，改变头像显示
                Glide.with(context).load(mImagePathsList.get(i)).fitCenter().into(defaultImageView);
            }
            @Override
            public void onItemDeletedClick(View view, int i) {

            }
        });
        rv_re_photoAlbum.setAdapter(mainAdapter);
        // The first album photo becomes the default portrait; with an empty album the portrait
        // keeps its previous image.
        if (mImagePathsList.size() > 0){   //设置默认头像
            Glide.with(context).load(mImagePathsList.get(0)).into(iv_re_portrait);
        }
        tv_re_mark.setText(data.getSignature());
        // Clearing first stops repeated binds from stacking duplicate tag chips.
        fl_re_tags.removeAllViews();
        String s = gson.toJson(data.getTags());
        // Tags go through the same JSON round trip. The JSON text "[]" means there are no tags, so
        // no chips are added.
        if (!s.equals("[]")){    //框架标签判空
            List<TagBean> lists = gson.fromJson(s, new TypeToken<List<TagBean>>(){}.getType());
            for (int i=0;i<lists.size();i++){   //遍历集合，调用实例化标签
                String content = lists.get(i).getTitle();
                initTagsList(content,context);
            }
        }else {
            fl_re_tags.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Called once per tag. Setting wrap and row direction each time has the same effect as setting
     * them once, and each call appends one grey, pressable TagView at the end of the flex layout.
     */
    private void initTagsList(String content,Context context){
        fl_re_tags.setFlexWrap(FlexWrap.WRAP);  //设置换行
        fl_re_tags.setFlexDirection(FlexDirection.ROW);   //设置流式横向排列
        TagView tag = new TagView(context);
        tag.tagsColor("#FF8E8E8E");   //设置字的颜色
        tag.setIsPress(true);    //设置是否可按
        tag.setTag(content);   //设置字
        fl_re_tags.addView(tag); //添加到FlexboxLayout中
    }

}
