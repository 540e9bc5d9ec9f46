/*
 * Lists every option of a Card as a vertical row of icons. The card's current index decides which
 * row is selected and tinted with the primary colour; the others get the accent colour. Tapping a
 * row calls Card.onOptionChange with that row's position. The adapter does not rebind itself after
 * a tap, so the card's listener decides what refreshes.
 */
package com.cylatra.application.selector.options;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cylatra.template.R;

public class OptionsPagerAdapter extends RecyclerView.Adapter<OptionsPagerAdapter.OptionsHolder> {
    private Context mContext;
    private Card mCard;

    public OptionsPagerAdapter(final Context context, final Card card) {
        this.mContext = context;
        this.mCard = card;
    }

    @Override
    public OptionsHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_options, parent, false);
        return new OptionsHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final OptionsHolder holder, final int position) {
        // Every option in the card must be an OptionCard, since this cast is applied to each row.
        final OptionCard option = (OptionCard)mCard.getOptions().get(holder.getAdapterPosition());
        option.updateImageView(holder.image);
        if (mCard.getCurrentOptionIndex() == holder.getAdapterPosition()){
            holder.itemView.setSelected(true);
        }else{
            holder.itemView.setSelected(false);
        }
        if(holder.getAdapterPosition() != mCard.getCurrentOptionIndex()){
            holder.image.setColorFilter(mContext.getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        }else{
            holder.image.setColorFilter(mContext.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the position at click time, so the reported index stays correct if rows
                // have moved.
                mCard.onOptionChange(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A missing card or option list shows no rows.
        return mCard == null || mCard.getOptions() == null ? 0 : mCard.getOptions().size();
    }

    class OptionsHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public OptionsHolder(final View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image_option);
        }
    }
}
