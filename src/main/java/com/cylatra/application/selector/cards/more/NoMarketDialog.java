/*
 * Shows a dialog from the dialog_missing layout with a title and one button, both in the app
 * typeface. The button only dismisses the dialog.
 */
package com.cylatra.application.selector.cards.more;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cylatra.application.Util;
import com.cylatra.lib.TornadoDialog;
import com.cylatra.template.R;

public class NoMarketDialog extends TornadoDialog {
	private Button mButtonOk;
	private TextView mTextTitle;

	public NoMarketDialog(final Context context) {
		super(context);
	}

	@Override
	protected void init() {
		// Must run before the findViewById calls below, which search the layout it inflates.
		setContentView(R.layout.dialog_missing);
		
		mTextTitle = (TextView) findViewById(R.id.text_title);
		mButtonOk = (Button) findViewById(R.id.button_yes);
		mTextTitle.setTypeface(Util.getAppTypeface(getContext()));
		mButtonOk.setTypeface(Util.getAppTypeface(getContext()));

		mButtonOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NoMarketDialog.this.dismiss();
			}
		});
	}

}
