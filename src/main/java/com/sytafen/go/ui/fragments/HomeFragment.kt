/*
 * Shows the home screen for one Category. It inflates fragment_home and leaves the loading to
 * HomePresenter, which calls back through the HomeFragmentView methods to add list sections and to
 * show, hide or set up the highlights pager. The category and title come from the bundle that
 * newInstance builds, and onCreate reads them before anything else uses mCategory. Lists start in
 * onActivityCreated, and every resume after the first one triggers a reload. The presenter's
 * dispose is called both in onPause and in onDestroyView.
 */
package com.sytafen.go.ui.fragments

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView

import com.sytafen.go.R
import com.sytafen.go.data.model.Category
import com.sytafen.go.inhome.InHomeStatus
import com.sytafen.go.listeners.OnListReloadListener
import com.sytafen.go.ui.activities.SytaFenGoActivity
import com.sytafen.go.ui.adapters.base.InfinitePagerAdapter
import com.sytafen.go.ui.custom.UiHelper
import com.sytafen.go.ui.fragments.base.BaseMVPFragment
import com.sytafen.go.ui.mvp.presenters.HomePresenter
import com.sytafen.go.ui.mvp.views.HomeFragmentView
import com.sytafen.go.ui.views.HomePageViewGroup
import com.sytafen.go.ui.views.InfiniteViewPager
import com.sytafen.go.ui.views.pageindicator.CircleInfinitePageIndicator
import com.sytafen.go.utils.GA
import com.sytafen.go.utils.ScreenHelper
import com.sytafen.go.utils.ScreenSize
import com.sytafen.go.utils.Utils

/**
 * Open so that subclasses can reuse the layout and presenter wiring; mCategory is protected so
 * they can read it.
 */
open class HomeFragment : BaseMVPFragment<HomePresenter>(), GA.GACompatible, OnListReloadListener, HomeFragmentView {
    companion object {
        val RECENTLY_WATCHED_UNSELECTED_POSITION = -1

        /**
         * The keys "category" and "title" must match the ones onCreate reads back, or mCategory is
         * never set.
         */
        fun newInstance(title: String, category: Category): HomeFragment {
            val bundle = Bundle()
            bundle.putSerializable("category", category)
            bundle.putString("title", title)

            val scheduleFragment = HomeFragment()
            scheduleFragment.arguments = bundle
            return scheduleFragment
        }

        const val SCREEN_NAME = "Home Screen"
    }

    /**
     * Set only in onCreate, and only when arguments exist; reading it before then throws
     * UninitializedPropertyAccessException, for example in onActivityCreated or getPresenter.
     */
    protected lateinit var mCategory: Category

    private lateinit var mRootView: View

    override fun getFragmentTag(): String {
        return TAG
    }

    /**
     * Holds state across resumes, so it tells the first onResume apart from returns to this
     * screen.
     */
    private var isFragmentResumed = false

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no arguments, both fields are left unset.
        arguments?.let {
            mCategory = it.getSerializable("category") as Category
            mTitle = it.getString("title")
        }

