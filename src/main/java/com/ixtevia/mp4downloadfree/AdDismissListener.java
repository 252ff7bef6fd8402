package com.ixtevia.mp4downloadfree;

import com.ads.core.AdCallback;
import com.ads.core.AdManager;

class AdDismissListener implements AdCallback {

    final DownloadClickListener2 parent;

    AdDismissListener(final DownloadClickListener2 para) {
        this.parent = para;
    }

    @Override
    public void onComplete() {
        AdManager.show();
    }


}
