package com.xiaomi.miclick.fragment;

/**
 * Refreshes the fragment's sprite state first and only then enables its toggle button again.
 */
class EnableButtonRunnable implements Runnable {
    final MikeySpriteFragment fragment;

    EnableButtonRunnable(MikeySpriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshSpriteState();
        fragment.toggleButton.setEnabled(true);
    }
}
