/*
 * Feeds an expandable list with dynamic list beans as groups and each bean's
 * getCommunityDynamicComment entries as children, inflating comment_list_item for both kinds of
 * row. Group rows show the bean's user name and text, a fixed drawable loaded through Glide, and a
 * like icon. The like state lives only in this adapter's likedGroups set and is never written back
 * to the beans. Both row kinds reuse convertView through a holder stored in the view's tag.
 */
package com.ralberel.social.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralberel.social.Beans.Community.CommunityDynamicListBean;
import com.ralberel.social.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class CommentListItemAdapter extends BaseExpandableListAdapter {
    private static final String TAG = "CommentExpandAdapter";
    /**
     * Held by reference, so the caller's list and this adapter see the same items.
     */
    private ArrayList<CommunityDynamicListBean> commentBeanList;
    /**
     * Like state is kept per group item in likedGroups. Each tap flips the tapped item's state
     * and swaps the tapped row's icon.
     */
    private final Set<CommunityDynamicListBean> likedGroups =
            Collections.newSetFromMap(new IdentityHashMap<CommunityDynamicListBean, Boolean>());
    private Context context;


    public CommentListItemAdapter(Context context, ArrayList<CommunityDynamicListBean> list) {
        this.context = context;
        this.commentBeanList = list;
    }

    @Override
    public int getGroupCount() {
        return commentBeanList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // A null reply list counts as no children; otherwise the list size is returned, and the
        // ternary also gives 0 for an empty list.
        if (commentBeanList.get(groupPosition).getCommunityDynamicComment() == null)
            return 0;

        return (commentBeanList.get(groupPosition).getCommunityDynamicComment().size() > 0) ? commentBeanList.get(groupPosition).getCommunityDynamicComment().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return commentBeanList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // This relies on getChildrenCount having reported more than childPosition children, which
        // also means the list is non-null here.
        return commentBeanList.get(groupPosition).getCommunityDynamicComment().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Group ids are their positions, and child ids combine the group and child positions
        // through getCombinedChildId.
        return getCombinedChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;

        // A new row is inflated and its holder stored in the tag only when there is no view to
        // recycle; recycled rows get their holder back from the tag.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.comment_list_item, parent, false);

            groupHolder = new GroupHolder(convertView);


            convertView.setTag(groupHolder);

        } else {
            groupHolder = (GroupHolder) convertView.getTag();

        }


        // Every group shows the same pic3 drawable, center-cropped, with ic_launcher shown if
        // loading fails.
        Glide.with(context).load(R.drawable.pic3).
                error(R.mipmap.ic_launcher).
                centerCrop().
                into(groupHolder.logo);
        groupHolder.tv_name.setText(commentBeanList.get(groupPosition).getUserName());
        groupHolder.tv_content.setText(commentBeanList.get(groupPosition).getRetext());
        final CommunityDynamicListBean bean = commentBeanList.get(groupPosition);
        // Membership is by object identity through the IdentityHashMap, so an equal bean from a
        // reloaded list starts unliked.
        groupHolder.iv_like.setImageResource(likedGroups.contains(bean) ? R.mipmap.bg_like : R.mipmap.bg_unlike);
        groupHolder.iv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The toggle is decided by the captured bean, not the position. A recycled view
                // gets a new listener tied to its new bean on the next getGroupView call.
                if (likedGroups.contains(bean)) {
                    likedGroups.remove(bean);
                    groupHolder.iv_like.setImageResource(R.mipmap.bg_unlike); //点击时显示不喜欢


                } else {
                    likedGroups.add(bean);
                    groupHolder.iv_like.setImageResource(R.mipmap.bg_like);//点击时显示喜欢
                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {


        ChildHolder childHolder;
        // Children inflate the same layout as groups and cache their lookups the same way.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.comment_list_item, parent, false);

            childHolder = new ChildHolder(convertView);

            convertView.setTag(childHolder);

        } else {
            childHolder = (ChildHolder) convertView.getTag();


        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holds the row's views so getGroupView avoids repeated findViewById calls.
     */
    private class GroupHolder {
        private ImageView logo;
        private TextView tv_name;
        private TextView tv_content;
        private TextView tv_Num;
        private TextView tv_expaned;
        private ImageView iv_like;

        public GroupHolder(View convertView) {
            logo = convertView.findViewById(R.id.iv_head);
            tv_content = convertView.findViewById(R.id.tv_content);
            tv_name = convertView.findViewById(R.id.tv_name);
            iv_like = convertView.findViewById(R.id.iv_likeFlag);
            tv_Num = convertView.findViewById(R.id.num);
            tv_expaned = convertView.findViewById(R.id.tv_expaned);
        }
    }

    /**
     * Looks up the same view ids as GroupHolder, since child rows use the same layout.
     */
    private class ChildHolder {

        private ImageView logo;
        private TextView tv_name;
        private ImageView iv_like;
        private TextView tv_content;
        private TextView tv_Num;
        private TextView tv_expaned;

        public ChildHolder(View convertView) {
            logo = convertView.findViewById(R.id.iv_head);
            tv_content = convertView.findViewById(R.id.tv_content);
            tv_name = convertView.findViewById(R.id.tv_name);
            iv_like = convertView.findViewById(R.id.iv_likeFlag);
            tv_Num = convertView.findViewById(R.id.num);
            tv_expaned = convertView.findViewById(R.id.tv_expaned);
        }
    }
}
