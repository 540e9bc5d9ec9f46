/*
 * Builds the numbered tab strip for a WrapContentHeightViewPager, with one tile per pager page.
 * Each tile shows its 1-based number and the icon of the matching card. Tapping a tile reports its
 * adapter position to the registered listener. Highlighting is decided against the pager's current
 * item when a tile is bound, so a page change shows only after the tiles are bound again.
 */
package com.cylatra.application.selector.indicator;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylatra.application.Util;
import com.cylatra.application.selector.CardsPagerAdapter;
import com.cylatra.lib.WrapContentHeightViewPager;
import com.cylatra.template.R;

import java.util.Arrays;
import java.util.List;

public class IndicatorAdapter extends RecyclerView.Adapter<IndicatorHolder> {
    private Context mContext;
    private WrapContentHeightViewPager mPager;
    private IndicatorAdapterListener mItemClickListener;

    public IndicatorAdapter(final Context context, final WrapContentHeightViewPager pager) {
        this.mContext = context;
        this.mPager = pager;
    }

    @Override
    public IndicatorHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_indicator, parent, false);
        return new IndicatorHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final IndicatorHolder holder, final int position) {
        // Shows 1-based numbers; for example, position 0 is shown as "1".
        holder.text.setText("" + (position + 1));
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mItemClickListener != null){
                    // Uses the holder's current adapter position, not the captured position, so
                    // clicks stay correct after items move. With no listener registered, clicks do
                    // nothing.
                    mItemClickListener.onClick(holder.getAdapterPosition());
                }
            }
        });
        holder.imageHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mItemClickListener != null){
                    mItemClickListener.onClick(holder.getAdapterPosition());
                }
            }
        });
        // options_array is indexed by pager position, so it needs at least as many entries as the
        // pager has pages, or options.get fails below.
        List<String> options = Arrays.asList(mContext.getResources().getStringArray(R.array.options_array));
        holder.text.setBackgroundResource(R.drawable.indicator_background_text);
        holder.imageHint.setBackgroundResource(R.drawable.indicator_background);
        holder.text.setTypeface(Util.getAppTypeface(mContext));
        holder.text.setSelected(position == mPager.getCurrentItem());
        holder.imageHint.setSelected(position == mPager.getCurrentItem());
        if (position == mPager.getCurrentItem()) {
            holder.text.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.text.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
        }
        ((CardsPagerAdapter) mPager.getAdapter()).getCard(position).updateImageView(holder.imageHint);
        // The more and rate entries keep their own icon colours. Every other icon is tinted with
        // the primary colour when selected and the accent colour otherwise.
        if (options.get(position).equals(mContext.getResources().getString(R.string.options_more)) ||
                options.get(position).equals(mContext.getResources().getString(R.string.options_rate))) {
            holder.imageHint.clearColorFilter();
        } else {
            if (holder.getAdapterPosition() != mPager.getCurrentItem()) {
                holder.imageHint.setColorFilter(mContext.getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
            } else {
                holder.imageHint.setColorFilter(mContext.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Follows the pager's page count, so the strip always has exactly one tile per page.
        return mPager.getAdapter().getCount();
    }

    public void registerOnItemClickListener(final IndicatorAdapterListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public interface IndicatorAdapterListener {
        void onClick(int position);
    }
}
