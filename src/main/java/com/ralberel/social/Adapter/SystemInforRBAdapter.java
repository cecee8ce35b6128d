/*
 * Shows SystemInforLRBean items as rows of system_information_lr_item, each with a short content
 * preview, a time, the user name, an optional image and a portrait. Both images load through
 * Glide; the portrait is circle-cropped, and when it is absent the row is cleared so a recycled
 * view does not keep an earlier picture. Taps on ll_sysInfoLR go to the public onItemClickListener
 * with the bound position, and addDatas appends to the list handed to the constructor, which is
 * used directly and must allow addAll.
 */
package com.ralberel.social.Adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ralberel.social.Beans.Me.SystemInforLRBean;
import com.ralberel.social.R;

import java.util.ArrayList;
import java.util.List;

public class SystemInforRBAdapter extends RecyclerView.Adapter<SystemInforRBAdapter.SysInforRBViewHolder> {

    Context mContext;
    LayoutInflater mLayoutInflater;
    List<SystemInforLRBean>mDatas;

    public SystemInforRBAdapter(Context context, List<SystemInforLRBean>datas){

        mContext = context;
        mDatas = datas;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public SysInforRBViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = mLayoutInflater.inflate(R.layout.system_information_lr_item,viewGroup,false);
        return new SysInforRBViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SysInforRBViewHolder sysInforLRViewHolder, int i) {

        // Content longer than 10 characters is cut to its first 10 with "..." appended; a
        // 12-character text becomes 13 characters.
        if(mDatas.get(i).getContent().length()>10){

            String shortOrigin = mDatas.get(i).getContent().substring(0,10) + "...";
            SpannableString ss = new SpannableString(shortOrigin);
            sysInforLRViewHolder.tv_likeContent.setText(ss);
        }else{

            sysInforLRViewHolder.tv_likeContent.setText(mDatas.get(i).getContent());
        }
        sysInforLRViewHolder.tv_time.setText(mDatas.get(i).getShowTime());
        // A null or empty first file hides both the card and the image inside it; otherwise both
        // are made visible and the image is loaded centre-cropped.
        if(mDatas.get(i).getFileFirst()==null||mDatas.get(i).getFileFirst().equals("")){

            sysInforLRViewHolder.cv_imag.setVisibility(View.GONE);
            sysInforLRViewHolder.iv_dynamicImg.setVisibility(View.GONE);
        }else{
            sysInforLRViewHolder.cv_imag.setVisibility(View.VISIBLE);
            sysInforLRViewHolder.iv_dynamicImg.setVisibility(View.VISIBLE);
            Glide.with(mContext).
                    load(Uri.parse(mDatas.get(i).getFileFirst())).centerCrop().into(sysInforLRViewHolder.iv_dynamicImg);
        }
        // With no portrait, clear cancels any Glide request still pending for this reused view,
        // and the drawable is removed so the previous user's picture does not stay.
        if(mDatas.get(i).getPortrait()!=null){
            Glide.with(mContext).
                    load(Uri.parse(mDatas.get(i).getPortrait()))
                    .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(sysInforLRViewHolder.iv_portrait);
        }else{
            Glide.with(mContext).clear(sysInforLRViewHolder.iv_portrait);
            sysInforLRViewHolder.iv_portrait.setImageDrawable(null);
        }
        sysInforLRViewHolder.ll_sysInfoLR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so one set after binding still works; the
                // position passed is the one captured at bind time.
                if(onItemClickListener!=null){
                    onItemClickListener.onItemClickGotoListener(view,i);
                }
            }
        });

        sysInforLRViewHolder.tv_likeName.setText(mDatas.get(i).getUserName());

    }

    @Override
    public int getItemCount() {
        if(mDatas!=null&&mDatas.size()>0){

            return mDatas.size();
        }
        return 0;
    }

    /**
     * 需要动态添加到尾部
     */
    public void addDatas(ArrayList<SystemInforLRBean> datas) {
        mDatas.addAll(datas);
        // The start index equals the old size: with 5 rows and 3 added, the size becomes 8 and
        // rows 5–7 are reported as inserted.
        notifyItemRangeInserted(mDatas.size() - datas.size(), datas.size());
    }

    public class SysInforRBViewHolder extends RecyclerView.ViewHolder{

        ImageView iv_portrait;
        ImageView iv_dynamicImg;
        TextView tv_likeName;
        TextView tv_time;
        TextView tv_likeContent;
        CardView cv_imag;
        LinearLayout ll_sysInfoLR;

        public SysInforRBViewHolder(@NonNull View itemView) {
            super(itemView);

            iv_portrait  = (ImageView) itemView.findViewById(R.id.iv_portrait);
            iv_dynamicImg  = (ImageView) itemView.findViewById(R.id.iv_dynamicImg);
            tv_likeName  = (TextView) itemView.findViewById(R.id.tv_likeName);
            tv_time  = (TextView) itemView.findViewById(R.id.tv_time);
            tv_likeContent  = (TextView) itemView.findViewById(R.id.tv_likeContent);
            cv_imag = (CardView) itemView.findViewById(R.id.cv_imag);
            ll_sysInfoLR = (LinearLayout) itemView.findViewById(R.id.ll_sysInfoLR);

        }
    }

    /**
     * Public and set by setOnItemClickListener; clicks are dropped while it is null.
     */
    public SystemInforRBAdapter.onItemClickListener onItemClickListener;

    public void setOnItemClickListener(SystemInforRBAdapter.onItemClickListener listener) {

        onItemClickListener = listener;
    }

    public interface onItemClickListener {

        void onItemClickGotoListener(View itemView, int pos);
    }
}
