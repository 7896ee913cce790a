/*
 * Explains that a membership is required for the given class, showing the class name and the chain
 * name. The website button opens ReserveDialogFragment with selectedEvent's reserve URL; Cancel
 * calls the inherited toScheduleScreen. The fragment is retained and records itself as the current
 * fragment on each resume.
 */
package com.syterel.com.android.migym.reservationflow.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.syterel.com.android.migym.config.GymConstants;
import com.syterel.com.android.migym.util.color.MiGymColorUtil;
import com.syterel.com.migym.memberme.R;

/**
 * Shows the membership required message for an event, with a link to the reservation website
 */
public class MembershipRequiredMessageFragment extends ReservationParentFragment {

    private Button btnGoToWebsite;
    private Button btnCancel;
    private TextView textEventName;
    /**
     * Only the one-argument constructor sets this. When it is null, the class-name view shows
     * empty text.
     */
    private String eventName;

    public MembershipRequiredMessageFragment() {
    }

    public MembershipRequiredMessageFragment(String classname) {
        this.eventName = classname;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps eventName through configuration changes, because it is not
        // saved in the arguments Bundle.
        setRetainInstance(true);
        super.init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // With no container the fragment gets no view, so onViewCreated and the view setup do not
        // run.
        if (container == null) {
            return null;
        }
        View view = inflater.inflate(R.layout.fragment_purchase_message,
                container, false);
        view.findViewById(R.id.mindbody_purchase_message_top_layout).setBackgroundColor((MiGymColorUtil.getBackgroundColor()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        GymConstants.currentFragment = this;
        GymConstants.currentFragmentName = "MembershipRequiredMessageFragment";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        intialiseViews(view);
    }

    private void intialiseViews(View rootView) {
        btnGoToWebsite = (Button) rootView
                .findViewById(R.id.btn_mindbody_purchase_message_website);
        btnCancel = (Button) rootView.findViewById(R.id.btn_mindbody_purchase_message_cancel);
        TextView descOne = (TextView) rootView.findViewById(R.id.text_mindbody_purchase_message_desc_one);
        descOne.setTextColor(appTextColor);
        String chainName = gymConfig.getChain_name();

        // A null or empty chain name falls back to the app name, which then replaces "{1}" in the
        // description.
        if(TextUtils.isEmpty(chainName)){
            chainName = getResources().getString(com.devs.vectorchildfinder.R.string.app_name);
        }

        descOne.setText(getResources().getString(R.string.mindbody_purchase_message_desc_one).replace("{1}", chainName));
        textEventName = (TextView) rootView
                .findViewById(R.id.text_mindbody_purchase_message_class_name);
        textEventName.setText(eventName);
        textEventName.setTextColor(appTextColor);
        //set color
        MiGymColorUtil.setCancelButtonBackground(btnCancel, getActivity());
        setOnClickListener();
    }

    private void goToReservationWebsite() {
        // Needs selectedEvent to be set. Passing the URL in the arguments Bundle under
        // "reserveUrl" lets the dialog read it again after it is recreated.
        String reserveUrl = selectedEvent.getReserveUrl();
        ReserveDialogFragment fragment = ReserveDialogFragment.newInstance();
        Bundle args = new Bundle();
        args.putString("reserveUrl", reserveUrl);
        fragment.setArguments(args);
        fragment.show(getFragmentManager(), "dialog");
    }

    private void setOnClickListener() {
        btnGoToWebsite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                goToReservationWebsite();

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Leaves through the inherited schedule-screen navigation rather than finishing
                // the activity.
                toScheduleScreen();

            }
        });

    }
}
