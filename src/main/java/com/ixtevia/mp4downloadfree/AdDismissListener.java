package com.ixtevia.mp4downloadfree;

class AdDismissListener implements com.a.a.c {

    final DownloadClickListener2 parent;

    AdDismissListener(final DownloadClickListener2 para) {
        this.parent = para;
    }

    @Override
    public void a() {
        com.a.a.g.a();
    }


}
