package com.xiaomi.miclick.fragment;

/**
 * Second, delayed step of the reveal: it refreshes the fragment's sprite state and then starts its
 * fake animation, reaching the fragment through the listener.
 */
class RevealRunnable implements Runnable {
    final RevealAnimationListener listener;

    RevealRunnable(RevealAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.refreshSpriteState();
        listener.fragment.startFakeAnimation();
    }
}
