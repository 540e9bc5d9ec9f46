/*
 * Holds the views of one editable item: a text field and a lock badge. The watcher field is not
 * set here; it is a public slot for the code that binds the holder.
 */
package com.cylatra.application.selector.cards;

import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.cylatra.template.R;

public class ItemEditHolder extends RecyclerView.ViewHolder {
    public EditText edit;
    public ImageView locker;
    public TextWatcher watcher;

    public ItemEditHolder(View itemView) {
        super(itemView);
        edit = (EditText) itemView.findViewById(R.id.edit);
        locker = (ImageView) itemView.findViewById(R.id.image_locker);
    }
}
