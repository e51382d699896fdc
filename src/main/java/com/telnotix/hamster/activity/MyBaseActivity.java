/*
 * Base activity whose subclasses pick a transition style through getTransitionMode and whose every
 * creation is reported to the push agent. Only FADE plays an animation. On creation it uses the
 * fade enter and exit pair, and after finish it uses the reversed pair. The other modes and a null
 * mode keep the system default transition.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.umeng.message.PushAgent;

public abstract class MyBaseActivity extends AppCompatActivity{

    public enum TransitionMode
    {
        LEFT, RIGHT, TOP, BOTTOM, SCALE, FADE
    }
    @Override
    public void finish() {
        super.finish();
        // This must come after super.finish(), because overridePendingTransition only affects a
        // transition that finish has already started.
        if (getTransitionMode() != null)
        {
            switch (getTransitionMode())
            {
                case LEFT:
                    break;
                case RIGHT:
                    break;
                case TOP:
                    break;
                case BOTTOM:
                    break;
                case SCALE:
                    break;
                case FADE:
                    overridePendingTransition(R.anim.activity_fade_enter_reversal, R.anim.activity_fade_exit_reversal);
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getTransitionMode is called twice here, once for the null check and once for the switch,
        // so it has to return the same value both times.
        if (getTransitionMode() != null)
        {
            switch (getTransitionMode())
            {
                case LEFT:
                    break;
                case RIGHT:
                    break;
                case TOP:
                    break;
                case BOTTOM:
                    break;
                case SCALE:
                    break;
                case FADE:
                    overridePendingTransition(R.anim.activity_fade_enter, R.anim.activity_fade_exit);
                    break;
            }
        }
        super.onCreate(savedInstanceState);

        // This runs on every creation of any subclass, including a recreation after a
        // configuration change.
        PushAgent.getInstance(this).onAppStart();
    }

    /**
     * Returning null skips the custom animation both on opening and on finishing.
     */
    protected abstract TransitionMode getTransitionMode();
}
