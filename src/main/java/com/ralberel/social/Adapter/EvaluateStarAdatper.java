/*
 * Shows one row per string in the list, each a title with a Star rating widget, and reports rating
 * changes to a single listener set from outside. ButterKnife finds the views in the holder's
 * constructor. Each bind sets the title and replaces the star's listener.
 */
package com.ralberel.social.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralberel.social.R;
import com.ralberel.social.View.Me.Star;

import java.util.ArrayList;

public class EvaluateStarAdatper extends RecyclerView.Adapter<EvaluateStarAdatper.EvaluateHolder> {
    LayoutInflater mInflater;
    Context mContext;
    /**
     * Held by reference; the row count and titles follow whatever this list holds when the
     * RecyclerView binds.
     */
    ArrayList<String> mDatas;
    public EvaluateStarAdatper(Context context, ArrayList<String> datas){
        mContext = context;
        mDatas = datas;
        mInflater = LayoutInflater.from(mContext);
    }
    ArrayList<Float> evaluateValues= new ArrayList<>();
    @NonNull
    @Override
    public EvaluateHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.evaluate_star_item,parent,false);
        return new EvaluateHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final EvaluateHolder evaluateHolder, final int i) {


        // Fields in EvaluateHolder stay package-visible so the generated binding can assign them.
        evaluateHolder.tv_evaluateTitle.setText(mDatas.get(i));
        // Reinstalled on every bind, so a recycled holder's star gets this bind's listener. The
        // position is read when the rating changes, so it matches the row shown at that moment.
        evaluateHolder.starView.setOnRatingChangeListener(new Star.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // The listener is looked up on each change, so one set after binding still
                // receives ratings.
                if(mOnEvaluationStarClickListener != null){
                    mOnEvaluationStarClickListener.onStarClick(evaluateHolder.itemView,evaluateHolder.getAdapterPosition(),RatingCount);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        if(mDatas == null) return 0;
        return mDatas.size();
    }

    class EvaluateHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_evaluateTitle)
        TextView tv_evaluateTitle;
        @BindView(R.id.starView)
        Star starView;
        EvaluateHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView; both ids must be present in
            // evaluate_star_item.
            ButterKnife.bind(this,itemView);
        }
    }

    public interface OnEvaluationStarClickListener{
        void onStarClick(View view, int position, float RatingCount);
    }
    OnEvaluationStarClickListener mOnEvaluationStarClickListener;
    public void setOnEvaluationStarClickListener(OnEvaluationStarClickListener onEvaluationStarClickListener){
        mOnEvaluationStarClickListener = onEvaluationStarClickListener;
    }
}
