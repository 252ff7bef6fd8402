/*
 * Shows the message's toString as a short toast; a null message throws.
 */
package com.ixtevia.mp4downloadfree.instances;

import android.content.Context;
import android.widget.Toast;

public class Toaster {
	
	public static void showToast(Context context,Object msg){
		Toast.makeText(context, msg.toString(), Toast.LENGTH_SHORT).show();
	}

}
