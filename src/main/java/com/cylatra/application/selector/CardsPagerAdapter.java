/*
 * Pages a list of Card objects, one page per card. Each page is the card's own view with its
 * current option's layout appended. If the page has a close button, clicks on it go to mListener.
 * updateCardOption searches every card's options for a matching descriptor and refreshes the first
 * match. The object returned for each page is the page view itself, which is why isViewFromObject
 * and destroyItem treat them as the same thing.
 */
package com.cylatra.application.selector;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cylatra.application.selector.options.Card;
import com.cylatra.application.selector.options.OptionDefinition;
import com.cylatra.template.R;

import java.util.List;

public class CardsPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<Card> mCards;
    private View.OnClickListener mListener;

    public CardsPagerAdapter(Context context, List<Card> list) {
        this.mContext = context;
        this.mCards = list;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGroup layout = updateAndGetLayout(container, position);
        // layout is null when the list is empty or the position is out of range. Null is then
        // returned without adding anything to the container.
        if (layout != null)
            container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is just the page index as text, for example "2" for the third card.
        return "" + position;
    }

    @Override
    public int getCount() {
        return mCards == null ? 0 : mCards.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Inflates the page each time it is instantiated, using the position bounds check. The card
     * view must be a ViewGroup, because the option layout is added to it as a child.
     */
    private ViewGroup updateAndGetLayout(ViewGroup container, int position) {
        ViewGroup layout = null;
        if (mCards != null && mCards.size() != 0 && position >= 0 && position < mCards.size()) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            layout = mCards.get(position).getView(mContext);
            layout.addView(mCards.get(position).getCurrentOption().createLayoutOptions(container, inflater));
            ImageView imageClose = (ImageView) layout.findViewById(R.id.button_close);
            if (imageClose != null)
                imageClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read when the click happens, so calling setListener
                        // after pages exist still takes effect. With no listener set, the click
                        // does nothing.
                        if (mListener != null)
                            mListener.onClick(v);
                    }
                });
        }
        return layout;
    }

    public Card getCard(int pos) {
        return mCards.get(pos);
    }

    public void updateCardOption(String pagerName) {
        // The labelled break stops both loops at the first option whose descriptor matches, so at
        // most one option is refreshed even when several cards share a descriptor.
        loop:
        for (Card c : mCards) {
            for (OptionDefinition od : c.getOptions()) {
                if (od.getDescriptor().equals(pagerName)) {
                    od.updateRecycler();
                    break loop;
                }
            }
        }
    }

    public View.OnClickListener getListener() {
        return mListener;
    }

    public void setListener(View.OnClickListener mListener) {
        this.mListener = mListener;
    }
}
