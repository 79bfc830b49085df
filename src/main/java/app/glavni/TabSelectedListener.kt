/*
 * Keeps the tab strip and the pager in step, closing an open station-list panel before the page
 * changes.
 */
package app.glavni

import android.view.View
import com.evleria.GlavniActivity
import com.google.android.material.tabs.TabLayout

/** A picked tab shows its page; an open station-list panel closes first. */
class TabSelectedListener(private val activity: GlavniActivity) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        if (activity.binding.detailsLayout.visibility == View.VISIBLE) {
            activity.showStationList()
        }
        activity.binding.viewPager.currentItem = tab.position
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
        // Reselecting runs the same path, so tapping the current tab closes an open panel.
        onTabSelected(tab)
    }
}
