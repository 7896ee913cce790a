/*
 * Supplies the gym's branded button colours and paints groups of views with them. The four getters
 * look up the GymConfig singleton on first use and keep it in a static field. The painting methods
 * ignore that field and use the GymConfig passed in. One six-argument method for each scheme does
 * the work: it fills the background view with the scheme's background colour and tints every other
 * supplied view with its foreground colour. The shorter overloads only pass null for the slots
 * they lack.
 */
package com.syterel.com.android.migym.util.button;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syterel.com.android.migym.data.model.GymConfig;

public class MiGymButtonUtil {
    /**
     * Set by whichever getter runs first and never reset, so later calls keep the first instance
     * GymConfig.getInstance returned.
     */
    private static GymConfig gymConfig;

    /**
     * MiGymPrimaryButton reads this getter and the primary foreground getter when it sets its
     * colours.
     */
    public static int getPrimaryButtonBackgroundColor(){
        if(gymConfig == null){
            gymConfig = GymConfig.getInstance();
        }
        return  gymConfig.getPrimaryButtonBackground();
    }

    public static int getPrimaryButtonForegroundColor(){
        if(gymConfig == null){
            gymConfig = GymConfig.getInstance();
        }
        return  gymConfig.getPrimaryButtonForeground();
    }

    public static int getSecondaryButtonBackgroundColor(){
        if(gymConfig == null){
            gymConfig = GymConfig.getInstance();
        }
        return  gymConfig.getSecondaryButtonBackground();
    }


    public static int getSecondaryButtonForegroundColor(){
        if(gymConfig == null){
            gymConfig = GymConfig.getInstance();
        }
        return  gymConfig.getSecondaryButtonForeground();
    }

    /**
     * Colours come from the gymConfig argument, which shadows the cached field. A null view is
     * left untouched, and gymConfig is read only for non-null views, so a call with all five views
     * null does nothing even if gymConfig is null.
     */
    public static void setPrimaryBackgroundColorSchemeForTheView(View backgroundView, TextView primaryTextView,
                                                                 TextView secondaryTextView, TextView tertiaryTextView,
                                                                 ImageView iconImageView,
                                                                 GymConfig gymConfig){
        if(backgroundView != null) {
            backgroundView.setBackgroundColor(gymConfig.getPrimaryButtonBackground());
        }
        if(primaryTextView != null) {
            primaryTextView.setTextColor(gymConfig.getPrimaryButtonForeground());
        }
        if(secondaryTextView != null) {
            secondaryTextView.setTextColor(gymConfig.getPrimaryButtonForeground());
        }
        if(tertiaryTextView != null) {
            tertiaryTextView.setTextColor(gymConfig.getPrimaryButtonForeground());
        }
        if(iconImageView != null) {
            // ImageView.setColorFilter(int) tints with SRC_ATOP, so the icon's opaque pixels take
            // the foreground colour while its transparent areas stay transparent.
            iconImageView.setColorFilter(gymConfig.getPrimaryButtonForeground());
        }

    }

    /**
     * Mirror of the primary method that uses the secondary background and foreground colours, with
     * the same null rules.
     */
    public static void setSecondaryBackgroundColorSchemeForTheView(View backgroundView, TextView primaryTextView,
                                                                   TextView secondaryTextView, TextView tertiaryTextView,
                                                                   ImageView iconImageView,
                                                                   GymConfig gymConfig){
        if(backgroundView != null) {
            backgroundView.setBackgroundColor(gymConfig.getSecondaryButtonBackground());
        }
        if(primaryTextView != null) {
            primaryTextView.setTextColor(gymConfig.getSecondaryButtonForeground());
        }
        if(secondaryTextView != null) {
            secondaryTextView.setTextColor(gymConfig.getSecondaryButtonForeground());
        }
        if(tertiaryTextView != null) {
            tertiaryTextView.setTextColor(gymConfig.getSecondaryButtonForeground());
        }
        if(iconImageView != null) {
            iconImageView.setColorFilter(gymConfig.getSecondaryButtonForeground());
        }

    }


