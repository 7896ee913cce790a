package com.syterel.com.android.migym.view;

import java.util.List;

/**
 * Told each time the user ticks or unticks a time slot of the schedule's time filter.
 */
public interface TimeFilterListener {

    /**
     * @param selectedTimeFilters the slots ticked now
     */
    void timeFilterSelected(List<String> selectedTimeFilters);
}
