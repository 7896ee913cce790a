package com.syterel.com.android.migym.adapters;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.syterel.com.android.migym.realm.model.RealmEvent;
import com.syterel.com.android.migym.util.datetime.DateTimeUtil;
import com.syterel.com.android.migym.view.views.DaySelectFragment;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Pages of weeks, Sunday to Saturday, from the week of the start date to the week of the end
 * date, each a DaySelectFragment. Days before the start and after the end are disabled, and days
 * with events carry a dot. The listener hears the week that holds today and each tapped day.
 */
public class DaySelectViewPagerAdapter extends FragmentStatePagerAdapter implements DaySelectFragment.DaySelectInterface {

    public interface DaySelectPagerInterface {
        void didLocateCurrentWeekIndex(int currentWeeksIndex);

        void didSelectDate(Date date);
    }

    private static final long WEEK_IN_MILLIS = 7L * 24 * 60 * 60 * 1000;

    private final Date startDate;
    private final Date endDate;
    private final Calendar firstSunday = Calendar.getInstance();
    private final int weekCount;
    private final Set<String> eventDateSet = new HashSet<>();
    private DaySelectPagerInterface listener;
    private TextView selectedLabel;

    public DaySelectViewPagerAdapter(FragmentManager fragmentManager, Date startDate, Date endDate, List<RealmEvent> eventList) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.startDate = startDate;
        this.endDate = endDate;
        firstSunday.setTime(startDate);
        firstSunday.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        weekCount = weekIndexOf(endDate) + 1;
        // The days with events, by year and day of year; each page gets the days of month of its
        // own week, as DaySelectFragment looks them up ("7", not "07").
        Calendar calendar = Calendar.getInstance();
        for (RealmEvent event : eventList) {
            calendar.setTime(DateTimeUtil.getDateFromDateString(event.getStartDate()));
            eventDateSet.add(calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.DAY_OF_YEAR));
        }
    }

    private int weekIndexOf(Date date) {
        Calendar sunday = Calendar.getInstance();
        sunday.setTime(date);
        sunday.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        // Rounded, so a change to or from summer time does not lose a week.
        return (int) Math.round((double) (sunday.getTimeInMillis() - firstSunday.getTimeInMillis()) / WEEK_IN_MILLIS);
    }

    public void setDaySelectListener(DaySelectPagerInterface listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return weekCount;
    }

    @Override
    public Fragment getItem(int position) {
        Calendar seed = (Calendar) firstSunday.clone();
        seed.add(Calendar.WEEK_OF_YEAR, position);
        Set<String> weekEventDays = new HashSet<>();
        Calendar day = (Calendar) seed.clone();
        for (int i = 0; i < 7; i++) {
            if (eventDateSet.contains(day.get(Calendar.YEAR) + "-" + day.get(Calendar.DAY_OF_YEAR))) {
                weekEventDays.add(day.get(Calendar.DATE) + "");
            }
            day.add(Calendar.DATE, 1);
        }
        DaySelectFragment.DayRelation relation = DaySelectFragment.DayRelation.NoStartNoEnd;
        Date seedDate = seed.getTime();
        if (position == 0) {
            seedDate = startDate;
            relation = DaySelectFragment.DayRelation.StartingDate;
        } else if (position == weekCount - 1) {
            seedDate = endDate;
            relation = DaySelectFragment.DayRelation.EndingDate;
        }
        return DaySelectFragment.newInstance(seedDate, relation, this, weekEventDays, weekIndexOf(new Date()) == position);
    }

    /**
     * A page the system recreated with the screen was made without this adapter, so it gets its
     * listener here.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        DaySelectFragment fragment = (DaySelectFragment) super.instantiateItem(container, position);
        fragment.setListener(this);
        return fragment;
    }

    /**
     * A day that was tapped: the label selected before, maybe on another week, is cleared.
     */
    @Override
    public void didSelectLabelForDate(TextView dayLabelTextView, Date date) {
        if (selectedLabel != dayLabelTextView) {
            DaySelectFragment.styleDeselectedLabel(selectedLabel);
        }
        selectedLabel = dayLabelTextView;
        if (listener != null) {
            listener.didSelectDate(date);
        }
    }

    /**
     * Today, selected as its week is shown. The listener hears of its week after the pager has
     * finished laying out its pages.
     */
    @Override
    public void firstSelectedLabelForDate(TextView dayLabelTextView, Date date) {
        selectedLabel = dayLabelTextView;
        int currentWeeksIndex = weekIndexOf(date);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.didLocateCurrentWeekIndex(currentWeeksIndex);
            }
        });
    }
}
