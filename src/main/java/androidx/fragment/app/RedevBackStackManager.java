/*
 * Keeps a second stack of fragment UUIDs and cacheable flags beside the support FragmentManager's
 * back stack, and edits the manager's private lists by reflection so a cacheable fragment is moved
 * instead of popped or recreated. loadFragment and onBackPressedQuery are the two entry points.
 * Each one updates myBackStack and moves the matching BackStackRecord inside mBackStack and
 * mBackStackIndices. sortStuffAccordingToBackstack then renumbers the records and reorders mAdded
 * and mCreatedMenus. The current fragment is read as the last CommonFragment the manager reports,
 * so that ordering decides which fragment is paused and resumed. refreshBackstack commits an empty
 * transaction and calls onBackStackChanged, which subclasses supply; activate must run for the
 * manager's own changes to reach it.
 */
package androidx.fragment.app;

import android.util.Pair;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.annimon.stream.Stream;
import com.sytafen.go.ui.activities.SytaFenGoActivity;
import com.sytafen.go.ui.activities.base.BaseActivity;
import com.sytafen.go.ui.fragments.HomeFragment;
import com.sytafen.go.ui.fragments.TvGuideDetailsFragment;
import com.sytafen.go.ui.fragments.base.CollapsingMVPFragment;
import com.sytafen.go.ui.fragments.base.CommonFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import timber.log.Timber;

/**
 * Keeps its own stack of fragment UUIDs next to the FragmentManager's back stack and reorders
 * the FragmentManager's internal lists by reflection, so cacheable fragments can be brought back
 * to the top instead of being recreated.
 */
public abstract class RedevBackStackManager<T extends BaseActivity> implements FragmentManager.OnBackStackChangedListener {

    public static final String TAG = "BS";
    /**
     * Compared against each Op's mCmd in getFragmentForBackStackEntry to find the op that added a
     * fragment.
     */
    static final int OP_ADD = 1;

    /**
     * Returned by findFragmentInMyStack when no back stack record's added fragment has the UUID;
     * isFragmentInMyStack tests for it.
     */
    private static final int FRAGMENT_NOT_FOUND = -1;

    protected T mBaseActivity;

    /**
     * View id used both as the transaction container and as the view hidden by onEmptyStack and
     * shown by stackEmptyNoMore.
     */
    private int
            mContainerId;

    /**
     * One pair per pushed fragment, oldest first: first is the CommonFragment UUID, second its
     * cacheable flag at push time. The last pair is treated as the top; a TvGuideDetailsFragment
     * loaded by replace is not pushed.
     */
    List<Pair<String, Boolean>>
            myBackStack = new LinkedList<>();

    public RedevBackStackManager(T baseActivity, int containerId) {
        this.mBaseActivity = baseActivity;
        this.mContainerId = containerId;
    }

    /**
     * Returns null whenever myBackStack is empty, even if the manager still holds fragments;
     * otherwise it returns the last fragment in the manager's list, whatever its type.
     */
    public Fragment getCurrentFragment() {
        if(myBackStack.isEmpty()) return null;
        return mBaseActivity.getSupportFragmentManager().getFragments().get(mBaseActivity.getSupportFragmentManager().getFragments().size() - 1);
    }

    public CommonFragment getCurrentCommonFragment() {
        if(myBackStack.isEmpty()) return null;
        // reduce keeps the later element of each pair, so the result is the last CommonFragment in
        // list order; sortStuffAccordingToBackstack arranges that list so this is the top record's
        // fragment.
        return (CommonFragment) Stream.of(mBaseActivity.getSupportFragmentManager().getFragments()).filter(fragment -> fragment instanceof CommonFragment).reduce((fragment, fragment2) -> fragment2).orElse(null);
    }

    /**
     * A true result means a cacheable fragment was moved rather than popped, so refreshBackstack
     * commits and notifies; the log dump runs either way.
     */
    public void onBackPressed(Runnable baseOnBackPressed) {
        if(onBackPressedQuery(baseOnBackPressed)) refreshBackstack();
        Timber.e("[BackstackLog] onBackPressed");
        printStackStuff();
    }

