/*
 * Tutorial page whose picture is tutor_bonus_select_yet; newInstance simply builds it with the
 * no-argument constructor.
 */
package com.evvinor.tebakartisindo;

public class BonusSelectYetTutorFragment extends TutorFragment {
    public BonusSelectYetTutorFragment() {
        super(R.drawable.tutor_bonus_select_yet);
    }

    public static BonusSelectYetTutorFragment newInstance() {
        return new BonusSelectYetTutorFragment();
    }
}
