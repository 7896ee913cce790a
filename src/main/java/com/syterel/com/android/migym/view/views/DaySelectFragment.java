/*
 * Shows one Sunday-to-Saturday week as seven tappable day and date labels, with a dot under days
 * that have events and a circle around the selected date. newInstance packs the seed date, its
 * relation, the event day numbers and the current-week flag into the arguments, and onCreate
 * unpacks them. onCreateView then reads the theme colors, builds the index-aligned label lists in
 * setupViews and fills them in setDaysForWeek, so that order must hold. Taps go through onClick to
 * selectedDate, which reports to the listener and moves the circle, while today's date is
 * preselected on creation through firstSelectedLabelForDate.
 */
package com.syterel.com.android.migym.view.views;

import android.graphics.PorterDuff;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.migym.memberme.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class DaySelectFragment extends Fragment implements View.OnClickListener {

    /**
     * Stored on each date label so styleDeselectedLabel can tell today's label, which keeps the
     * highlight color when it loses selection, from the others.
     */
    private static final String TAG_DATE_IS_TODAY = "tag_date_is_today";
    private static final String TAG_DATE_IS_NOT_TODAY = "tag_date_is_not_today";
    private static final String ARG_SEED_DATE = "seed_date";
    private static final String ARG_SEED_RELATION = "seed_relation";
    private static final String ARG_EVENT_DATES = "event_dates";
    private static final String ARG_IS_CURRENT_WEEK = "is_current_week";

    /**
     * Says which side of the seed date setDaysForWeek greys out; the seed column itself is never
     * passed to disableDateIndex.
     */
    public enum DayRelation {
        StartingDate, // the days of the week before the seed date are disabled
        EndingDate, // the days of the week after the seed date are disabled
        NoStartNoEnd // this implies that the seed date shouldn't effect the state of this date
    }

    /**
     * Both callbacks receive the date label, not the day-name label, even when the day name was
     * tapped, together with the Date of that column.
     */
    public interface DaySelectInterface {
        void didSelectLabelForDate(TextView dayLabelTextView, Date date);

        void firstSelectedLabelForDate(TextView dayLabelTextView, Date date);
    }

    /**
     * These lists and dates are index-aligned: 0 is Sunday through 6 Saturday, matching
     * Calendar.DAY_OF_WEEK minus one; monthLabels holds only the single month header.
     */
    private List<TextView> dayLabels;
    private List<TextView> dateLabels;
    private List<ImageView> eventDotImages;
    private List<TextView> monthLabels;
    private List<Date> dates;
    /**
     * Label currently circled, or null before any selection; styleSelectedLabel restores it before
     * circling the next one.
     */
    private TextView selectedDateLabel;

    /**
     * Static, so every instance and the static styleDeselectedLabel share the colors last read in
     * onCreateView; highlightColor stays -1 until the first view is created.
     */
    private static int appTextColor;
    private static int appTertiaryColor;
    private static int highlightColor = -1;
    private static int highLightedTextColor;
    /**
     * Held per instance, so each fragment uses the set passed to its own newInstance call.
     */
    private Set<String> eventDateSet;

    private DaySelectInterface listener;
    private Date seedDate;
    private DayRelation seedRelation;
    /**
     * Starts from the argument and is also switched on by selectLabelIfToday when today falls in
     * the shown week.
     */
    private boolean isCurrentWeek; // true when the week contains today

    /**
     * Greys out a column: both labels stop responding to taps, the date takes the 60% alpha
     * tertiary color, and the event dot is hidden even if the day has events.
     */
    private void disableDateIndex(int index) {
        TextView tvDayLabel = dayLabels.get(index);
        TextView tvDateLabel = dateLabels.get(index);
        ImageView eventDotImageView = eventDotImages.get(index);
        tvDayLabel.setOnClickListener(null);
        tvDateLabel.setOnClickListener(null);

        tvDayLabel.setTextColor(appTextColor);
        tvDateLabel.setTextColor(appTertiaryColor);

        eventDotImageView.setVisibility(View.INVISIBLE);
    }

    /**
     * Runs for every column, so it also drives the month header; a day whose number is not in the
     * set loses both click listeners and its dot, while a day in the set keeps what setupViews
     * gave it.
     */
    private void displayOrHideEventDotsView(Calendar calendar, int index) {
        ImageView eventDotImageCurrentView = eventDotImages.get(index);
        String currentDate = calendar.get(Calendar.DATE) + "";
        setupMonthTextView(calendar);

        // The set holds this week's day-of-month numbers with events as plain strings ("7", not
        // "07"), so only the day is compared.
        if (!eventDateSet.contains(currentDate)) {
            TextView tvDayLabel = dayLabels.get(index);
            TextView tvDateLabel = dateLabels.get(index);
            tvDayLabel.setOnClickListener(null);
            tvDateLabel.setOnClickListener(null);
            eventDotImageCurrentView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * True when both dates fall on the same calendar day in the default time zone; day, then month
     * and year, are compared as formatted text, so argument order does not matter.
     */
    private boolean isToday(Date firstDate, Date secondDate) {
        if (DateFormat.format("dd", secondDate).equals(DateFormat.format("dd", firstDate))) {
            if (DateFormat.format("MMyyyy", secondDate).equals(DateFormat.format("MMyyyy", firstDate))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the listener bypasses the arguments; the event set is copied into a new list, so later
     * changes to the caller's set are not seen by this fragment.
     */
    public static DaySelectFragment newInstance(Date startDate, DayRelation relation, DaySelectInterface listener, Set<String> eventDateSet, boolean isCurrentWeek) {
        DaySelectFragment fragment = new DaySelectFragment();
        // Kept in the arguments, so a fragment the system recreates gets its week back.
        Bundle arguments = new Bundle();
        arguments.putSerializable(ARG_SEED_DATE, startDate);
        arguments.putSerializable(ARG_SEED_RELATION, relation);
        arguments.putStringArrayList(ARG_EVENT_DATES, new ArrayList<>(eventDateSet));
        arguments.putBoolean(ARG_IS_CURRENT_WEEK, isCurrentWeek);
        fragment.setArguments(arguments);
        fragment.setListener(listener);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws unless the fragment was built through newInstance, which always
        // stores the event list, so the HashSet copy gets a non-null list.
        Bundle arguments = requireArguments();
        setSeedDate((Date) arguments.getSerializable(ARG_SEED_DATE), (DayRelation) arguments.getSerializable(ARG_SEED_RELATION));
        setEventDateSet(new HashSet<>(arguments.getStringArrayList(ARG_EVENT_DATES)));
        isCurrentWeek = arguments.getBoolean(ARG_IS_CURRENT_WEEK);
    }

    /**
     * Called for each filled column; when the date is today it marks the week as current and
     * preselects that column.
     */
    private void selectLabelIfToday(int index, Date date) {
        if (isToday(date, new Date())) {
            isCurrentWeek = true;
            selectedFirstDateForIndex(index);
        }
    }

    /**
     * The listener is called without a null check, so taps expect setListener to have run; it
     * hears of the tap before the circle moves.
     */
    private void selectedDate(TextView sender, Date date) {
        listener.didSelectLabelForDate(sender, date);
        styleSelectedLabel(sender);
    }

    /**
     * Tagging before styling matters: the tag is what makes this label keep the highlight color
     * once another date is selected.
     */
    private void selectedFirstDateForIndex(int index) {
        TextView label = dateLabels.get(index);
        label.setTag(TAG_DATE_IS_TODAY);
        Date date = dates.get(index);

        // A fragment the system recreated has no listener until its pager adapter hands it one.
        if (listener != null) {
            listener.firstSelectedLabelForDate(label, date);
        }
        styleSelectedLabel(label);
    }

    /**
     * Fills all seven columns outward from the seed. For a seed on Wednesday the 10th, DAY_OF_WEEK
     * is 4 so seedIndex is 3; the lead-up loop writes 9, 8, 7 into indices 2, 1, 0 and the post
     * loop writes 11, 12, 13 into 4, 5, 6. Calendar rolls over months, so a seed on Monday the 1st
     * puts the previous month's last day under Sunday.
     */
    private void setDaysForWeek() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(seedDate);

        int seedIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1; // -1 to match the index

        // set days for dates
        dates = new ArrayList<Date>(7);
        for (int i = 0; i < 7; i++) {
            dates.add(null);
        }
        dates.set(seedIndex, seedDate);

        // set labels from seed date
        dateLabels.get(seedIndex).setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
        displayOrHideEventDotsView(calendar, seedIndex);
        // The seed column is checked for today whatever the relation.
        selectLabelIfToday(seedIndex, seedDate);

        // set lead up to seed
        if (seedIndex > -1) {
            calendar.setTime(seedDate); // reset time
            for (int i = seedIndex - 1; i > -1; i--) {
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                dateLabels.get(i).setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));

                // set date of index to stored array
                dates.set(i, calendar.getTime());
                displayOrHideEventDotsView(calendar, i);
                // With StartingDate the earlier days are greyed out and never checked for today;
                // otherwise today among them is preselected.
                if (seedRelation == DayRelation.StartingDate) {
                    disableDateIndex(i);
                } else {
                    selectLabelIfToday(i, calendar.getTime());
                }
            }
        }

        // setup post seed
        if (seedIndex < 7) {
            // Needed here because the lead-up loop left the calendar at Sunday, and this loop must
            // step forward from the seed.
            calendar.setTime(seedDate); // reset time
            for (int i = seedIndex + 1; i < 7; i++) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                dateLabels.get(i).setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));

                // set date of index to stored array
                dates.set(i, calendar.getTime());
                displayOrHideEventDotsView(calendar, i);
                // With EndingDate the later days are greyed out and never checked for today.
                if (seedRelation == DayRelation.EndingDate) {
                    disableDateIndex(i);
                } else {
                    selectLabelIfToday(i, calendar.getTime());
                }
            }
        }
    }

    /**
     * Calendar.WEDNESDAY is 4, so the header shows the month of the week's middle day; a week
     * whose Wednesday is the 31st shows that month even though Thursday to Saturday fall in the
     * next.
     */
    private void setupMonthTextView(Calendar calendar) {
        if (calendar.get(Calendar.DAY_OF_WEEK) == 4) {
            String currentMonth = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
            monthLabels.get(0).setText(currentMonth);
        }
    }

    /**
     * Needs the static colors first, since the dots are tinted with highlightColor and the labels
     * colored with appTextColor. Every label starts clickable; setDaysForWeek later removes
     * listeners from days without events or outside the allowed range.
     */
    private void setupViews(ViewGroup v) {
        TextView sundayDayLabel = v.findViewById(R.id.day_select_sunday_day);
        TextView mondayDayLabel = v.findViewById(R.id.day_select_monday_day);
        TextView tuesdayDayLabel = v.findViewById(R.id.day_select_tuesday_day);
        TextView wednesdayDayLabel = v.findViewById(R.id.day_select_wednesday_day);
        TextView thursdayDayLabel = v.findViewById(R.id.day_select_thursday_day);
        TextView fridayDayLabel = v.findViewById(R.id.day_select_friday_day);
        TextView saturdayDayLabel = v.findViewById(R.id.day_select_saturday_day);

        ImageView eventDotImageViewSunday = v.findViewById(R.id.event_dot_sunday);
        eventDotImageViewSunday.setColorFilter(highlightColor, PorterDuff.Mode.SRC_ATOP);

        ImageView eventDotImageViewMonday = v.findViewById(R.id.event_dot_monday);
        eventDotImageViewMonday.setColorFilter(highlightColor, PorterDuff.Mode.SRC_ATOP);

        ImageView eventDotImageViewTuesday = v.findViewById(R.id.event_dot_tuesday);
        eventDotImageViewTuesday.setColorFilter(highlightColor, PorterDuff.Mode.SRC_ATOP);

        ImageView eventDotImageViewWednesday = v.findViewById(R.id.event_dot_wednesday);
        eventDotImageViewWednesday.setColorFilter(highlightColor, PorterDuff.Mode.SRC_ATOP);

        ImageView eventDotImageViewThursday = v.findViewById(R.id.event_dot_thursday);
        eventDotImageViewThursday.setColorFilter(highlightColor, PorterDuff.Mode.SRC_ATOP);

        ImageView eventDotImageViewFriday = v.findViewById(R.id.event_dot_friday);
        eventDotImageViewFriday.setColorFilter(highlightColor, PorterDuff.Mode.SRC_ATOP);

        ImageView eventDotImageViewSaturday = v.findViewById(R.id.event_dot_saturday);
        eventDotImageViewSaturday.setColorFilter(highlightColor, PorterDuff.Mode.SRC_ATOP);

        eventDotImages = new ArrayList<>();
        eventDotImages.add(eventDotImageViewSunday);
        eventDotImages.add(eventDotImageViewMonday);
        eventDotImages.add(eventDotImageViewTuesday);
        eventDotImages.add(eventDotImageViewWednesday);
        eventDotImages.add(eventDotImageViewThursday);
        eventDotImages.add(eventDotImageViewFriday);
        eventDotImages.add(eventDotImageViewSaturday);

        TextView tvCurrentMonth = v.findViewById(R.id.display_month);
        tvCurrentMonth.setTextColor(appTextColor);
        monthLabels = new ArrayList<>();
        monthLabels.add(tvCurrentMonth);

        dayLabels = new ArrayList<TextView>(7);
        dayLabels.add(sundayDayLabel);
        dayLabels.add(mondayDayLabel);
        dayLabels.add(tuesdayDayLabel);
        dayLabels.add(wednesdayDayLabel);
        dayLabels.add(thursdayDayLabel);
        dayLabels.add(fridayDayLabel);
        dayLabels.add(saturdayDayLabel);

        // handle tap and color
        for (TextView dayLabel : dayLabels) {
            dayLabel.setOnClickListener(this);
            dayLabel.setTextColor(appTextColor);
        }

        // date label
        // create
        TextView sundayDateLabel = (TextView) v.findViewById(R.id.day_select_sunday_date);
        // Every date label starts with the not-today tag, so styleDeselectedLabel finds a tag on
        // any of them.
        sundayDateLabel.setTag(TAG_DATE_IS_NOT_TODAY);
        TextView mondayDateLabel = (TextView) v.findViewById(R.id.day_select_monday_date);
        mondayDateLabel.setTag(TAG_DATE_IS_NOT_TODAY);
        TextView tuesdayDateLabel = (TextView) v.findViewById(R.id.day_select_tuesday_date);
        tuesdayDateLabel.setTag(TAG_DATE_IS_NOT_TODAY);
        TextView wednesdayDateLabel = (TextView) v.findViewById(R.id.day_select_wednesday_date);
        wednesdayDateLabel.setTag(TAG_DATE_IS_NOT_TODAY);
        TextView thursdayDateLabel = (TextView) v.findViewById(R.id.day_select_thursday_date);
        thursdayDateLabel.setTag(TAG_DATE_IS_NOT_TODAY);
        TextView fridayDateLabel = (TextView) v.findViewById(R.id.day_select_friday_date);
        fridayDateLabel.setTag(TAG_DATE_IS_NOT_TODAY);
        TextView saturdayDateLabel = (TextView) v.findViewById(R.id.day_select_saturday_date);
        saturdayDateLabel.setTag(TAG_DATE_IS_NOT_TODAY);

        // add
        dateLabels = new ArrayList<TextView>(7);
        dateLabels.add(sundayDateLabel);
        dateLabels.add(mondayDateLabel);
        dateLabels.add(tuesdayDateLabel);
        dateLabels.add(wednesdayDateLabel);
        dateLabels.add(thursdayDateLabel);
        dateLabels.add(fridayDateLabel);
        dateLabels.add(saturdayDateLabel);

        // handle tap and color
        for (TextView dateLabel : dateLabels) {
            dateLabel.setOnClickListener(this);
            dateLabel.setTextColor(appTextColor);
        }
    }

    /**
     * Static so it can be applied to a label from outside the fragment; it expects a label tagged
     * by setupViews and uses the shared static colors. Null is ignored, which covers the first
     * selection when nothing is circled yet.
     */
    public static void styleDeselectedLabel(TextView label) {

        if (label != null) {
            if (label.getTag().equals(TAG_DATE_IS_TODAY)) {
                label.setTextColor(highlightColor);
            } else {
                label.setTextColor(appTextColor);
            }
            label.setBackground(null);
        }
    }

    /**
     * Clears the previous circle before drawing the new one, so at most one label per fragment is
     * circled; selecting the same label again just redraws it.
     */
    private void styleSelectedLabel(TextView label) {
        styleDeselectedLabel(selectedDateLabel);

        selectedDateLabel = label;
        ShapeDrawable backgroundOval = new ShapeDrawable(new OvalShape());
        backgroundOval.getPaint().setColor(highlightColor);

        label.setTextColor(highLightedTextColor);
        label.setBackground(backgroundOval);
    }

    public boolean isCurrentWeek() {
        return isCurrentWeek;
    }

    /**
     * Day-name and date ids map to the same column, and the date label is the one styled; only
     * labels that kept their click listener reach here.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.day_select_monday_date:
            case R.id.day_select_monday_day:
                selectedDate(dateLabels.get(1), dates.get(1));
                break;
            case R.id.day_select_tuesday_date:
            case R.id.day_select_tuesday_day:
                selectedDate(dateLabels.get(2), dates.get(2));
                break;
            case R.id.day_select_wednesday_date:
            case R.id.day_select_wednesday_day:
                selectedDate(dateLabels.get(3), dates.get(3));
                break;
            case R.id.day_select_thursday_date:
            case R.id.day_select_thursday_day:
                selectedDate(dateLabels.get(4), dates.get(4));
                break;
            case R.id.day_select_friday_date:
            case R.id.day_select_friday_day:
                selectedDate(dateLabels.get(5), dates.get(5));
                break;
            case R.id.day_select_saturday_date:
            case R.id.day_select_saturday_day:
                selectedDate(dateLabels.get(6), dates.get(6));
                break;
            case R.id.day_select_sunday_date:
            case R.id.day_select_sunday_day:
                selectedDate(dateLabels.get(0), dates.get(0));
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // read the theme colors used for the text
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_day_select, container, false);
        GymConfig gymConfig = GymConfig.getInstance();
        appTextColor = gymConfig.getTheme_text_color();

        highLightedTextColor = MiGymColorUtil.getTitleTextColor();
        // The tertiary color is the text color at 60% alpha, used by disableDateIndex.
        appTertiaryColor = MiGymColorUtil.setAlphaToColor(appTextColor, 0.6f);
        highlightColor = gymConfig.getBrandColor();

        // setup views and set dates
        setupViews(v);
        // Must follow setupViews, since it writes into the lists that method creates.
        setDaysForWeek();

        return v;
    }

    /**
     * Read by displayOrHideEventDotsView, which runs only from setDaysForWeek during onCreateView.
     */
    public void setEventDateSet(Set<String> eventDateSet) {
        this.eventDateSet = eventDateSet;
    }

    public void setListener(DaySelectInterface listener) {
        this.listener = listener;
    }

    /**
     * onCreate overwrites these from the arguments, so values set earlier are replaced on
     * creation.
     */
    public void setSeedDate(Date seedDate, DayRelation relation) {
        this.seedDate = seedDate;
        this.seedRelation = relation;
    }
}
