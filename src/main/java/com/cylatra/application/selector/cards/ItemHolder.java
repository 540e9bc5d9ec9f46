/*
 * Holds the views of one image item: the picture that takes clicks and the lock badge shown over
 * locked positions.
 */
package com.cylatra.application.selector.cards;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.cylatra.template.R;

public class ItemHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public ImageView locker;

    public ItemHolder(View itemView) {
        super(itemView);
        image = (ImageView) itemView.findViewById(R.id.image);
        locker = (ImageView) itemView.findViewById(R.id.image_locker);
    }
}