    /**
     * Returns false with nothing changed when there is no current CommonFragment. Otherwise the
     * top fragment either goes to the bottom (cacheable) or is popped, and a cacheable new top
     * then has its record moved to the top of the manager's stack.
     */
    public boolean onBackPressedQuery(Runnable baseOnBackPressed) {
        final CommonFragment fragment = getCurrentCommonFragment();
        if(fragment == null) {
            return false;
        }
        else {
            Timber.e("[BackstackLog] onBackPressedQuery");
            printStackStuff();
            // Records and lists are renumbered and reordered first, so the
            // getCurrentCommonFragment calls below name the fragment of the top record.
            sortStuffAccordingToBackstack();

            getCurrentCommonFragment().setCurrentOnBackstackTop(false);

            boolean needToUpdateFragment = false;
            // Decided by the flag stored in myBackStack at push time, not by the fragment's
            // current isFragmentCacheable().
            if (isCurrentMyStackFragmentCacheable()) {
                // Has not been popped, but is cached so move it to the bottom of the back stack
                getCurrentCommonFragment().onPause();
                // With records [A, B, C], C moves to index 0, giving [C, A, B]; its pair leaves
                // myBackStack but the record stays, so loadFragment can later find and reuse C.
                pushCurrentFragmentToTheDeepestPartOfBackStack();
                needToUpdateFragment = true;
            } else {
                // Remove the entry that we will be popping off.
                popFromMyBackstack();
                // Actually pop.
                if (baseOnBackPressed != null) {
                    baseOnBackPressed.run();
                } else {
                    mBaseActivity.getSupportFragmentManager().popBackStackImmediate();
                }
            }

            // The pair now on top is looked up by UUID in mBackStack and its record moved to the
            // top. With [C, A, B] and B's pair on top, B is found at index 2, removed and appended
            // again.
            if (isCurrentMyStackFragmentCacheable()) {
                bringFragmentToTop(findFragmentInMyStack(getMyStackCurrentFragmentUUID()));
                needToUpdateFragment = true;
            }

            // With no pairs left the container is hidden; otherwise the new top is flagged and
            // resumed.
            if (myBackStack.isEmpty()) {
                onEmptyStack();
            } else {
                getCurrentCommonFragment().setCurrentOnBackstackTop(true);
                getCurrentCommonFragment().onResume();
            }

            return needToUpdateFragment;
        }
    }

    /**
     * Lets callers that used onBackPressedQuery directly run the commit and notification that
     * onBackPressed does for a true result.
     */
    public void applyBackQuery() {
        refreshBackstack();
    }

    public void setToolbar(Toolbar toolbar) {
        setToolbar(toolbar, false);
    }

    /**
     * Passing true runs onBackStackChanged right away instead of waiting for the next back stack
     * change.
     */
    public void setToolbar(Toolbar toolbar, boolean recalculateBackStackNow) {
        mBaseActivity.setSupportActionBar(toolbar);
        if(recalculateBackStackNow) onBackStackChanged();
    }

    /**
     * Until this runs, back stack changes made by the manager itself do not reach
     * onBackStackChanged; deactivate undoes it.
     */
    public void activate() {
        mBaseActivity.getSupportFragmentManager().addOnBackStackChangedListener(this);
    }

    public void deactivate() {
        mBaseActivity.getSupportFragmentManager().removeOnBackStackChangedListener(this);
    }

    public boolean isRootFragment(Fragment f) {
        // Casting to SytaFenGoActivity only happens after the start and HomeFragment checks
        // pass, thanks to short-circuit evaluation.
        return  isStartFragment() &&
                f instanceof HomeFragment &&
                ((SytaFenGoActivity)mBaseActivity).getRootCategories() != null &&
                ((CommonFragment)f).getSelectedCategory() != null &&
                ((CommonFragment)f).getSelectedCategory().equals(((SytaFenGoActivity)mBaseActivity).getRootCategories().get("home"));
    }

    /**
     * True for an empty myBackStack as well as for one with a single pair.
     */
    public boolean isStartFragment() {
        return getMyStackCount() <= 1;
    }

    public int getMyStackCount() {
        return myBackStack.size();
    }

