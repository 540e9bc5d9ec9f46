/*
 * Base recycler adapter for rows of image items with one selected entry and an optional set of
 * locked positions. Subclasses supply getSelected, the item count and, by overriding getImage, the
 * bitmaps; the default image is null. Binding sets the image, a click handler, the selected or
 * normal look and the lock badge. Clicking scrolls to the item, and onClick logs analytics and
 * reports whether the position is locked. registerRecycler stores the recycler used for scrolling
 * and for the badge colour. So when a locker is set, registerRecycler has to be called before any
 * row is bound.
 */
package com.cylatra.application.selector.cards;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylatra.application.AnalyticsExceptionApplication;
import com.cylatra.application.Util;
import com.cylatra.application.ads.NoContentDialog;
import com.cylatra.application.selector.options.VideoLocker;
import com.cylatra.template.R;

abstract public class BaseAdapterDefinition extends RecyclerView.Adapter {
    private RecyclerView mRecycler;
    private VideoLocker mLocker;


    /**
     * Returns this so the locker can be set in a chain with construction.
     */
    public BaseAdapterDefinition setLocker(VideoLocker locker) {
        mLocker = locker;
        return this;
    }

    abstract public int getSelected();


    public void registerRecycler(RecyclerView recycler) {
        mRecycler = recycler;
        // Scrolls to the selected item only if the recycler already has a layout manager.
        // Otherwise it just keeps the reference.
        if (mRecycler.getLayoutManager() != null)
            mRecycler.getLayoutManager().smoothScrollToPosition(mRecycler, null, getSelected());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_actor, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ItemHolder) {
            final ItemHolder holder = (ItemHolder) viewHolder;
            updateResourse(holder);
            addListener(holder);
            updateSelected(holder);

            // Without a locker, the badge's visibility is left as the layout defines it. With one,
            // locked positions show a tinted badge and other positions hide it but keep its space.
            if (mLocker != null) {
                if (mLocker.contains(position)) {
                    holder.locker.setVisibility(View.VISIBLE);
                    holder.locker.setColorFilter(mRecycler.getContext().getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
                } else {
                    holder.locker.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    protected void updateResourse(ItemHolder holder) {
        holder.image.setImageBitmap(getImage(holder.getAdapterPosition()));
    }

    protected void addListener(final ItemHolder holder) {
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRecycler != null) {
                    // A null recycler only skips the scroll; the subclass onClick still runs.
                    mRecycler.getLayoutManager().smoothScrollToPosition(mRecycler, null, holder.getAdapterPosition());
                }
                BaseAdapterDefinition.this.onClick(holder.getAdapterPosition());
            }
        });
    }

    protected void updateSelected(ItemHolder holder) {
        // A row that matches the selection also scrolls the list to itself, so binding the
        // selected row brings it into view.
        if (holder.getAdapterPosition() == getSelected()) {
            Util.makeItemSelected(holder.image);
            if (mRecycler != null) {
                mRecycler.getLayoutManager().smoothScrollToPosition(mRecycler, null, holder.getAdapterPosition());
            }
        } else {
            Util.makeItemNormal(holder.image);
        }
    }

    public Bitmap getImage(int position) {
        return null;
    }

    /**
     * Logs the click twice: once as a one-based position out of the total, and once as the bare
     * position. For example, pos 2 of 10 gives "3/10" and "3". Returns true only when the locker
     * holds this position, after handleNoContent has been called.
     */
    public boolean onClick(int pos) {
        boolean contains = false;
        AnalyticsExceptionApplication.track("Recycler Option", this.getClass().getSimpleName(), (pos + 1) + "/" + getItemCount());
        AnalyticsExceptionApplication.track("Recycler Option General", this.getClass().getSimpleName(), "" + (pos + 1));
        if (mLocker != null && mLocker.contains(pos)) {
            mLocker.handleNoContent(NoContentDialog.DialogSource.PAGER);
            contains = true;
        }
        return contains;
    }


}
