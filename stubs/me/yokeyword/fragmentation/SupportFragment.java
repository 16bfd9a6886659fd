// Stand-in for the Fragmentation library's SupportFragment (not served by any registry): a support
// Fragment that starts other pages, returns results, tracks its visibility and takes back presses.
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Bookkeeping lives in the fragment's arguments, so it survives recreation: the add order (to find
 * the top-most page) and, for a page started for a result, the result waiting for its pop. The
 * starter of such a page is its target fragment.
 */
public class SupportFragment extends Fragment {

    public static final int RESULT_OK = -1;
    public static final int RESULT_CANCELED = 0;

    private static final String TAG = "SupportFragment";
    private static final String KEY_ADD_ORDER = "fragmentation:add_order";
    private static final String KEY_FOR_RESULT = "fragmentation:for_result";
    private static final String KEY_RESULT_CODE = "fragmentation:result_code";
    private static final String KEY_RESULT_DATA = "fragmentation:result_data";
    private static final long SHOW_INPUT_DELAY_MS = 200L;

    /** Last add order handed out; raised past restored fragments in onCreate. */
    private static long sAddOrder;

    protected SupportActivity _mActivity;

    private boolean mSupportVisible;

    @Override
    public void onAttach(Context context) {
        // Fragment.onAttach(Context) calls onAttach(Activity) when the host is an activity.
        super.onAttach(context);
        if (_mActivity == null && context instanceof SupportActivity) {
            _mActivity = (SupportActivity) context;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        _mActivity = (SupportActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sAddOrder = Math.max(sAddOrder, addOrder());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && isParentVisible()) {
            dispatchSupportVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchSupportVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            dispatchSupportVisible(false);
        } else if (isResumed() && isParentVisible()) {
            dispatchSupportVisible(true);
        }
    }

    /** A page started for a result hands it to its starter when it is popped. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Bundle args = getArguments();
        if (isRemoving() && args != null && args.getBoolean(KEY_FOR_RESULT)
                && getTargetFragment() instanceof SupportFragment) {
            args.putBoolean(KEY_FOR_RESULT, false);
            ((SupportFragment) getTargetFragment()).onFragmentResult(getTargetRequestCode(),
                    args.getInt(KEY_RESULT_CODE, RESULT_CANCELED), args.getBundle(KEY_RESULT_DATA));
        }
    }

    public boolean isSupportVisible() {
        return mSupportVisible;
    }

    /**
     * Called when the page comes into view. Passes visibility on to its visible child pages, so
     * overrides must call super.
     */
    public void onSupportVisible() {
        for (SupportFragment child : childFragments()) {
            if (child.isResumed() && !child.isHidden()) {
                child.dispatchSupportVisible(true);
            }
        }
    }

    /** Called when the page leaves view. Hides its child pages too, so overrides must call super. */
    public void onSupportInvisible() {
        for (SupportFragment child : childFragments()) {
            child.dispatchSupportVisible(false);
        }
    }

    /** Return true to consume the back press; false passes it to the parent. */
    public boolean onBackPressedSupport() {
        return false;
    }

    /** Adds f to a container of this fragment's child manager, with a back stack entry. */
    public void loadRootFragment(int containerId, SupportFragment f) {
        loadRoot(getChildFragmentManager(), containerId, f);
    }

    /** The child fragment added with this class, or null. */
    public <T extends SupportFragment> T findChildFragment(Class<T> fragmentClass) {
        Fragment f = getChildFragmentManager().findFragmentByTag(fragmentClass.getName());
        return fragmentClass.isInstance(f) ? fragmentClass.cast(f) : null;
    }

    /**
     * Opens `to` over this page: same manager and container, this page hidden, a back stack
     * entry, and the activity's animations.
     */
    public void start(SupportFragment to) {
        stampAddOrder(to);
        FragmentAnimator anim = _mActivity.getFragmentAnimator();
        String tag = to.getClass().getName();
        getFragmentManager().beginTransaction()
                .setCustomAnimations(anim.getEnter(), anim.getExit(), anim.getPopEnter(), anim.getPopExit())
                .add(getId(), to, tag)
                .hide(this)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /**
     * Like start; when `to` is popped, this page's onFragmentResult gets requestCode and the result
     * `to` set (RESULT_CANCELED and null by default).
     */
    public void startForResult(SupportFragment to, int requestCode) {
        to.setTargetFragment(this, requestCode);
        Bundle args = ensureArguments(to);
        args.putBoolean(KEY_FOR_RESULT, true);
        args.putInt(KEY_RESULT_CODE, RESULT_CANCELED);
        args.remove(KEY_RESULT_DATA);
        start(to);
    }

    /** Sets the result delivered when this page is popped; ignored unless started for a result. */
    public void setFragmentResult(int resultCode, Bundle data) {
        Bundle args = getArguments();
        if (args != null && args.getBoolean(KEY_FOR_RESULT)) {
            args.putInt(KEY_RESULT_CODE, resultCode);
            args.putBundle(KEY_RESULT_DATA, data);
        }
    }

    /** Receives the result of a page opened with startForResult, once it has been popped. */
    protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        Log.d(TAG, getClass().getSimpleName() + " result: request " + requestCode + ", code " + resultCode);
    }

    /** Pops the top entry of the child back stack now. */
    public void popChild() {
        getChildFragmentManager().popBackStackImmediate();
    }

    protected void hideSoftInput() {
        if (_mActivity == null) {
            return;
        }
        View focus = _mActivity.getCurrentFocus();
        View anchor = focus != null ? focus : _mActivity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(anchor.getWindowToken(), 0);
    }

    /** Focuses view and opens the keyboard for it once the view is laid out. */
    protected void showSoftInput(final View view) {
        if (_mActivity == null || view == null) {
            return;
        }
        final InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        view.requestFocus();
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }, SHOW_INPUT_DELAY_MS);
    }

    private void dispatchSupportVisible(boolean visible) {
        if (mSupportVisible == visible) {
            return;
        }
        mSupportVisible = visible;
        if (visible) {
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
    }

    private boolean isParentVisible() {
        Fragment parent = getParentFragment();
        if (parent == null) {
            return true;
        }
        if (parent instanceof SupportFragment) {
            return ((SupportFragment) parent).isSupportVisible();
        }
        return parent.isResumed() && !parent.isHidden();
    }

    private List<SupportFragment> childFragments() {
        List<SupportFragment> children = new ArrayList<SupportFragment>();
        if (getHost() != null) {
            collect(getChildFragmentManager(), children);
        }
        return children;
    }

    private long addOrder() {
        Bundle args = getArguments();
        return args == null ? 0L : args.getLong(KEY_ADD_ORDER);
    }

    // ---- helpers shared with SupportActivity ----

    static void loadRoot(FragmentManager fm, int containerId, SupportFragment f) {
        stampAddOrder(f);
        String tag = f.getClass().getName();
        fm.beginTransaction()
                .add(containerId, f, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    static void loadMultipleRoot(FragmentManager fm, int containerId, int showPosition, SupportFragment... fs) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fs.length; i++) {
            stampAddOrder(fs[i]);
            ft.add(containerId, fs[i], fs[i].getClass().getName());
            if (i != showPosition) {
                ft.hide(fs[i]);
            }
        }
        ft.commitAllowingStateLoss();
    }

    /** Shows f and hides every other visible SupportFragment of fm. Does nothing for null. */
    static void showHide(FragmentManager fm, SupportFragment f) {
        if (f == null) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction().show(f);
        List<SupportFragment> all = new ArrayList<SupportFragment>();
        collect(fm, all);
        for (SupportFragment other : all) {
            if (other != f && !other.isHidden()) {
                ft.hide(other);
            }
        }
        ft.commitAllowingStateLoss();
    }

    /** Offers the back press to the top visible page of fm: its children first, then the page. */
    static boolean dispatchBackPressed(FragmentManager fm) {
        SupportFragment top = null;
        List<SupportFragment> all = new ArrayList<SupportFragment>();
        collect(fm, all);
        for (SupportFragment f : all) {
            if (!f.isHidden() && (top == null || f.addOrder() >= top.addOrder())) {
                top = f;
            }
        }
        if (top == null) {
            return false;
        }
        if (top.getHost() != null && dispatchBackPressed(top.getChildFragmentManager())) {
            return true;
        }
        return top.onBackPressedSupport();
    }

    /** The added SupportFragments of fm (its list may hold nulls for free slots). */
    private static void collect(FragmentManager fm, List<SupportFragment> out) {
        List<Fragment> fragments = fm.getFragments();
        if (fragments == null) {
            return;
        }
        for (Fragment f : fragments) {
            if (f instanceof SupportFragment && f.isAdded()) {
                out.add((SupportFragment) f);
            }
        }
    }

    private static void stampAddOrder(SupportFragment f) {
        ensureArguments(f).putLong(KEY_ADD_ORDER, ++sAddOrder);
    }

    private static Bundle ensureArguments(SupportFragment f) {
        Bundle args = f.getArguments();
        if (args == null) {
            args = new Bundle();
            f.setArguments(args);
        }
        return args;
    }
}