    public boolean isBackstackEmpty() {
        return myBackStack.isEmpty();
    }

    /**
     * Uses a fresh transaction and the constructor's container, and passes null so the choice
     * between replace and add follows the manager's entry count.
     */
    public void loadFragment(final CommonFragment fragment, final String title) {
        FragmentTransaction transaction = getDefaultTransaction();
        loadFragment(transaction, mContainerId, null, fragment, title);
    }

    /**
     * Shows the container first, so even the early return leaves it visible. A cacheable fragment
     * that already has a record is moved to the top; any other fragment is replaced or added in a
     * committed transaction.
     */
    public void loadFragment(final FragmentTransaction transaction, final int containerId, Boolean clearBackStack, final CommonFragment fragment, final String title) {
        Timber.e("[BackstackLog] pre");
        printStackStuff();
        stackEmptyNoMore();

        // Loading the current top fragment again changes nothing beyond the container visibility.
        if (getCurrentCommonFragment() == fragment) {
            return;
        }

        // Pause the current top fragment before another one is loaded. The TV guide details go
        // into the still visible TV guide's header, so the TV guide is not paused for them.
        if(!myBackStack.isEmpty() && getCurrentCommonFragment() != null && !(fragment instanceof TvGuideDetailsFragment)) {
            getCurrentCommonFragment().setCurrentOnBackstackTop(false);
            getCurrentCommonFragment().onPause();
        }

        try {
            // Reuses the existing record: its index in mBackStack is found by UUID, the record is
            // moved to the top, and a new pair is pushed for the fragment.
            if (fragment.isFragmentCacheable() && isFragmentInMyStack(fragment)) {
                bringFragmentToTop(findFragmentInMyStack(fragment));
                pushToMyStack(fragment);
                // Nothing was committed for the move, so refreshBackstack commits an empty
                // transaction and notifies listeners itself.
                refreshBackstack();
                fragment.setCurrentOnBackstackTop(true);
                getCurrentCommonFragment().onResume();
            } else {
                // Replaces when the caller gives no choice and the manager has no entries, when
                // the caller asks to clear, or when the fragment is already added. E.g. with
                // clearBackStack null, the first load on an empty manager replaces, and later
                // loads add on top of it.
                if (
                        (clearBackStack == null && mBaseActivity.getSupportFragmentManager().getBackStackEntryCount() == 0) ||
                        (clearBackStack != null && clearBackStack) ||
                        (fragment.isAdded())
                ) {
                    // The details fragment gets neither a record nor a pair, so neither stack
                    // grows for it.
                    if(fragment instanceof TvGuideDetailsFragment) {
                        // Replace TV Guide details fragment without adding to backstack
                        transaction.replace(containerId, fragment, title)
                                .commitAllowingStateLoss();
                    } else {
                        transaction.replace(containerId, fragment, title)
                                .addToBackStack(title)
                                .commitAllowingStateLoss();
                        pushToMyStack(fragment);
                    }
                } else {
                    // Adding keeps the previous fragment in the container beneath the new one,
                    // with a record to pop it.
                    transaction.add(containerId, fragment, title)
                            .addToBackStack(title)
                            .commitAllowingStateLoss();
                    pushToMyStack(fragment);
                }
                fragment.setCurrentOnBackstackTop(true);
            }
            // executePendingTransactions and the log dump run only once the fragment has a host.
            if (fragment.getHost() != null) {

                // Commit the pending transactions right away
                mBaseActivity.getSupportFragmentManager().executePendingTransactions();

                Timber.e("[BackstackLog] post");
                printStackStuff();
            }
        }
        catch(IllegalStateException e) {
            // A transaction the manager refuses is only printed; any pair already pushed stays in
            // myBackStack.
            e.printStackTrace();
        }
    }

    private FragmentTransaction getDefaultTransaction() {
        FragmentTransaction transaction = mBaseActivity.getSupportFragmentManager().beginTransaction();
        return transaction;
    }

    private int findFragmentInMyStack(CommonFragment fragment) {
        return findFragmentInMyStack(fragment.getUUID());
    }

