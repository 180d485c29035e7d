/*
 * Drives the option panel's show and hide sequence from animation callbacks, telling the enter and
 * exit animations apart by identity with the fragment's stored animations. When the enter
 * animation starts, the connect fragment's background is shown. When it ends, the slide image's
 * frame animation starts and the option may be toggled. When the exit animation starts, the option
 * is marked visible and the background is hidden; when it ends, the option is marked invisible and
 * then either the callback runs or the option closes.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.view.animation.Animation;

import com.qihoo.freewifi.fragment.AccessPointOptionFragment;

public class OptionAnimationListener implements Animation.AnimationListener {
    final AccessPointOptionFragment fragment;

    public OptionAnimationListener(AccessPointOptionFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onAnimationEnd(Animation animation) {
        if(AccessPointOptionFragment.getExitAnimation(this.fragment) == animation) {
            AccessPointOptionFragment.setOptionVisible(this.fragment, false);
            // A registered callback replaces closeOption, so the callback decides what follows the
            // exit.
            if(AccessPointOptionFragment.getCallback(this.fragment) != null) {
                AccessPointOptionFragment.getCallback(this.fragment).onAction();
            }
            else {
                this.fragment.closeOption();
            }
        }
        else if(AccessPointOptionFragment.getEnterAnimation(this.fragment) == animation) {
            // The slide image's drawable is cast to AnimationDrawable, so that image must hold
            // one.
            if(AccessPointOptionFragment.getSlideImage(this.fragment) != null) {
                ((AnimationDrawable)AccessPointOptionFragment.getSlideImage(this.fragment).getDrawable()).start();
            }

            // Toggles only when the connect fragment, its header and the status view all exist and
            // the status view is not shown; a null anywhere in that chain skips the toggle.
            if(AccessPointOptionFragment.getConnectFragment(this.fragment) != null && AccessPointOptionFragment.getConnectFragment(this.fragment).getHeader() != null && AccessPointOptionFragment.getConnectFragment(this.fragment).getHeader().getWifiStatusView() != null && !AccessPointOptionFragment.getConnectFragment(this.fragment).getHeader().getWifiStatusView().isShown()) {
                this.fragment.toggleOption();
            }
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
        if(AccessPointOptionFragment.getEnterAnimation(this.fragment) == animation) {
            if(AccessPointOptionFragment.getConnectFragment(this.fragment) != null) {
                AccessPointOptionFragment.getConnectFragment(this.fragment).setBackgroundVisible(true);
            }
        }
        else if(AccessPointOptionFragment.getExitAnimation(this.fragment) == animation) {
            // Visibility is set true here and false at exit end, so it stays true for the whole
            // exit animation.
            AccessPointOptionFragment.setOptionVisible(this.fragment, true);
            if(AccessPointOptionFragment.getConnectFragment(this.fragment) != null) {
                AccessPointOptionFragment.getConnectFragment(this.fragment).setBackgroundVisible(false);
            }
        }
    }
}
