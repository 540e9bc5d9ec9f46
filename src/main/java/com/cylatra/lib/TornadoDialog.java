package com.cylatra.lib;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * Base of the app's dialogs: a title-less Dialog whose views are set up by init() while it is
 * built, so the subclass can use them right after its constructor.
 */
public abstract class TornadoDialog extends Dialog {

    public TornadoDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        init();
    }

    protected abstract void init();
}
