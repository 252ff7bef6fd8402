/*
 * Ad callback whose onComplete hook calls AdManager.show; the PlayClickListener passed to the
 * constructor is kept in the parent field.
 */
package com.ixtevia.mp4downloadfree;

import com.ads.core.AdCallback;
import com.ads.core.AdManager;

class AdDismissListener implements AdCallback {

    final PlayClickListener parent;

    AdDismissListener(final PlayClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onComplete() {
        AdManager.show();
    }


}
