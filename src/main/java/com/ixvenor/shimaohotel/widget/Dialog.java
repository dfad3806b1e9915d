package com.ixvenor.shimaohotel.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ixvenor.shimaohotel.R;

/**
 * The app's prompts: a one-button notice and a two-button choice.
 */
public class Dialog {

	public interface DialogClickListener {
		void confirm();

		void cancel();
	}

	/** A notice with one confirm button. */
	public static AlertDialog showRadioDialog(Context context, String msg, final DialogClickListener listener) {
		return new AlertDialog.Builder(context).setMessage(msg).setCancelable(false)
				.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.confirm();
					}
				}).show();
	}

	/** A choice between cancel and confirm. */
	public static AlertDialog showSelectDialog(Context context, String msg, DialogClickListener listener) {
		return showSelectDialog(context, msg, listener, context.getString(R.string.cancel),
				context.getString(R.string.confirm), true);
	}

	/** A choice whose first button, labelled cancelText, calls cancel() and second, labelled confirmText, confirm(). */
	public static AlertDialog showSelectDialog(Context context, String msg, final DialogClickListener listener,
											   String cancelText, String confirmText, boolean cancelable) {
		return new AlertDialog.Builder(context).setMessage(msg).setCancelable(cancelable)
				.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.cancel();
					}
				})
				.setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.confirm();
					}
				}).show();
	}
}
