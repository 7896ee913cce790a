/*
 * Binds the header row of an expandable schedule group: it shows the group's title and turns an
 * indicator image a quarter turn as the group opens or closes. The constructor finds both views,
 * sets the caret image and applies the gym's secondary colour scheme to the row. The expand and
 * collapse overrides each start the matching rotation.
 */
package com.syterel.com.android.migym.adapters.viewholders.schedules;

import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.util.button.MiGymButtonUtil;
import com.syterel.com.android.migym.util.recyclerview.ExpandableGroup;
import com.syterel.com.android.migym.util.recyclerview.GroupViewHolder;
import com.syterel.com.migym.memberme.R;

public class ExpandableEventHeaderViewHolder extends GroupViewHolder{
    private final TextView instructorHeaderTextView;
    private final ImageView expandedIndicatorTextView;

    public ExpandableEventHeaderViewHolder(View itemView, GymConfig gymConfig) {
        super(itemView);
        instructorHeaderTextView = (TextView)itemView.findViewById(R.id.instructor);
        expandedIndicatorTextView = (ImageView) itemView.findViewById(R.id.indicator);
        expandedIndicatorTextView.setImageResource(R.drawable.generic_carret_left);

        //apply the secondary color scheme to the header views
        MiGymButtonUtil.setSecondaryBackgroundColorSchemeForTheView(itemView,instructorHeaderTextView,expandedIndicatorTextView,gymConfig);
    }

    private void animateCollapse(){
        // Turns from 270 back to 360 degrees, which is the image's starting angle, about its own
        // centre (0.5 of its width and height) over 300 ms. Fill-after keeps the end angle instead
        // of snapping back.
        RotateAnimation rotateAnimation = new RotateAnimation(270,360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,RotateAnimation.RELATIVE_TO_SELF,0.5f);
        rotateAnimation.setDuration(300);
        rotateAnimation.setFillAfter(true);
        expandedIndicatorTextView.setAnimation(rotateAnimation);
    }

    private void animateExpand(){
        // Mirror of animateCollapse: 360 down to 270 degrees, a quarter turn the other way, held
        // at the end by fill-after.
        RotateAnimation rotateAnimation = new RotateAnimation(360,270,RotateAnimation.RELATIVE_TO_SELF,0.5f,RotateAnimation.RELATIVE_TO_SELF,0.5f);
        rotateAnimation.setDuration(300);
        rotateAnimation.setFillAfter(true);
        expandedIndicatorTextView.setAnimation(rotateAnimation);
    }

    @Override
    public void collapse() {
        animateCollapse();
    }

    @Override
    public void expand() {
        animateExpand();
    }


    public void setHeaderText(ExpandableGroup expandableGroup){
        // Only ExpandableEventHeaderModel groups set the title; any other group type leaves the
        // text view unchanged.
        if(expandableGroup instanceof ExpandableEventHeaderModel){
            instructorHeaderTextView.setText(expandableGroup.getTitle());
        }
    }
}
