/*
 * Shows a short toast with the message's string form. The message must not be null.
 */
package com.galvevel.idmdownloader.instances;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

	public static void showToast(Context context, Object message) {
		Toast.makeText(context, message.toString(), Toast.LENGTH_SHORT).show();
	}
}
