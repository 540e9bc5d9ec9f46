/*
 * Holds the views of one featured-app row. Both preview and icon come in two forms: a plain
 * ImageView for drawable resources and a Fresco SimpleDraweeView for remote images. The adapter
 * fills one pair depending on its online flag. Each image view's background is cleared, and the
 * row's call-to-action button is exposed for its label and click handler.
 */
package com.cylatra.application.featured;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cylatra.template.R;

public class MoreHolder extends RecyclerView.ViewHolder {
    public ImageView imageFeatured;
    public SimpleDraweeView imageFeaturedFresco;
    public ImageView icon;
    public SimpleDraweeView iconFresco;
    public Button buttonInstall;

    public MoreHolder(View itemView) {
        super(itemView);
        imageFeatured = (ImageView) itemView.findViewById(R.id.featured_img);
        imageFeatured.setBackground(null);
        imageFeaturedFresco = (SimpleDraweeView) itemView.findViewById(R.id.featured_img_fresco);
        imageFeaturedFresco.setBackground(null);
        icon = (ImageView) itemView.findViewById(R.id.featured_icon);
        icon.setBackground(null);
        iconFresco = (SimpleDraweeView) itemView.findViewById(R.id.featured_icon_fresco);
        iconFresco.setBackground(null);
        buttonInstall = (Button) itemView.findViewById(R.id.featured_call_to_action);
    }
}
