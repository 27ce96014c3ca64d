/*
 * Starts or stops the shared SoundRecorder on each trigger and gives feedback if the user wants
 * it. Icons and the description come from resources on every call, so values set through the
 * setters are ignored.
 */
package com.xiaomi.miclick.core.action;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.xiaomi.miclick.R;
import com.xiaomi.miclick.core.action.ActionResult;
import com.xiaomi.miclick.user.UserConfiguration;
import com.xiaomi.miclick.util.FeedbackManager;
import com.xiaomi.miclick.util.SoundRecorder;

public class AudioRecorderAction extends AbstractAction {
    
    public AudioRecorderAction(Context context) {
        super(context);
    }

    @Override
    public void setResult(ActionResult result) {
    	// Does not call super, so running stays false and finish never notifies the listener; an
    	// exception from the toggle skips the feedback.
    	SoundRecorder recorder = SoundRecorder.getInstance();
    	recorder.setContext(getContext());
		try {
			recorder.toggleRecording();
			if (UserConfiguration.getInstance().wantFeedback(getContext())) {
				FeedbackManager.getInstance().triggerFeedback();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

    }

    @Override
    public Drawable getIconSmall() {
        return getContext().getResources().getDrawable(R.drawable.audio_small);
    }
    
    @Override
    public Drawable getIconNormal() {
        return getContext().getResources().getDrawable(R.drawable.audio_big);
    }
    
    @Override
    public String getDescription() {
        return getContext().getString(R.string.action_open_sound_recorder);
    }

}
