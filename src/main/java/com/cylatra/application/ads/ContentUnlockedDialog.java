/*
 * Dialog built on the dialog_video_error layout that sets the app typeface on its title and
 * button, shows an unlock message and closes when the button is pressed.
 */
package com.cylatra.application.ads;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cylatra.application.Util;
import com.cylatra.lib.TornadoDialog;
import com.cylatra.template.R;

public class ContentUnlockedDialog extends TornadoDialog {

    private TextView mTextTitle;
    private Button mButtonOk;

    public ContentUnlockedDialog(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setContentView(R.layout.dialog_video_error);
        mTextTitle = (TextView) findViewById(R.id.text_title);
        mButtonOk = (Button) findViewById(R.id.button_yes);
        mTextTitle.setTypeface(Util.getAppTypeface(getContext()));
        mButtonOk.setTypeface(Util.getAppTypeface(getContext()));
        // This replaces the title text the layout supplies, which is what sets this dialog apart
        // from NoVideoDialog, since both inflate the same layout.
        mTextTitle.setText("CONGRATULATIONS! You can now customize everything!");
        mButtonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
