package com.cylatra.application.selector.options;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * One option of a card: its layout in the pager, a refresh of its list and its name.
 */
public interface OptionDefinition {
    ViewGroup createLayoutOptions(ViewGroup container, LayoutInflater inflater);

    void updateRecycler();

    String getDescriptor();
}
