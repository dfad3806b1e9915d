/*
 * Shows a dialog with no title built from a layout: it fills the text view with the rule parsed as
 * HTML and wires the close view to the listener.
 */
package com.ixvenor.shimaohotel.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixvenor.shimaohotel.R;

/**
 * The lottery's rules (text or simple HTML) with a close button that calls doCancel.
 */
public class RxBoyLotteryRuleDialog extends android.app.Dialog {

	public interface ClickListenerInterface {
		void doCancel();
	}

	private final String rule;
	private ClickListenerInterface clickListener;

	public RxBoyLotteryRuleDialog(Context context, String rule) {
		super(context);
		this.rule = rule;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_rxboy_lottery_rule);
		((TextView) findViewById(R.id.rule_text)).setText(rule == null ? "" : Html.fromHtml(rule));
		findViewById(R.id.rule_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener the close view does nothing; the dialog is not dismissed here,
				// so doCancel has to do that.
				if (clickListener != null) {
					clickListener.doCancel();
				}
			}
		});
	}

	public void setClicklistener(ClickListenerInterface clickListener) {
		this.clickListener = clickListener;
	}
}
