/*
 * Receives completion of the interstitial started by ItemConfirmListener and then calls the static
 * AdManager.show().
 */
package com.galvevel.idmdownloader;

import com.ads.core.AdCallback;
import com.ads.core.AdManager;

  class LoadCallback implements AdCallback{

    final ItemConfirmListener parent;

    LoadCallback(ItemConfirmListener _lister)
    {
      this.parent=_lister;
    }

    @Override
    public void onComplete()
    {
      AdManager .show();
    }
  }
