/*
 * Declares what the home screen presenter can ask of its view: showing progress or hiding the
 * paged highlights carousel built from an InfinitePagerAdapter, managing a list section of views,
 * and supplying a UUID string.
 */
package com.sytafen.go.ui.mvp.views

import android.view.View

import com.sytafen.go.ui.adapters.base.InfinitePagerAdapter
import com.sytafen.go.ui.views.HomePageViewGroup

interface HomeFragmentView {
    fun showHighLightsProgress()

    fun hideHighLightsView()

    fun initHighLightsViewPager(pagerAdapter: InfinitePagerAdapter)

    fun showHighLightsView(pagerAdapter: InfinitePagerAdapter)

    fun hideListSection(homePageView: View, progressBar: HomePageViewGroup)

    fun addViewToListSection(homePageView: View)

    fun getUUID(): String
}
