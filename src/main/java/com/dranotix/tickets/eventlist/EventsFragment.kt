package com.dranotix.tickets.eventlist

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.dranotix.tickets.R
import com.dranotix.tickets.event_tickets.EventsScreenType
import com.dranotix.tickets.util.TMTicketsBrandingColor
import com.google.android.material.tabs.TabLayout

/**
 * The events screen: Upcoming and Past tabs over the list of the chosen type. One put back inside
 * another (after an error screen's retry) hides its tabs and shows the outer one's type.
 */
class EventsFragment : Fragment(R.layout.tickets_fragment_events) {
    var screenType = EventsScreenType.UPCOMING
        private set

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val tabs = view.findViewById<TabLayout>(R.id.tickets_events_tabs)!!
        tabs.setBackgroundColor(TMTicketsBrandingColor.getHeaderColor(context))
        tabs.setSelectedTabIndicatorColor(TMTicketsBrandingColor.getBrandingColor(context))
        tabs.setTabTextColors(0xB3FFFFFF.toInt(), Color.WHITE)
        val outer = parentFragment as? EventsFragment
        if (outer != null) {
            tabs.visibility = View.GONE
            screenType = outer.screenType
        }
        tabs.addTab(tabs.newTab().setText(R.string.tickets_upcoming), screenType == EventsScreenType.UPCOMING)
        tabs.addTab(tabs.newTab().setText(R.string.tickets_past), screenType == EventsScreenType.PAST)
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                screenType = EventsScreenType.values()[tab.position]
                showList()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        if (savedInstanceState == null) showList()
    }

    private fun showList() {
        childFragmentManager.beginTransaction()
            .replace(R.id.tickets_events_container, TmxEventListView.newInstance(screenType))
            .commit()
    }
}
