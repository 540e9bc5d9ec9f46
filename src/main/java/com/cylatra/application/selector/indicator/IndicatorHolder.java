/*
 * Caches the indicator item's number text and icon, found by id once when the holder is built, so
 * binding can set them without searching the item's view tree again.
 */
package com.cylatra.application.selector.indicator;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylatra.template.R;

/**
 * Holder of one indicator: the card's number and its icon.
 */
public class IndicatorHolder extends RecyclerView.ViewHolder {
    public TextView text;
    public ImageView imageHint;

    public IndicatorHolder(View itemView) {
        super(itemView);
        text = (TextView) itemView.findViewById(R.id.text_indicator);
        imageHint = (ImageView) itemView.findViewById(R.id.image_hint);
    }
}
