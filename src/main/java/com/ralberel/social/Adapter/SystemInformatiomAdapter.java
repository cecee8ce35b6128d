/*
 * Shows SystemInformationBean items as rows of system_notification_item, each with the shown time
 * and the content. addDatas appends to the list handed to the constructor and reports only the new
 * range, so rows already shown are not rebound.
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

import java.util.ArrayList;
import java.util.List;

public class SystemInformatiomAdapter extends RecyclerView.Adapter<SystemInformatiomAdapter.SystemInforViewHolder> {

    Context mContext;
    LayoutInflater mLayoutInflater;
    List<SystemInformationBean>mDatas;

    public SystemInformatiomAdapter(Context context,List<SystemInformationBean>datas){

        mContext = context;
        mDatas = datas;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public SystemInforViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = mLayoutInflater.inflate(R.layout.system_notification_item,viewGroup,false);
        return new SystemInforViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SystemInforViewHolder systemInforViewHolder, int i) {

        systemInforViewHolder.tv_time.setText(mDatas.get(i).getShowTime());
        systemInforViewHolder.tv_content.setText(mDatas.get(i).getContent());
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows; the size check adds nothing for an empty list, which
        // gives 0 either way.
        if(mDatas!=null&&mDatas.size()>0){

            return mDatas.size();
        }
        return 0;
    }

    /**
     * 需要动态添加到尾部
     */
    public void addDatas(ArrayList<SystemInformationBean> datas) {
        mDatas.addAll(datas);
        // The start index is the size before the append: 4 rows plus 2 new reports an insert at 4
        // of 2 items.
        notifyItemRangeInserted(mDatas.size()-datas.size(),datas.size());
    }

    /**
     * Looks up the two text views once per inflated row so onBindViewHolder only sets their text.
     */
    public class SystemInforViewHolder extends RecyclerView.ViewHolder{

        TextView tv_content;
        TextView tv_time;
        public SystemInforViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);

        }
    }
}
