/*
 * One option of a Card, drawn as a titled panel. The panel has a horizontal list of values backed
 * by a BaseAdapterDefinition, and a vertical list of the card's sibling options backed by
 * OptionsPagerAdapter. The adapter can be set before or after createLayoutOptions builds the
 * views: registerAdapter runs in both places and only acts once both the adapter and the recycler
 * exist. updateRecycler refreshes the values list and scrolls to the adapter's selected item.
 */
package com.cylatra.application.selector.options;

import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylatra.application.Util;
import com.cylatra.application.selector.cards.BaseAdapterDefinition;
import com.cylatra.lib.CenterLayoutManager;
import com.cylatra.template.R;

public class OptionCard implements OptionDefinition {
    private RecyclerView.Adapter mAdapterSuboptions;
    private BaseAdapterDefinition mAdapter;
    private Bitmap mIcon;
    private int mIconResource;
    private String mTitle;
    private String mDescriptor;
    private ViewGroup mLayout;
    private RecyclerView mRecyclerSuboptions;
    protected RecyclerView mRecycler;
    protected Card mCardObserver;

    public OptionCard(final Card cardObserver) {
        mCardObserver = cardObserver;
    }

    public OptionCard setIconBitmap(final Bitmap icon) {
        this.mIcon = icon;
        return this;
    }

    public OptionCard setIconResource(int res) {
        this.mIconResource = res;
        return this;
    }

    public String getTitle() {
        return mTitle;
    }

    public OptionCard setTitle(String title) {
        this.mTitle = title;
        return this;
    }

    @Override
    public String getDescriptor() {
        return mDescriptor;
    }

    public OptionCard setDescriptor(final String descriptor) {
        this.mDescriptor = descriptor;
        return this;
    }

    /**
     * If the layout already exists, the adapter is attached at once; otherwise it is attached when
     * createLayoutOptions runs.
     */
    public OptionCard setAdapter(final BaseAdapterDefinition adapter) {
        this.mAdapter = adapter;
        registerAdapter();
        return this;
    }

    /**
     * Each call inflates a fresh layout and replaces the stored recycler references, so
     * updateRecycler acts on the most recently created panel.
     */
    public ViewGroup createLayoutOptions(ViewGroup container, LayoutInflater inflater) {
        mLayout = (ViewGroup) inflater.inflate(R.layout.option_card_layout, container, false);
        mRecycler = (RecyclerView) mLayout.findViewById(R.id.recylcer_option);
        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new CenterLayoutManager(mRecycler.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Done after the layout manager is set, so scrollToPosition inside registerAdapter has a
        // manager to act on.
        registerAdapter();
        TextView tvTitle = (TextView) mLayout.findViewById(R.id.text_option);
        tvTitle.setText(mTitle);
        tvTitle.setTypeface(Util.getAppTypeface(mRecycler.getContext()));
        mRecyclerSuboptions = (RecyclerView) mLayout.findViewById(R.id.recycler_suboptions);
        mRecyclerSuboptions.setHasFixedSize(true);
        mRecyclerSuboptions.setLayoutManager(new CenterLayoutManager(container.getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerSuboptions.setAdapter(new OptionsPagerAdapter(container.getContext(), mCardObserver));
        // Jumps one row short of the current option, then smooth-scrolls the last step. For
        // example, index 3 jumps to 2 and animates to 3; index 0 only smooth-scrolls to 0.
        if(mCardObserver.getCurrentOptionIndex() != 0){
            mRecyclerSuboptions.scrollToPosition(mCardObserver.getCurrentOptionIndex() - 1);
        }
        mRecyclerSuboptions.smoothScrollToPosition(mCardObserver.getCurrentOptionIndex());
        return mLayout;
    }

    /**
     * Does nothing until both the layout and an adapter exist.
     */
    public void updateRecycler() {
        if (mRecycler != null && mRecycler.getAdapter() != null) {
            mRecycler.getAdapter().notifyDataSetChanged();
            if (mAdapter != null && mRecycler.getLayoutManager() != null) {
                mRecycler.getLayoutManager().scrollToPosition(mAdapter.getSelected());
            }
        }
    }

    /**
     * Sets the adapter, refreshes it, hands it the recycler, then scrolls to its selected value.
     */
    private void registerAdapter() {
        if (mRecycler != null && mAdapter != null) {
            mRecycler.setAdapter(mAdapter);
            mRecycler.getAdapter().notifyDataSetChanged();
            mAdapter.registerRecycler(mRecycler);
            if (mRecycler.getLayoutManager() != null) {
                mRecycler.getLayoutManager().scrollToPosition(mAdapter.getSelected());
            }
        }
    }

    /**
     * The bitmap takes priority over the resource. With neither set, the view is left unchanged.
     */
    public void updateImageView(final ImageView iv) {
        if (mIcon != null) {
            iv.setImageBitmap(mIcon);
        } else if (mIconResource != 0) {
            iv.setImageResource(mIconResource);
        }
    }
}