        // Keeps this instance, including mCategory and isFragmentResumed, across configuration
        // changes of the host activity.
        retainInstance = true

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A category with no sub-categories has nothing to list, so an error dialog is shown
        // instead of building the lists.
        if (mCategory.categories.isEmpty()) {
            UiHelper.showUnknownErrorDialog(activity, mTranslationController)
        } else {
            mPresenter.initHorizontalLists()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_home, container, false)
        mRootView = rootView
        return rootView
    }

    public override fun onResume() {
        super.onResume()

        // The first load already starts from onActivityCreated, so only later resumes reload and
        // re-register the download manager.
        if (!isFragmentResumed) {
            isFragmentResumed = true

            // Skip the reload on the first resume
        } else {

            mPresenter.triggerReload()
            mPresenter.registerProgramDownloadManager()

            // Highlights are rebuilt only when this fragment is visible and on top of the back
            // stack; media reload also needs a network connection.
            if (isVisible && isCurrentOnBackstackTop) {
                mPresenter.initHomeHighLights()
                if (Utils.hasInternetConnection(activity)) {
                    mPresenter.reloadMediaIfEmpty()
                }
            }
        }
    }

    public override fun onPause() {
        mPresenter.dispose()
        super.onPause()
    }

    /**
     * Disposes a second time in case onPause did not run first. The host must be a
     * SytaFenGoActivity, or the cast below throws.
     */
    public override fun onDestroyView() {
        mPresenter.dispose()
        super.onDestroyView()
        (activity as SytaFenGoActivity).destroySubscription.onNext(true)
    }


    /**
     * Returns true when there is no scrollView, or when scrollY is still not 0 right after
     * fullScroll; it returns false when the view already reads 0.
     */
    override fun scrollToTop(): Boolean {
        val scrollView = mRootView.findViewById<ScrollView>(R.id.scrollView)
        scrollView?.fullScroll(View.FOCUS_UP)
        return mRootView.findViewById<ScrollView>(R.id.scrollView) == null || mRootView.findViewById<ScrollView>(
            R.id.scrollView
        ).scrollY != 0
    }

    override fun onInHomeStatusChanged(inHomeStatus: InHomeStatus) {
        mPresenter.onInHomeStatusChanged(inHomeStatus)
    }

    public override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        if (searchItem != null) {
            searchItem!!.isVisible = true
        }
    }


    override fun getPresenter(): HomePresenter {
        // activity!! throws if the fragment is not attached; the activity is passed twice, once as
        // nullable and once through requireActivity.
        return HomePresenter(activity!!, this, mCategory, screenName, requireActivity());
    }

    override fun setForceReload() {
        mPresenter.setForceReload()
    }

    override fun triggerReload() {
        mPresenter.triggerReload()
    }

    override fun addViewToListSection(view: View) {
        // Sections are appended in the order the presenter calls this method, so that order is the
        // on-screen order.
        mRootView.findViewById<LinearLayout>(R.id.listsContatinerView).addView(view)
    }

    override fun showHighLightsView(adapter: InfinitePagerAdapter) {
        mRootView.findViewById<InfiniteViewPager>(R.id.infiniteViewPager).adapter = adapter

        // The page indicator is wired only on smartphones; on other screen sizes it is left
        // unbound.
        if (ScreenHelper.getScreenSize(activity) == ScreenSize.SMARTPHONE) {
            mRootView.findViewById<CircleInfinitePageIndicator>(R.id.fragment_home__page_indicator)
                .setViewPager(mRootView.findViewById(R.id.infiniteViewPager))
        }

        adapter.notifyDataSetChanged()
        // The progress bar that showHighLightsProgress made visible is hidden once an adapter is
        // set.
        mRootView.findViewById<ProgressBar>(R.id.mainProgressBar).visibility = View.GONE
    }

    override fun initHighLightsViewPager(adapter: InfinitePagerAdapter) {
        if (null != mRootView && null != mRootView.findViewById<View>(R.id.infiniteViewPager)) {

            // The dimension is converted by convertDpToPixel and then halved; for example, a
            // converted value of 20 gives a page margin of 10.
            val pageMarginFloat = resources.getDimension(R.dimen.home_fragment_infinite_viewpager_page_margin)
            val pageMargin = ScreenHelper.convertDpToPixel(pageMarginFloat, activity).toInt()
            mRootView.findViewById<InfiniteViewPager>(R.id.infiniteViewPager).pageMargin = (pageMargin / 2f).toInt()

            // Keep three pages on each side of the current one.
            mRootView.findViewById<InfiniteViewPager>(R.id.infiniteViewPager).offscreenPageLimit = 3

            // The width proportion is a float resource, read raw through TypedValue.
            val typedValue = TypedValue()
            resources.getValue(R.dimen.home_fragment_infinite_viewpager_item_width_proportion, typedValue, true)

            val percentageOfScreenWidth = typedValue.float
            val screenWidth = ScreenHelper.getScreenWidth(activity).toFloat()
            // Centres a page narrower than the screen; for example, width 1080 and proportion 0.8
            // give (1080 - 864) / 2 = 108 px of padding on each side, so neighbouring pages show
            // at the edges.
            val paddingX = ((screenWidth - screenWidth * percentageOfScreenWidth) / 2f).toInt()
            mRootView.findViewById<InfiniteViewPager>(R.id.infiniteViewPager).setPadding(
                paddingX,
                0,
                paddingX,
                0
            )

        }
    }

    override fun hideHighLightsView() {
        mRootView?.run {
            // Hides the whole highlights container, not just the pager.
            findViewById<RelativeLayout>(R.id.mainListContainer)?.visibility = View.GONE
        }
    }

    override fun getScreenName(): String {
        return SCREEN_NAME
    }

    override fun showHighLightsProgress() {
        mRootView?.run {
            findViewById<ProgressBar>(R.id.mainProgressBar)?.visibility = View.VISIBLE
        }
    }

    /**
     * Hides both the section title and its container; clearing the item animator stops animations
     * on the hidden RecyclerView.
     */
    override fun hideListSection(containerView: View, homePageViewGroup: HomePageViewGroup) {
        val textView = homePageViewGroup.sectionTitle
        textView.visibility = View.GONE

        val recyclerView = homePageViewGroup.recyclerView
        recyclerView?.itemAnimator = null

        containerView.visibility = View.GONE
    }

    override fun isFragmentCacheable(): Boolean {
        return true
    }

    override fun unselectAllMenuItems(): Boolean {
        return false
    }
}
