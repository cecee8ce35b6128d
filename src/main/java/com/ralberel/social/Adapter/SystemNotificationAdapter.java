/*
 * Shows SystemInformationBean items as rows of system_notification_layout with time and content.
 * addDatas puts new items at the top of the list handed to the constructor, which is used directly
 * and changed in place. Because that shifts every existing row down, the whole data set is
 * reported as changed rather than a range.
 */
package com.ralberel.social.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralberel.social.Beans.Me.SystemInformationBean;
import com.ralberel.social.R;

import java.util.List;

public class SystemNotificationAdapter extends RecyclerView.Adapter<SystemNotificationAdapter.SystemNotifiHolder>{

    List<SystemInformationBean> mDatas;
    Context mContext;
    LayoutInflater mLayoutInflater;

    public SystemNotificationAdapter(Context context, List<SystemInformationBean>datas){

        mDatas = datas;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }


    @NonNull
    @Override
    public SystemNotifiHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = mLayoutInflater.inflate(R.layout.system_notification_layout,viewGroup,false);
        return new SystemNotifiHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SystemNotifiHolder systemNotifiHolder, int i) {

        systemNotifiHolder.tv_time.setText(mDatas.get(i).getShowTime());
        systemNotifiHolder.tv_content.setText(mDatas.get(i).getContent());
    }

    @Override
    public int getItemCount() {

        // A null list is treated as empty, so the RecyclerView shows nothing instead of failing.
        if(mDatas==null){

            return 0;
        }else {
            return mDatas.size();
        }
    }

    /**
     * 需要动态添加到顶部
     */
    public void addDatas(List<SystemInformationBean>datas){

        // Inserting at index 0 keeps the order of the new batch and puts all of it before the old
        // items; with 3 old and 2 new, the old items move to positions 2–4.
        mDatas.addAll(0,datas);
        // Every position changes after a prepend, so a full refresh is used; this rebinds all
        // visible rows.
        notifyDataSetChanged();
    }

    public class SystemNotifiHolder extends RecyclerView.ViewHolder{

        TextView tv_time;
        TextView tv_content;

        public SystemNotifiHolder(@NonNull View itemView) {
            super(itemView);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }


}