    /**
     * Searches the manager's mBackStack, not myBackStack, and returns the index of the record
     * whose last added fragment has the UUID, or FRAGMENT_NOT_FOUND.
     */
    private int findFragmentInMyStack(String uuid) {
        ArrayList<FragmentManager.BackStackEntry> backStack = getBackStack();
        for (int i = 0; i < backStack.size(); i++) {
            CommonFragment currentFragment = getFragmentForBackStackEntry(getBackStack().get(i));
            if (currentFragment != null) {
                if (currentFragment.getUUID().equals(uuid)) {
                    return i;
                }
            }
        }

        return FRAGMENT_NOT_FOUND;
    }

    private boolean isFragmentInMyStack(CommonFragment fragment) {
        return (findFragmentInMyStack(fragment) != FRAGMENT_NOT_FOUND);
    }

    /**
     * Matches back stack names, which loadFragment sets to the title through addToBackStack.
     */
    private boolean isFragmentWithTheSameName(String title) {
        for (int i = 0; i < getBackStack().size(); i++) {
            if (getBackStack().get(i).getName().equals(title)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Moves the manager's last record to index 0 and drops the top pair, so the fragment stays
     * attached at the bottom while myBackStack no longer lists it.
     */
    private void pushCurrentFragmentToTheDeepestPartOfBackStack() {
        bringFragmentTo(getBackStack().size() - 1, false);
        popFromMyBackstack();
    }

    private void bringFragmentToTop(int index) {
        bringFragmentTo(index, true);
    }

    /**
     * Applies the same move to mBackStack and mBackStackIndices, then renumbers and reorders.
     * to_top false puts the record at the start of both lists; true puts it at the first null slot
     * or at the end.
     */
    private void bringFragmentTo(int index, boolean to_top) {
        ArrayList<FragmentManager.BackStackEntry> backStack = getBackStack();
        List<FragmentManager.BackStackEntry> backStackIndices = getBackStackIndices();

        moveTo(backStack, index, to_top);
        moveTo(backStackIndices, index, to_top);

        sortStuffAccordingToBackstack();
    }

    /**
     * Sets each record's mIndex to its position in mBackStack, then reorders mAdded and
     * mCreatedMenus to match.
     */
    private void sortStuffAccordingToBackstack() {
        ArrayList<FragmentManager.BackStackEntry> backStack = getBackStack();
        List<Fragment> added = getAdded();
        List<Fragment> createdMenus = getCreatedMenus();

        for (int i = 0; i < backStack.size(); i++) {
            setIndex(backStack.get(i), i);
        }

        sortFragmentListAccordingToBackstack(added, backStack);
        sortFragmentListAccordingToBackstack(createdMenus, backStack);
    }

    /**
     * commitNowAllowingStateLoss runs the empty transaction synchronously; onBackStackChanged,
     * supplied by the subclass, is then called directly.
     */
    private void refreshBackstack() {
        mBaseActivity.getSupportFragmentManager().beginTransaction().commitNowAllowingStateLoss();
        onBackStackChanged();
    }

    private void popFromMyBackstack() {
        myBackStack.remove(myBackStack.size() - 1);
    }

    /**
     * Fragments that are the last op's target of some record go last, in record order; the rest
     * keep their order at the front. E.g. records [R1 adds F2, R2 adds F1] and list [F0, F1, F2]
     * give [F0, F2, F1].
     */
    private void sortFragmentListAccordingToBackstack(List<Fragment> fragment_list, ArrayList<FragmentManager.BackStackEntry> backStack) {
        List<Fragment>
                notInBackStack = new LinkedList<>(),
                inBackStack = new LinkedList<>();

        for (int i = 0; i < backStack.size(); i++) {
            BackStackRecord backStackEntry = (BackStackRecord)backStack.get(i);
            List<FragmentTransaction.Op> backStackOperations = backStackEntry.mOps;

            if (backStackOperations == null || backStackOperations.isEmpty()) {
                continue;
            }

            for (int j = 0; j < fragment_list.size(); j++) {
                // Only the last op of a record is matched, and each record contributes at most one
                // fragment.
                if (backStackOperations.get(backStackOperations.size() - 1).mFragment == fragment_list.get(j)) {
                    inBackStack.add(fragment_list.get(j));
                    break;
                }
            }
        }

        for (int i = 0; i < fragment_list.size(); i++) {
            if (!inBackStack.contains(fragment_list.get(i))) {
                notInBackStack.add(fragment_list.get(i));
            }
        }

        // The list is cleared and refilled in place, so the manager's own list object holds the
        // new order.
        fragment_list.clear();
        fragment_list.addAll(notInBackStack);
        fragment_list.addAll(inBackStack);
    }

    private void pushToMyStack(CommonFragment fragment) {
        pushToMyStack(fragment.getUUID(), fragment.isFragmentCacheable());
    }

    private void pushToMyStack(String uuid, boolean cacheable) {
        myBackStack.add(new Pair<>(uuid, cacheable));
    }

    private String getMyStackCurrentFragmentUUID() {
        return myBackStack.get(myBackStack.size() - 1).first;
    }

    /**
     * False for an empty stack, so it can be tested both before and after pops.
     */
    private boolean isCurrentMyStackFragmentCacheable() {
        return !myBackStack.isEmpty() && myBackStack.get(myBackStack.size() - 1).second;
    }

    /**
     * Scans ops from last to first and returns the fragment of the last OP_ADD op, or null when a
     * record has no ops or no such op.
     */
    private CommonFragment getFragmentForBackStackEntry(FragmentManager.BackStackEntry entry) {
        BackStackRecord backStackEntry = (BackStackRecord)entry;
        List<FragmentTransaction.Op> backStackOperations = backStackEntry.mOps;
        if (backStackOperations != null && !backStackOperations.isEmpty()) {
            for (int i = backStackOperations.size() - 1; i >= 0; i--) {
                if (backStackOperations.get(i).mCmd == OP_ADD) {
                    return (CommonFragment)backStackOperations.get(i).mFragment;
                }
            }
        }

        return null;
    }

    /**
     * Removes the element at from, then inserts it at index 0 or at the first null slot, appending
     * when there is none. E.g. moving index 0 to the top turns [A, B, null] into [B, A, null] and
     * [A, B, C] into [B, C, A].
     */
    private <T> void moveTo(List<T> list, int from, boolean to_top) {
        T element = list.get(from);
        list.remove(from);

        if (!to_top) {
            list.add(0, element);
        } else {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == null) {
                    list.add(i, element);
                    return;
                }
            }

            list.add(element);
        }
    }

    /**
     * Reads the manager's private mBackStack by name; a missing field or null value yields a new
     * empty list, and edits to that list reach nothing.
     */
    private ArrayList<FragmentManager.BackStackEntry> getBackStack() {
        ArrayList<FragmentManager.BackStackEntry> back_stack = (ArrayList<FragmentManager.BackStackEntry>)getValueFromField(mBaseActivity.getSupportFragmentManager(), "mBackStack");
        if (back_stack == null) {
            return new ArrayList<>();
        }

        return back_stack;
    }

    /**
     * Same lookup for mBackStackIndices, whose null entries moveTo treats as insertion points.
     */
    private List<FragmentManager.BackStackEntry> getBackStackIndices() {
        List<FragmentManager.BackStackEntry> back_stack_indices = (List<FragmentManager.BackStackEntry>)getValueFromField(mBaseActivity.getSupportFragmentManager(), "mBackStackIndices");
        if (back_stack_indices == null) {
            return new ArrayList<>();
        }

        return back_stack_indices;
    }

    /**
     * Unlike the other getters, this returns null rather than an empty list when the field cannot
     * be read.
     */
    private List<Fragment> getAdded() {
        return (List<Fragment>)getValueFromField(mBaseActivity.getSupportFragmentManager(), "mAdded");
    }

    private List<Fragment> getCreatedMenus() {
        List<Fragment> created_menus = (List<Fragment>)getValueFromField(mBaseActivity.getSupportFragmentManager(), "mCreatedMenus");
        if (created_menus == null) {
            return new ArrayList<>();
        }

        return created_menus;
    }

    /**
     * Writes the record's private mIndex directly.
     */
    private void setIndex(FragmentManager.BackStackEntry entry, int index) {
        setValueToField(entry, "mIndex", index);
    }

    protected boolean isCollapsingFragment(Fragment f) {
        return f instanceof CollapsingMVPFragment;
    }

    protected boolean isCommonFragment(Fragment f) {
        return f instanceof CommonFragment;
    }

    /**
     * Logs the manager's lists and myBackStack at error level, one name, or title and UUID, per
     * line.
     */
    protected void printStackStuff() {
        ArrayList<FragmentManager.BackStackEntry> backStack = getBackStack();
        List<FragmentManager.BackStackEntry> backStackIndices = getBackStackIndices();
        List<Fragment> createdMenus = getCreatedMenus();
        List<Fragment> added = getAdded();

        String backStackTrace = Stream.of(backStack).map(backStackEntry -> backStackEntry != null ? backStackEntry.getName() : "null").reduce((line1, line2) -> line1 + "\n" + line2).orElse("");
        String backStackIndicesTrace = Stream.of(backStackIndices).map(backStackEntry -> backStackEntry != null ? backStackEntry.getName() : "null").reduce((line1, line2) -> line1 + "\n" + line2).orElse("");String createdMenusTrace = createdMenus != null ? Stream.of(createdMenus).map(fragment -> {
            String fragTitle = "";
            if(fragment instanceof CommonFragment){
                CommonFragment commonFragment = (CommonFragment)fragment;
                fragTitle = commonFragment.mTitle + " " + commonFragment.getUUID();
            } else {
                fragTitle = fragment.toString();
            }
            return fragTitle; }).reduce((line1, line2) -> line1 + "\n" + line2).orElse("") : "";
        String addedTrace = added != null ? Stream.of(added).map(fragment -> {
            String fragTitle = "";
            if(fragment instanceof CommonFragment){
                CommonFragment commonFragment = (CommonFragment)fragment;
                fragTitle = commonFragment.mTitle + " " + commonFragment.getUUID();
            } else {
                fragTitle = fragment.toString();
            }
            return fragTitle; }).reduce((line1, line2) -> line1 + "\n" + line2).orElse("") : "";
        String myStackTrace = myBackStack != null ? Stream.of(myBackStack).map(fragment -> (String)fragment.first + " [" + fragment.second + "]").reduce((line1, line2) -> line1 + "\n" + line2).orElse("") : "";

        Timber.e("[BackstackLog]:\n------\n\n\n" +
                "backStackTrace:\n" + backStackTrace + "\n\n\n" +
                "backStackIndicesTrace:\n" + backStackIndicesTrace + "\n\n\n" +
                "createdMenusTrace:\n" + createdMenusTrace + "\n\n\n" +
                "addedTrace:\n" + addedTrace + "\n\n\n" +
                "myBackStack:\n" + myStackTrace + "\n\n\n" +
                "-----");
    }

    /**
     * Runs when the last pair is gone after a back press; listeners are notified after the
     * container is hidden.
     */
    private void onEmptyStack() {
        mBaseActivity.findViewById(mContainerId).setVisibility(View.GONE);
        onBackStackChanged();
    }

    private void stackEmptyNoMore() {
        mBaseActivity.findViewById(mContainerId).setVisibility(View.VISIBLE);
    }

    protected void clearCache() {
        // Both the FragmentManager stack and myBackStack are emptied here.
        while(mBaseActivity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            mBaseActivity.getSupportFragmentManager().popBackStackImmediate();
        }
        myBackStack.clear();
    }

    /**
     * getDeclaredField sees only fields declared by the runtime class itself, not by superclasses;
     * any failure is printed and the write is skipped.
     */
    private void setValueToField(Object obj, String var_name, Object val) {
        try {
            Field field = obj.getClass().getDeclaredField(var_name);
            field.setAccessible(true);
            field.set(obj, val);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for a null object or any reflection failure, after printing the exception.
     */
    private Object getValueFromField(Object obj, String var_name) {
        if (obj == null) {
            return null;
        }

        try {
            Field field = obj.getClass().getDeclaredField(var_name);
            field.setAccessible(true);
            return field.get(obj);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
