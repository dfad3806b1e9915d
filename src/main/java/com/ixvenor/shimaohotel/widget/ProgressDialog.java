package com.ixvenor.shimaohotel.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvenor.shimaohotel.R;

/**
 * Holds at most one loading dialog, built with the context of the first show after the last
 * dismissal; a show from another screen builds a new one for that screen.
 */
public class ProgressDialog {
	private static Dialog mProgressDialog = null;

	public static Dialog getInstance(Context context) {
		// A dialog held for another screen is not reused, as that screen may be gone; it is
		// closed if its window is still there.
		if (mProgressDialog != null && ((ContextWrapper) mProgressDialog.getContext()).getBaseContext() != context) {
			if (mProgressDialog.getWindow().getDecorView().isAttachedToWindow()) {
				mProgressDialog.dismiss();
			}
			mProgressDialog = null;
		}
		if (mProgressDialog == null) {
			View v = LayoutInflater.from(context).inflate(R.layout.load_dialog, null);
			mProgressDialog = new Dialog(context, R.style.loading_dialog);
			mProgressDialog.setContentView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// Dropping the reference on any dismiss of the held dialog, a touch-outside
					// cancel included, makes the next show build a fresh dialog with the new
					// context. A dialog no longer held leaves the one held now alone.
					if (mProgressDialog == dialog) {
						mProgressDialog.dismiss();
						mProgressDialog = null;
					}
				}
			});
		}

		return mProgressDialog;
	}

	public static void showProgressDialog(Context context) {
		// A null context shows nothing.
		if (context != null) {
			mProgressDialog = getInstance(context);
			mProgressDialog.setCancelable(true);
			mProgressDialog.setCanceledOnTouchOutside(true);
			mProgressDialog.show();
		}
	}

	public static void dismissProgressDialog() {
		// Does nothing when no dialog is held.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}
}
