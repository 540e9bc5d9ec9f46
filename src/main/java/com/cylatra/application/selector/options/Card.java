/*
 * Holds one selector card: an ordered list of option definitions, the index of the chosen option,
 * an icon and a descriptor. Builder-style setters return this so a card can be set up in one
 * chain. onOptionChange stores the new index and tells the registered CurrentOptionChangeListener.
 * Reads through getCurrentOption repair an out-of-range index to 0.
 */
package com.cylatra.application.selector.options;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class Card {
    private View.OnClickListener mListener;
    private List<OptionDefinition> mOptions;
    private int mIconResource;
    /**
     * Not range-checked when set. getCurrentOption resets it to 0 if it falls outside the option
     * list.
     */
    private int mCurrentOption = 0;
    private String mDescriptor;
    private CurrentOptionChangeListener mCurrentOptionListener;
    private Bitmap mIcon;
    private ViewGroup view;

    public Card() {
        mOptions = new ArrayList<>();
    }

    public Card setIconBitmap(final Bitmap iconResource) {
        this.mIcon = iconResource;
        return this;
    }

    public Card setIconResource(final int iconResource) {
        this.mIconResource = iconResource;
        return this;
    }

    public Card addCardSub(final OptionDefinition subCard) {
        mOptions.add(subCard);
        return this;
    }

    public Card registerListener(final View.OnClickListener listener) {
        mListener = listener;
        return this;
    }

    public View.OnClickListener getListener() {
        return mListener;
    }

    /**
     * Out-of-range positions fall back to the first option. For example, with 3 options, position
     * 5 returns option 0. An empty or null list returns null.
     */
    public OptionDefinition getOption(final int position) {
        OptionDefinition option = null;
        if (mOptions != null && mOptions.size() != 0) {
            int pos = position;
            if (pos < 0 || pos >= mOptions.size()) {
                pos = 0;
            }
            option = mOptions.get(pos);
        }
        return option;
    }

    /**
     * Unlike getOption, this writes the repair back, so getCurrentOptionIndex also reads 0
     * afterwards.
     */
    public OptionDefinition getCurrentOption() {
        OptionDefinition option = null;
        if (mOptions != null && mOptions.size() != 0) {
            if (mCurrentOption < 0 || mCurrentOption >= mOptions.size()) {
                mCurrentOption = 0;
            }
            option = mOptions.get(mCurrentOption);
        }
        return option;
    }

    private void setCurrentOption(final int currentOption) {
        this.mCurrentOption = currentOption;
    }

    public void setCurrentOptionListener(final CurrentOptionChangeListener mCurrentOptionListener) {
        this.mCurrentOptionListener = mCurrentOptionListener;
    }

    /**
     * Stores the index as given, with no bounds check, before notifying the listener.
     */
    public void onOptionChange(final int newOption) {
        setCurrentOption(newOption);
        if (mCurrentOptionListener != null) {
            mCurrentOptionListener.onChange(newOption);
        }
    }

    public int getCurrentOptionIndex() {
        return mCurrentOption;
    }

    public List<OptionDefinition> getOptions() {
        return mOptions;
    }

    public void setOptions(List<OptionDefinition> mOptions) {
        this.mOptions = mOptions;
    }

    public String getDescriptor() {
        return mDescriptor;
    }

    public Card setDescriptor(final String descriptor) {
        this.mDescriptor = descriptor;
        return this;
    }

    /**
     * The bitmap takes priority over the resource. With neither set, the view keeps whatever image
     * it already had.
     */
    public void updateImageView(final ImageView iv) {
        if (mIcon != null) {
            iv.setImageBitmap(mIcon);
        } else if (mIconResource != 0) {
            iv.setImageResource(mIconResource);
        }
    }

    /**
     * Creates the LinearLayout on first call and returns that same instance afterwards; the
     * context from later calls is ignored.
     */
    public ViewGroup getView(Context context){
        if(view == null){
            view = new LinearLayout(context);
        }
        return view;
    }

    public interface CurrentOptionChangeListener {
        void onChange(int option);
    }
}
