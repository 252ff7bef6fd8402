/*
 * Shows a short toast with the message's toString text; the message must be non-null.
 */
package com.drasavik.appv6.instances;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
	public static void showToast(Context context, Object messageObj) {
		Toast.makeText(context, messageObj.toString(), Toast.LENGTH_SHORT).show();
	}
}
