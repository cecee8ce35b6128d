/*
 * Shows a list of image paths in a grid, loading each one with Glide, and draws any entry equal to
 * ADD_ITEM as a text "add" cell instead of an image. The list is held by reference, so a caller
 * that changes it must call notifyDataSetChanged. ViewHolder is shared with PhotoPickerActivity's
 * grid, which inflates the same item layout.
 */
package brasaro.example.com.simplify;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * description ：显示图片路径列表的GridView适配器
 * 列表中的 "paizhao" 是添加按钮, 显示为 "添加" 格子, 其余按图片路径用Glide加载
 */
public class ImageGridAdapter extends BaseAdapter {

    //添加按钮的占位项
    public static final String ADD_ITEM = "paizhao";

    private ArrayList<String> listUrls;

    public ImageGridAdapter(ArrayList<String> listUrls) {
        this.listUrls = listUrls;
    }

    @Override
    public int getCount() {
        return listUrls.size();
    }

    @Override
    public String getItem(int position) {
        return listUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_picker_item, parent, false);
            holder = new ViewHolder(convertView);
            // 这里只显示图片, 不显示勾选框
            holder.check.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String path = getItem(position);
        if (ADD_ITEM.equals(path)) {
            // Cancels any load still pending on a recycled cell so an earlier image cannot land on
            // the add cell.
            Glide.with(parent.getContext()).clear(holder.image);
            holder.image.setImageDrawable(null);
            holder.label.setText(R.string.pp_add);
            holder.label.setVisibility(View.VISIBLE);
        } else {
            // Reset on every bind because a recycled view may have been the add cell.
            holder.label.setVisibility(View.GONE);
            Glide.with(parent.getContext()).load(path).centerCrop().into(holder.image);
        }
        return convertView;
    }

    /**
     * Caches the three views of photo_picker_item so findViewById runs once per inflated view
     * rather than on every bind.
     */
    static class ViewHolder {
        ImageView image;
        TextView label;
        ImageView check;

        ViewHolder(View view) {
            image = view.findViewById(R.id.pp_image);
            label = view.findViewById(R.id.pp_label);
            check = view.findViewById(R.id.pp_check);
        }
    }
}
