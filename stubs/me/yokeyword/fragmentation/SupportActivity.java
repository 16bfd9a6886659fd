// Stand-in for the Fragmentation library's SupportActivity (not served by any registry): an
// AppCompatActivity that loads, shows and hides SupportFragments and routes back presses to them.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Fragments are added with their class name as tag, so findFragment can look them up again.
 */
public class SupportActivity extends AppCompatActivity {

    private FragmentAnimator mFragmentAnimator;

    /**
     * The animations SupportFragment.start uses. Subclasses override to pick their own.
     */
    protected FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    /** Created once, on first use. */
    FragmentAnimator getFragmentAnimator() {
        if (mFragmentAnimator == null) {
            mFragmentAnimator = onCreateFragmentAnimator();
        }
        return mFragmentAnimator;
    }

    /** Adds f to the container, with a back stack entry. */
    public void loadRootFragment(int containerId, SupportFragment f) {
        SupportFragment.loadRoot(getSupportFragmentManager(), containerId, f);
    }

    /** Adds all fragments to the container, shows fs[showPosition] and hides the rest. */
    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... fs) {
        SupportFragment.loadMultipleRoot(getSupportFragmentManager(), containerId, showPosition, fs);
    }

    /** Shows f and hides every other fragment of the activity's fragment manager. */
    public void showHideFragment(SupportFragment f) {
        SupportFragment.showHide(getSupportFragmentManager(), f);
    }

    /** The fragment added with this class, or null. */
    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        Fragment f = getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
        return fragmentClass.isInstance(f) ? fragmentClass.cast(f) : null;
    }

    /** The fragment added under this class name, or null. */
    public SupportFragment findFragment(String className) {
        Fragment f = getSupportFragmentManager().findFragmentByTag(className);
        return f instanceof SupportFragment ? (SupportFragment) f : null;
    }

    /**
     * The deepest visible fragment gets the back press first, then its parents; when none takes
     * it, onBackPressedSupport runs.
     */
    @Override
    public void onBackPressed() {
        if (!SupportFragment.dispatchBackPressed(getSupportFragmentManager())) {
            onBackPressedSupport();
        }
    }

    /** Pops the back stack while more than one entry is left, otherwise finishes. */
    public void onBackPressedSupport() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 1) {
            fm.popBackStack();
        } else {
            finish();
        }
    }
}
