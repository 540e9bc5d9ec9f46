/*
 * A Card option that shows the cross-promotion strip instead of selectable values. It inflates
 * option_more_layout, sets the title typeface, gives the list a horizontal centring layout
 * manager, and hands the list and listener to Util.createCrossPromoAdapter. The listener is passed
 * along so a tap on the featured tile can be handled by the host.
 */
package com.cylatra.application.selector.options;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylatra.application.Util;
import com.cylatra.application.selector.cards.more.MoreAdapter;
import com.cylatra.lib.CenterLayoutManager;
import com.cylatra.template.R;

public class OptionMore implements OptionDefinition {
    private String mDescriptor;
    private MoreAdapter.OnMoreOptionClicked mListener;

    /**
     * descriptor is returned by getDescriptor. listener is handed to Util.createCrossPromoAdapter
     * when the layout is built.
     */
    public OptionMore(final String descriptor, final MoreAdapter.OnMoreOptionClicked listener) {
        this.mDescriptor = descriptor;
        this.mListener = listener;
    }

    /**
     * Each call inflates and wires a new layout; no view is kept in this object.
     */
    public ViewGroup createLayoutOptions(ViewGroup container, LayoutInflater inflater) {
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.option_more_layout, container, false);
        TextView tvTitle = (TextView) layout.findViewById(R.id.text_option);
        tvTitle.setTypeface(Util.getAppTypeface(container.getContext()));
        RecyclerView recycler = (RecyclerView) layout.findViewById(R.id.recycler_more);
        recycler.setHasFixedSize(true);
        recycler.setLayoutManager(new CenterLayoutManager(container.getContext(), LinearLayoutManager.HORIZONTAL, false));
        Util.createCrossPromoAdapter(container.getContext(), recycler, mListener);
        return layout;
    }

    public void updateRecycler() {

    }

    @Override
    public String getDescriptor() {
        return mDescriptor;
    }
}
