/*
 * Shows a list of school records as cards in a RecyclerView and opens other screens from each
 * card. onCreateViewHolder inflates one row layout and the ViewHolder looks up its views once.
 * onBindViewHolder fills those views from the SchoolInfoBean at that position and attaches click
 * listeners. The material row opens AddMaterialActivity with the record's certify address, id and
 * verify value. The modify icon and the edit row both open AddSchoolActivity with the id and the
 * whole record. The adapter keeps the list it was given and reads it on every bind and click, so
 * changes to that list show only after the adapter is notified.
 */
package com.ralberel.social.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralberel.social.Activitys.Me.AddMaterialActivity;
import com.ralberel.social.Activitys.Me.AddSchoolActivity;
import com.ralberel.social.Beans.Me.SchoolInfoBean;
import com.ralberel.social.R;

import java.io.Serializable;
import java.util.List;

public class SchoolInfoListAdapter extends RecyclerView.Adapter<SchoolInfoListAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference, not copied; getItemCount and every bind read it directly, so it must not
     * be null.
     */
    private List<SchoolInfoBean> SchoolData;

    public SchoolInfoListAdapter(Context context, List<SchoolInfoBean> SchoolData) {
        this.context = context;
        this.SchoolData = SchoolData;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.school_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.tv_school_name.setText(SchoolData.get(position).getSchoolName());
        holder.tv_education.setText(SchoolData.get(position).getEducationName());
        holder.tv_major.setText(SchoolData.get(position).getMajorName() == null ? "" : SchoolData.get(position).getMajorName().toString());
        // The time range is shown only when both ends are present, joined with "-" (for example
        // "2015" and "2019" give "2015-2019"). Otherwise the text is cleared so a recycled row
        // does not keep the previous record's range.
        if (SchoolData.get(position).getFormTime() != null && SchoolData.get(position).getToTime() != null) {
            String zz = (SchoolData.get(position).getFormTime() + "-" + SchoolData.get(position).getToTime());
            holder.tv_time.setText(zz);
        } else {
            holder.tv_time.setText("");
        }
        holder.tv_context.setText(SchoolData.get(position).getRemark());
        // The button label depends on two fields. Without a certify address it shows the submit
        // label. With an address, a verify value of 2 picks one label and any other value picks
        // another.
        if (SchoolData.get(position).getCertifyAddress() != null) {
            if (SchoolData.get(position).getVerify() == 2) {
                holder.tv_addMaterial.setText("重新提交");
            } else {
                holder.tv_addMaterial.setText("去查看");
            }
        } else {
            holder.tv_addMaterial.setText("去提交");
        }
        // Listeners are replaced on every bind and each captures the bound position, so a click
        // reads the record at that index in the list at click time.
        holder.ll_Material.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddMaterialActivity.class);
                intent.putExtra("certifyAddress", SchoolData.get(position).getCertifyAddress());//照片
                intent.putExtra("EducId", SchoolData.get(position).getId());//教育id
                intent.putExtra("verify", SchoolData.get(position).getVerify());
                context.startActivity(intent);
            }
        });
        holder.iv_modifySchoolInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent Intent = new Intent(context, AddSchoolActivity.class);
                Intent.putExtra("EducId", SchoolData.get(position).getId());//教育id
                // The record is cast to Serializable for the extra, so SchoolInfoBean must
                // implement it or the cast throws ClassCastException.
                Intent.putExtra("SchoolData", (Serializable) SchoolData.get(position));
                context.startActivity(Intent );
            }
        });
        // The edit row repeats the modify icon's action, so both lead to the same screen with the
        // same extras.
        holder.ll_edit_school.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent Intent = new Intent(context, AddSchoolActivity.class);
                Intent.putExtra("EducId", SchoolData.get(position).getId());//教育id
                Intent.putExtra("SchoolData", (Serializable) SchoolData.get(position));
                context.startActivity(Intent);
            }
        });
        // Glide loads the logo asynchronously into the recycled ImageView, using the context given
        // to the constructor.
        Glide.with(context).load(SchoolData.get(position).getSchoolLogo()).into(holder.iv_schoolLogo);
    }

    @Override
    public int getItemCount() {
        return SchoolData.size();
    }

    /**
     * Looks up each view once per inflated row, so binds do not repeat findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_school_name;
        public TextView tv_education;
        public TextView tv_major;
        public TextView tv_time;
        public TextView tv_context;
        public LinearLayout ll_Material;
        public ImageView iv_modifySchoolInfo;
        public ImageView iv_schoolLogo;
        public TextView tv_addMaterial;
        public LinearLayout ll_edit_school;

        public ViewHolder(View view) {
            super(view);
            tv_school_name = view.findViewById(R.id.tv_school_name);
            tv_education = view.findViewById(R.id.tv_education);
            tv_major = view.findViewById(R.id.tv_major);
            tv_time = view.findViewById(R.id.tv_time);
            tv_context = view.findViewById(R.id.tv_context);
            ll_Material = view.findViewById(R.id.ll_Material);
            iv_modifySchoolInfo = view.findViewById(R.id.iv_modifySchoolInfo);
            iv_schoolLogo = view.findViewById(R.id.iv_schoolLogo);
            tv_addMaterial = view.findViewById(R.id.tv_addMaterial);
            ll_edit_school = view.findViewById(R.id.ll_edit_school);
        }
    }
}