     /**
      * This is the only three-argument primary overload, so a call with a view, a label and a
      * config resolves here without casts.
      */
     public static void setPrimaryBackgroundColorSchemeForTheView(View backgroundView, TextView primaryTextView,
                                                                 GymConfig gymConfig){
         setPrimaryBackgroundColorSchemeForTheView(backgroundView, primaryTextView, null
                                                        , null, null, gymConfig);

      }

      public static void setSecondaryBackgroundColorSchemeForTheView(View backgroundView, TextView primaryTextView,
                                                                   GymConfig gymConfig){
          setSecondaryBackgroundColorSchemeForTheView(backgroundView, primaryTextView, null
                                                        , null, null, gymConfig);

      }



     /**
      * A literal null as the third argument matches both this overload and the ImageView one
      * below, so the compiler rejects it; cast the null to choose one.
      */
     public static void setPrimaryBackgroundColorSchemeForTheView(View backgroundView, TextView primaryTextView,
                                                                  TextView secondaryTextView, GymConfig gymConfig){
         setPrimaryBackgroundColorSchemeForTheView(backgroundView, primaryTextView, secondaryTextView, null,
                                                                null, gymConfig);
     }

      public static void setSecondaryBackgroundColorSchemeForTheView(View backgroundView, TextView primaryTextView,
                                                                     TextView secondaryTextView, GymConfig gymConfig){
          setSecondaryBackgroundColorSchemeForTheView(backgroundView, primaryTextView, secondaryTextView, null,
                  null, gymConfig);
      }


      /**
       * Only the background, the first label and the icon change here, because the second and
       * third text slots are passed as null.
       */
      public static void setPrimaryBackgroundColorSchemeForTheView(View backgroundView, TextView primaryTextView,
                                                                   ImageView iconImageView, GymConfig gymConfig){
         setPrimaryBackgroundColorSchemeForTheView(backgroundView, primaryTextView, null,
                                                                        null, iconImageView, gymConfig);
     }

      public static void setSecondaryBackgroundColorSchemeForTheView(View backgroundView, TextView primaryTextView,
                                                                     ImageView iconImageView, GymConfig gymConfig){
          setSecondaryBackgroundColorSchemeForTheView(backgroundView, primaryTextView, null,
                  null, iconImageView, gymConfig);
      }


     /**
      * The five-argument primary forms differ only in the fourth parameter, ImageView here and
      * TextView below, so a null in that position must also be cast.
      */
     public static void setPrimaryBackgroundColorSchemeForTheView(View backgroundView, TextView primaryTextView,
                                                                  TextView secondaryTextView, ImageView iconImageView,
                                                                  GymConfig gymConfig){
         setPrimaryBackgroundColorSchemeForTheView(backgroundView, primaryTextView, secondaryTextView, null,
                                                                        iconImageView, gymConfig);
     }

     /**
      * This is the only five-argument secondary form, so an icon together with a second label goes
      * through the six-argument method directly.
      */
     public static void setSecondaryBackgroundColorSchemeForTheView(View backgroundView, TextView primaryTextView,
                                                                    TextView secondaryTextView, TextView tertiaryTextView,
                                                                    GymConfig gymConfig){
         setSecondaryBackgroundColorSchemeForTheView(backgroundView, primaryTextView, secondaryTextView, tertiaryTextView,
                 null, gymConfig);
     }

    /**
     * Three text views and no icon; the icon slot is passed as null.
     */
    public static void setPrimaryBackgroundColorSchemeForTheView(View backgroundView, TextView primaryTextView,
                                                                 TextView secondaryTextView, TextView tertiaryTextView,
                                                                 GymConfig gymConfig){
        setPrimaryBackgroundColorSchemeForTheView(backgroundView, primaryTextView, secondaryTextView, tertiaryTextView,
                null, gymConfig);
    }



}
