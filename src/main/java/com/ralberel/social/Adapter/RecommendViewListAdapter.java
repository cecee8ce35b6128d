/*
 * Turns each recommended-friend record into a card showing name, community, gender badge and
 * signature. The card also has a four-column photo wall, where tapping a photo replaces the large
 * portrait, a list of the interest categories that have tags, and a personal-tag group.
 * onBindViewHolder does the work: it fills the views, calls initInterest to build seven category
 * beans from parallel lookup lists, then calls showInterest and showTags to attach the nested
 * lists. Horizontal scrolls or flings on the card, photo wall and tag lists go to a per-holder
 * GestureDetector, which asks the shared ItemTouchHelper to start swiping the card. For that
 * reason setmItemTouchHelper must be called before the user touches a card.
 */
package com.ralberel.social.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralberel.social.Beans.Chat.InterestBean;
import com.ralberel.social.Beans.RecommendFriendVo;
import com.ralberel.social.R;
import com.ralberel.social.http.PhotoAlbumBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RecommendViewListAdapter extends RecyclerView.Adapter<RecommendViewListAdapter.Holder> {
    Context mContext;
    List<RecommendFriendVo> mData;
    LayoutInflater mInflater;
    /**
     * Optional; clicks on the settings button are ignored while it is null.
     */
    OnGotoRecommendSettingLisenter lisenter;
    /**
     * Both this and mRecyclerView are set only by setmItemTouchHelper. The gesture callbacks use
     * them directly, so they must be set before any card is scrolled or flung.
     */
    private ItemTouchHelper mItemTouchHelper;
    private RecyclerView mRecyclerView;

//    兴趣列表标題
    private  ArrayList<String> interestTitle = new ArrayList<>(Arrays.asList("我喜欢的运动","我喜欢的音乐","我喜欢的食物",
            "我喜欢的电影","我喜欢的书和动漫","我的旅行足迹","我的社团和职业"));
    /**
     * This list, interestTitle above and the two colour lists below are parallel: index i of each
     * describes the same category. initInterest's switch assumes this order (0 sports through 6
     * association), so any reordering must be applied to all four lists and to the switch.
     */
    private  ArrayList<Integer> interestIcon = new ArrayList<>(Arrays.asList(R.mipmap.ic_interest_sport,R.mipmap.ic_interest_music,
            R.mipmap.ic_interest_food,R.mipmap.ic_interest_movie,R.mipmap.ic_interest_book,R.mipmap.ic_interest_travel,
            R.mipmap.ic_interest_job));

    private ArrayList<Integer> interestTagBackground = new ArrayList<>(Arrays.asList(R.color.green_background,
            R.color.blue_background,R.color.red_background,R.color.blue_background,R.color.yellow_background,
            R.color.blue_background_1,R.color.green_background));

    private ArrayList<Integer> interestTagColor = new ArrayList<>(Arrays.asList(R.color.green_text,
            R.color.blue_text,R.color.red_text,R.color.blue_text,R.color.yellow_text,
            R.color.blue_text_1,R.color.green_text));

    public RecommendViewListAdapter(Context context, List<RecommendFriendVo> data){
        mData=data;
        mContext=context;
        mInflater= LayoutInflater.from(context);
    }
    public void setGotoRecommendSettingLisenter(OnGotoRecommendSettingLisenter lisenter){
        this.lisenter=lisenter;
    }
    /**
     * Call once after attaching the helper to the outer list, because every swipe started from a
     * card goes through these two references.
     */
    public void setmItemTouchHelper(ItemTouchHelper itemTouchHelper, RecyclerView mRecyclerView) {
        mItemTouchHelper = itemTouchHelper;
        this.mRecyclerView=mRecyclerView;
    }

    /**
     * RecyclerView passes the adapter position here, so every row gets a distinct view type and a
     * holder is reused only for the same position. onCreateViewHolder ignores the type anyway.
     */
    @Override
    public int getItemViewType(int viewType){
        return viewType;
    }
    @Override
    @NonNull
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Every view type gets the same card layout.
        View itemView = mInflater.inflate(R.layout.recommend_new_friends_item, viewGroup, false);

        return new Holder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder recommendFriendViewHolder, int position) {
        recommendFriendViewHolder.tv_re_name.setText(mData.get(position).getName());
        // When the community name is null, the text view keeps whatever it showed for an earlier
        // binding of this holder.
        if(mData.get(position).getCommunityName()!=null){
            recommendFriendViewHolder.tv_re_school.setText(mData.get(position).getCommunityName());
        }




        // Gender 1 gets the male badge; every other value, including 0, gets the female badge.
        if(mData.get(position).getGender()==1){
            recommendFriendViewHolder.iv_user_gender.setImageResource(R.mipmap.bg_recommend_male);
        }else {
            recommendFriendViewHolder.iv_user_gender.setImageResource(R.mipmap.bg_recommend_female);
        }

        recommendFriendViewHolder.tv_re_signed.setText(mData.get(position).getSignature());
//        照片墙加载

        Gson g = new Gson();
        //json字符串转换成List<*>
        List<PhotoAlbumBean> photoBeans;
        List<String> photoStrings = new ArrayList<>();
        // The album is tested by its string form, so only a list that prints as "[]" is skipped.
        // Otherwise it is round-tripped through Gson (serialized, then parsed as
        // List<PhotoAlbumBean>) so its elements become beans whose URLs are collected in order.
        if(!mData.get(position).getPhotoAlbum().toString().equals("[]")){
            photoBeans = g.fromJson(g.toJson(mData.get(position).getPhotoAlbum()), new TypeToken<List<PhotoAlbumBean>>() {
            }.getType());
            photoStrings.clear();
            for (int i=0;i<photoBeans.size();i++){
                photoStrings.add(photoBeans.get(i).getUrl());
            }
        }

        // A final copy that the click listener below can capture; the same list feeds the photo
        // adapter and the default portrait.
        final ArrayList<String> mImagePathsList=new ArrayList<>(photoStrings);

        // Four thumbnails per row.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        recommendFriendViewHolder.rv_re_photoAlbum.setLayoutManager(layoutManager);
        //设置适配器
        recommendFriendViewHolder.adapter = new PhotoAlbumAdapter(mImagePathsList, mContext) {
        };
        // Tapping thumbnail n loads that URL into the portrait; for example, tapping the third
        // thumbnail shows mImagePathsList.get(2).
        recommendFriendViewHolder.adapter.setOnitemClickListener(new PhotoAlbumAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int positionItem) {
                //点击之后更换头像显示
                Glide.with(mContext).load(mImagePathsList.get(positionItem)).centerCrop().into(recommendFriendViewHolder.iv_re_portrait);
            }
            @Override
            public void onItemDeletedClick(View view, int position) {

            }
        });

        recommendFriendViewHolder.rv_re_photoAlbum.setAdapter(recommendFriendViewHolder.adapter);
        // Keeps the inner grid out of nested scrolling with the outer list.
        recommendFriendViewHolder.rv_re_photoAlbum.setNestedScrollingEnabled(false);

        // The lambda reads holder.detector when a touch arrives, not now. It therefore uses the
        // detector created further down in this bind, even though that assignment comes later.
        recommendFriendViewHolder.rv_re_photoAlbum.setOnTouchListener((v, event) -> {
           return recommendFriendViewHolder.detector.onTouchEvent(event);
        });

        // The first photo is the default portrait until another thumbnail is tapped.
        if(mImagePathsList.size()>0){
            Glide.with(mContext).load(mImagePathsList.get(0)).centerCrop().into(recommendFriendViewHolder.iv_re_portrait);
        }else {
            Glide.with(mContext).load("").centerCrop().into(recommendFriendViewHolder.iv_re_portrait);
        }

        recommendFriendViewHolder.tv_btn_recommend_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(lisenter!=null){
                    // The position is read at click time, so it follows moves; RecyclerView
                    // returns NO_POSITION (-1) if the row is no longer in the adapter.
                    lisenter.onRecommendSettingClick(v,recommendFriendViewHolder.getAdapterPosition());
                }

            }
        });

        recommendFriendViewHolder.ns_recommend_setting.setOnTouchListener((v, event) -> recommendFriendViewHolder.detector.onTouchEvent(event));
        // 监听照片墙滑动，长按滑动事件
        if(!recommendFriendViewHolder.itemTouchListenersAdded) recommendFriendViewHolder.rv_re_photoAlbum.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // The value returned decides interception and comes from the detector callbacks
                // below, each of which returns false.
                return recommendFriendViewHolder.detector.onTouchEvent(e);
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        // A new detector is created on every bind and replaces the previous one. It captures this
        // holder, and the listeners above find it through the holder field.
        recommendFriendViewHolder.detector=new GestureDetector(mContext, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the current x, so positive means the finger
                // moved left and negative means right. Either way, a mostly horizontal move
                // (distanceY within 10 px either side) starts a swipe. For example, distanceX 15
                // with distanceY 4 swipes, while distanceY 12 counts as vertical and is ignored.
                if (distanceX > 0 ) {
                    if (distanceY > 10 || distanceY < -10) {
                        return false;
                    } else {
                        View v = recommendFriendViewHolder.itemView;
                        // getChildViewHolder on the card's root view gives this card's holder in
                        // the outer list, which is what startSwipe acts on.
                        RecyclerView.ViewHolder viewHolder=mRecyclerView.getChildViewHolder(v);
                        mItemTouchHelper.startSwipe(viewHolder);
                        return false;
                    }
                } else if(distanceX < 0) {
                    if (distanceY > 10 || distanceY < -10) {
                        return false;
                    } else {
                        View v = recommendFriendViewHolder.itemView;
                        RecyclerView.ViewHolder viewHolder=mRecyclerView.getChildViewHolder(v);
                        mItemTouchHelper.startSwipe(viewHolder);
                        return false;
                    }
                }else {
                    // A distanceX of exactly 0 is a purely vertical move and never starts a swipe.
                    return false;
                }
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Any fling with horizontal velocity, left or right, starts a swipe whatever its
                // vertical speed; only velocityX of exactly 0 does nothing.
                if(velocityX>0){
                    View v = recommendFriendViewHolder.itemView;
                    RecyclerView.ViewHolder viewHolder=mRecyclerView.getChildViewHolder(v);
                    mItemTouchHelper.startSwipe(viewHolder);
                    return false;
                }else if(velocityX<0){
                    View v = recommendFriendViewHolder.itemView;
                    RecyclerView.ViewHolder viewHolder=mRecyclerView.getChildViewHolder(v);
                    mItemTouchHelper.startSwipe(viewHolder);
                    return false;
                }else {
                    return false;
                }

            }
        });
        // The interest rows are rebuilt from scratch on every bind.
        ArrayList<InterestBean> recommendFriendsList = new ArrayList<>();
        initInterest(recommendFriendsList,position);
        showInterest(recommendFriendViewHolder,recommendFriendsList);

        showTags(recommendFriendViewHolder,position);
        // Set last, so the three addOnItemTouchListener guards in this bind, including those
        // inside showInterest and showTags, all see false on a holder's first bind.
        recommendFriendViewHolder.itemTouchListenersAdded = true;





    }

    /**
     * Adds exactly one bean per title (seven), each styled from the parallel lists at the same
     * index. The switch copies the matching category from the record at position; a null category
     * leaves that bean's tag list empty.
     */
    void initInterest(ArrayList<InterestBean> recommendFriendsList,int position){
        for (int i = 0; i<interestTitle.size();i++){
            InterestBean recommendFriendVo = new InterestBean();
            recommendFriendVo.setIcon(interestIcon.get(i));
            recommendFriendVo.setTitle(interestTitle.get(i));
            recommendFriendVo.setTagColor(interestTagColor.get(i));
            recommendFriendVo.setBackgroundColor(interestTagBackground.get(i));
            switch (i){
                case 0:
                    if(mData.get(position).getSports()!=null){
                        recommendFriendVo.getTagBeans().addAll(mData.get(position).getSports());
                    }
                    break;
                case 1:
                    if(mData.get(position).getMusic()!=null){
                        recommendFriendVo.getTagBeans().addAll(mData.get(position).getMusic());
                    }
                    break;
                case 2:
                    if(mData.get(position).getFood()!=null){
                        recommendFriendVo.getTagBeans().addAll(mData.get(position).getFood());
                    }
                    break;
                case 3:
                    if(mData.get(position).getMovie()!=null){
                        recommendFriendVo.getTagBeans().addAll(mData.get(position).getMovie());
                    }
                    break;
                case 4:
                    if(mData.get(position).getAcgn()!=null){
                        recommendFriendVo.getTagBeans().addAll(mData.get(position).getAcgn());
                    }
                    break;
                case 5:
                    if(mData.get(position).getTrip()!=null){
                        recommendFriendVo.getTagBeans().addAll(mData.get(position).getTrip());
                    }
                    break;
                case 6:
                    if(mData.get(position).getAssociation()!=null){
                        recommendFriendVo.getTagBeans().addAll(mData.get(position).getAssociation());
                    }
                    break;
            }
            recommendFriendsList.add(recommendFriendVo);
        }
    }

    /**
     * Keeps only categories with at least one tag, in their original order. For example, if only
     * music and travel have tags, the nested list shows two rows with music first.
     */
    void showInterest(Holder recommendFriendViewHolder,ArrayList<InterestBean> recommendFriendsList){
        ArrayList<InterestBean> mInterestBeans = new ArrayList<>();
        for (int i = 0 ;i<recommendFriendsList.size();i++){
            if(recommendFriendsList.get(i).getTagBeans().size()>0){
                mInterestBeans.add(recommendFriendsList.get(i));
            }
        }
        InterestListAdatper interestListAdatper = new InterestListAdatper(mContext,mInterestBeans);
        interestListAdatper.setShowIntersetDetail(true);

        // Same pattern as the photo wall: both listeners route events to the holder's current
        // detector, so a swipe that starts on this list still moves the card.
        recommendFriendViewHolder.rl_interest_tags.setOnTouchListener((v, event) -> recommendFriendViewHolder.detector.onTouchEvent(event));
        if(!recommendFriendViewHolder.itemTouchListenersAdded) recommendFriendViewHolder.rl_interest_tags.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                return recommendFriendViewHolder.detector.onTouchEvent(e);
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recommendFriendViewHolder.rl_interest_tags.setLayoutManager(layoutManager);
        recommendFriendViewHolder.rl_interest_tags.setNestedScrollingEnabled(false);
        recommendFriendViewHolder.rl_interest_tags.setAdapter(interestListAdatper);


    }

    /**
     * Builds a single personal-tag group. When the record has no personal tags, the adapter gets
     * an empty list and the section shows no rows.
     */
    void showTags(Holder recommendFriendViewHolder, int position){
        ArrayList<InterestBean> recommendFriendsList = new ArrayList<>();
        InterestBean recommendFriendVo = new InterestBean();
        recommendFriendVo.setIcon(R.mipmap.ic_tag);
        recommendFriendVo.setTitle("我的个性标签");
        recommendFriendVo.setTagColor(R.color.black_text_1);
        recommendFriendVo.setBackgroundColor(R.color.black_background_1);
        if(mData.get(position).getPersonal()!=null){
            recommendFriendVo.getTagBeans().addAll(mData.get(position).getPersonal());

        }
        if(recommendFriendVo.getTagBeans().size()>0){
            recommendFriendsList.add(recommendFriendVo);
        }
        InterestListAdatper interestListAdatper = new InterestListAdatper(mContext,recommendFriendsList);
        interestListAdatper.setShowIntersetDetail(true);

        recommendFriendViewHolder.rl_tags.setOnTouchListener((v, event) -> recommendFriendViewHolder.detector.onTouchEvent(event));
        if(!recommendFriendViewHolder.itemTouchListenersAdded) recommendFriendViewHolder.rl_tags.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                return recommendFriendViewHolder.detector.onTouchEvent(e);
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recommendFriendViewHolder.rl_tags.setLayoutManager(layoutManager);
        recommendFriendViewHolder.rl_tags.setNestedScrollingEnabled(false);
        recommendFriendViewHolder.rl_tags.setAdapter(interestListAdatper);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if(mData==null){
            return 0;
        }
        return mData.size();
    }

    /**
     * Caches the card's views plus per-holder gesture state. detector is null until the first bind
     * replaces it, and itemTouchListenersAdded stays true for the holder's life once set.
     */
    public class Holder extends RecyclerView.ViewHolder{
        ImageView iv_re_portrait;
        TextView tv_re_name;
        ImageView iv_user_gender;
        TextView tv_re_school;
        TextView tv_re_signed;
        RecyclerView rv_re_photoAlbum;
        PhotoAlbumAdapter adapter;
        RecyclerView rl_interest_tags;
        RecyclerView rl_tags;
        TextView tv_btn_recommend_setting;
        ScrollView ns_recommend_setting;

        LinearLayout ll_recommend_container;
        LinearLayout ll_recommend_container1;

        private GestureDetector detector = null;
        private boolean itemTouchListenersAdded = false;
        public Holder(@NonNull View itemView) {
            super(itemView);
            tv_re_name=itemView.findViewById(R.id.tv_re_name);
            iv_user_gender=itemView.findViewById(R.id.iv_user_gender);
            tv_re_school=itemView.findViewById(R.id.tv_re_school);
            tv_re_signed=itemView.findViewById(R.id.tv_re_signed);
            rv_re_photoAlbum=itemView.findViewById(R.id.rv_re_photoAlbum);
            rl_interest_tags=itemView.findViewById(R.id.rl_interest_tags);
            rl_tags=itemView.findViewById(R.id.rl_tags);
            tv_btn_recommend_setting=itemView.findViewById(R.id.tv_btn_recommend_setting);
            iv_re_portrait=itemView.findViewById(R.id.iv_re_portrait);
            ns_recommend_setting=itemView.findViewById(R.id.ns_recommend_setting);
            ll_recommend_container=itemView.findViewById(R.id.ll_recommend_container);
            ll_recommend_container1=itemView.findViewById(R.id.ll_recommend_container1);

        }


    }
    /**
     * Implemented by the host to react to the settings button; position is read at click time and
     * can be -1.
     */
    public interface OnGotoRecommendSettingLisenter{
        void onRecommendSettingClick(View view,int position);
    }

}
