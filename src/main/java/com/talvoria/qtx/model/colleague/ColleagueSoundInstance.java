/*
 * Process-wide holder that lets only one CommonSoundPlay view play at a time: registering a new
 * view first stops the one registered before it, if that view is still playing.
 */
package com.talvoria.qtx.model.colleague;

import com.talvoria.qtx.custom.widget.sound.CommonSoundPlay;

public class ColleagueSoundInstance {
    private static ColleagueSoundInstance instance;
    private CommonSoundPlay soundView;

    /**
     * Creates the single instance on the first call and returns that same object on every later
     * call.
     */
    public static ColleagueSoundInstance getInstance() {
        if (instance == null) {
            instance = new ColleagueSoundInstance();
        }
        return instance;
    }

    public void setLastSoundView(CommonSoundPlay soundView) {
        // Stopping must come before the swap, because once the field is overwritten the old view
        // can no longer be reached to stop it. Passing the same view again stops it if it is
        // playing and keeps it registered.
        stopLastOne();
        this.soundView = soundView;
    }

    public void stopLastOne() {
        if (soundView != null && soundView.isPlaying()) {
            soundView.stop2();
        }
    }

}
