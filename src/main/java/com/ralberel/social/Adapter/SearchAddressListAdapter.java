/*
 * Lists address search tips from the AMap search library in a RecyclerView. Each row highlights
 * the search keyword in the name and shows the district plus address and the straight-line
 * distance from a centre point. The owner sets the keyword and centre through setters and a click
 * listener through setmOnSearchAddressClickListener, and each bind reads their current values.
 * SearchHolder is bound with ButterKnife, and taps on a row's container go through OnViewClick to
 * the listener with the row's adapter position. matchSearchText builds the highlighted name with a
 * case-insensitive literal match.
 */
package com.ralberel.social.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;
import com.ralberel.social.R;

import java.math.BigDecimal;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchAddressListAdapter extends RecyclerView.Adapter<SearchAddressListAdapter.SearchHolder> {
    private Context mContext;
    private List<Tip> mData;
    private LayoutInflater mInflater;
    private SearchAddressListAdapter.OnSearchAddressClickListener mOnSearchAddressClickListener;
    /**
     * Starts empty and is read on every bind, so a new value shows only once rows are rebound.
     */
    private String keyWord = "";
    /**
     * Must be set before the first bind, since onBindViewHolder reads it for every row, even when
     * the tip has no point.
     */
    private LatLonPoint centerLatLng;

    public SearchAddressListAdapter(Context mContext, List<Tip> mData) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.mData = mData;
    }

    public void setmOnSearchAddressClickListener(SearchAddressListAdapter.OnSearchAddressClickListener mOnSearchAddressClickListener) {
        this.mOnSearchAddressClickListener = mOnSearchAddressClickListener;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setCenterLatLng(LatLonPoint centerLatLng) {
        this.centerLatLng = centerLatLng;
    }

    @NonNull
    @Override
    public SearchAddressListAdapter.SearchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.search_address_item, parent, false);
        return new SearchAddressListAdapter.SearchHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchHolder holder, int position) {
        holder.tv_titleAddressName.setText(matchSearchText(mContext.getResources().getColor(R.color.green_text), mData.get(position).getName(), keyWord));
        StringBuilder detailAddress = new StringBuilder();
        // District and address are joined with no separator.
        detailAddress.append(mData.get(position).getDistrict())
                .append(mData.get(position).getAddress());
        holder.tv_detailInfo.setText(detailAddress);

        LatLng c = new LatLng(centerLatLng.getLatitude(), centerLatLng.getLongitude());
        LatLonPoint endPoint = mData.get(position).getPoint();
        // Tips without a point get empty distance text, which also clears text left over from a
        // recycled row.
        if (endPoint == null) {
            holder.tv_distance.setText("");
        } else {
            LatLng m = new LatLng(endPoint.getLatitude(), endPoint.getLongitude());
            // calculateLineDistance gives the straight-line distance in metres between the centre
            // and the tip.
            float d = AMapUtils.calculateLineDistance(c, m);
            StringBuilder dis = new StringBuilder();
            // A distance of 1000 m or more is shown in km with one decimal. For example, 1234 m
            // becomes 1.234, which shows as "1.2km". Shorter distances reach the metre
            // branch.
            if (d >= 1000) {
                float i = (float) (d / 1000);
                // HALF_DOWN rounds an exact tie downward: 1250 m gives 1.25, which becomes
                // "1.2km", not "1.3km".
                BigDecimal bg = BigDecimal.valueOf(i).setScale(1, BigDecimal.ROUND_HALF_DOWN);
                float min = bg.floatValue();
                dis.append(min).append("km");
            } else {
                // Metres are appended as the raw float, so a value such as 523.5 shows as "523.5m"
                // with its decimals.
                dis.append(d).append("m");
            }
            holder.tv_distance.setText(dis);
        }
    }

    @Override
    public int getItemCount() {
        if (mData == null) {
            return 0;
        }
        return mData.size();
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor, so they are usable only after
     * construction completes.
     */
    class SearchHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_titleAddressName)
        TextView tv_titleAddressName;
        @BindView(R.id.tv_detailInfo)
        TextView tv_detailInfo;
        @BindView(R.id.tv_distance)
        TextView tv_distance;
        @BindView(R.id.ll_searchAddress_container)
        LinearLayout ll_searchAddress_container;

        @OnClick(R.id.ll_searchAddress_container)
        void OnViewClick(View view) {
            switch (view.getId()) {
                case R.id.ll_searchAddress_container:
                    // The position is read at click time; a row that has left the adapter
                    // (RecyclerView.NO_POSITION) reports nothing.
                    if (mOnSearchAddressClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        mOnSearchAddressClickListener.onSearchItemClick(view, getAdapterPosition());
                    }
                    break;
                default:
                    break;
            }
        }


        public SearchHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * 匹配搜索结果并设置高亮
     */
    private SpannableString matchSearchText(int color, String text, String keyword) {
        SpannableString spannableString = new SpannableString(text);
        // Pattern.quote makes the keyword literal, so characters such as "." or "(" match only
        // themselves.
        Pattern pattern = Pattern.compile(Pattern.quote(keyword.toLowerCase()));
        // Matching runs on the lower-cased text and spans are set at the same offsets in the
        // original. This relies on toLowerCase keeping the length. The keyword is lower-cased
        // too, so matching ignores case.
        Matcher matcher = pattern.matcher(new SpannableString(text.toLowerCase()));
        // Every occurrence gets its own span. For the keyword "ab" and the name "Abcab", the spans
        // cover 0-2 and 3-5.
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Receives the clicked view and its adapter position, which indexes the list passed to the
     * constructor.
     */
    public interface OnSearchAddressClickListener {
        void onSearchItemClick(View item, int position);
    }

}
