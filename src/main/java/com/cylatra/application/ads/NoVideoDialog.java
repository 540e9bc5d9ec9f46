/*
 * Dialog on the dialog_video_error layout that sets the app typeface on its title and single
 * button, keeps the layout's own title text and closes when the button is pressed.
 */
package com.cylatra.application.ads;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cylatra.application.Util;
import com.cylatra.lib.TornadoDialog;
import com.cylatra.template.R;

public class NoVideoDialog extends TornadoDialog {

    private TextView mTextTitle;
    private Button mButtonOk;

    public NoVideoDialog(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setContentView(R.layout.dialog_video_error);
        mTextTitle = (TextView) findViewById(R.id.text_title);
        mButtonOk = (Button) findViewById(R.id.button_yes);
        mTextTitle.setTypeface(Util.getAppTypeface(getContext()));
        mButtonOk.setTypeface(Util.getAppTypeface(getContext()));
        // The button only dismisses, and no result is passed back to whoever opened the dialog.
        mButtonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
