// Stand-in for the Fragmentation library's DefaultHorizontalAnimator (not served by any registry):
// horizontal page transitions built from the framework's own animations.
package me.yokeyword.fragmentation.anim;

/**
 * The new page slides in while the covered one fades out; on pop the page slides out to the right
 * and the one below fades back in.
 */
public class DefaultHorizontalAnimator extends FragmentAnimator {

    public DefaultHorizontalAnimator() {
        super(android.R.anim.slide_in_left, android.R.anim.fade_out,
                android.R.anim.fade_in, android.R.anim.slide_out_right);
    }
}
