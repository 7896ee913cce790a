/*
 * Binds the header row of an expandable news-and-info group. It paints the row, its text and its
 * caret with the gym config's secondary colour scheme. On expand and collapse it rotates the caret
 * with a 300 ms animation that keeps its end angle. The title is set only for groups of the
 * news-and-info header model type.
 */
package com.syterel.com.android.migym.adapters.viewholders.newsandinfo;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.syterel.com.android.migym.data.model.GymConfig;
import com.syterel.com.android.migym.util.button.MiGymButtonUtil;
import com.syterel.com.android.migym.util.recyclerview.ExpandableGroup;
import com.syterel.com.android.migym.util.recyclerview.GroupViewHolder;
import com.syterel.com.migym.memberme.R;

public class ExpandableNewsAndInfoHeaderViewHolder extends GroupViewHolder {

    private final TextView instructorHeaderTextView;
    private final ImageView expandedIndicatorTextView;

    public ExpandableNewsAndInfoHeaderViewHolder(View itemView, GymConfig gymConfig) {
        super(itemView);
        instructorHeaderTextView = (TextView) itemView.findViewById(R.id.instructor);
        expandedIndicatorTextView = (ImageView) itemView.findViewById(R.id.indicator);
        // The caret starts in the collapsed orientation; the expand and collapse rotations turn it
        // relative to this image.
        expandedIndicatorTextView.setImageResource(R.drawable.generic_carret_left);
        MiGymButtonUtil.setSecondaryBackgroundColorSchemeForTheView(itemView, instructorHeaderTextView, expandedIndicatorTextView, gymConfig);
    }

    @Override
    public void expand() {
        animateExpand();
    }

    @Override
    public void collapse() {
        animateCollapse();
    }

    private void animateExpand() {
        // Turns the caret from 360 to 270 degrees around its centre, a quarter turn
        // counterclockwise. fillAfter holds the 270 degree end pose after the animation finishes.
        RotateAnimation rotate = new RotateAnimation(360, 270, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rotate.setFillAfter(true);
        expandedIndicatorTextView.setAnimation(rotate);
    }

    private void animateCollapse() {
        // The exact reverse of animateExpand: 270 back to 360, which equals the caret's starting
        // orientation.
        RotateAnimation rotate = new RotateAnimation(270, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rotate.setFillAfter(true);
        expandedIndicatorTextView.setAnimation(rotate);
    }

    public void setHeaderText(ExpandableGroup group) {
        // Any other group type leaves the text as it was, which on a recycled holder can be an
        // earlier group's title.
        if (group instanceof ExpandableNewsAndInfoHeaderModel) {
            instructorHeaderTextView.setText(group.getTitle());
        }
    }

}
