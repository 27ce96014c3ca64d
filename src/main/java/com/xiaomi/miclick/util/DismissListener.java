/*
 * Closes the clicked dialog and does nothing else; it serves as the OK button handler.
 */
package com.xiaomi.miclick.util;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
