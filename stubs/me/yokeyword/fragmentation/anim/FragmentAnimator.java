// Stand-in for the Fragmentation library's FragmentAnimator (not served by any registry): the four
// animation resources a fragment transaction uses when one page starts another.
package me.yokeyword.fragmentation.anim;

/**
 * Animation resource ids for a started page: enter/exit run on start, popEnter/popExit when it is
 * popped again. 0 means no animation.
 */
public class FragmentAnimator {
    protected int enter;
    protected int exit;
    protected int popEnter;
    protected int popExit;

    public FragmentAnimator(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }

    public int getEnter() {
        return enter;
    }

    public int getExit() {
        return exit;
    }

    public int getPopEnter() {
        return popEnter;
    }

    public int getPopExit() {
        return popExit;
    }
}
