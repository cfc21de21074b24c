/*
 * Tutorial page for tutor_bonus_select, passed up to TutorFragment, which shows it filling the
 * page.
 */
package com.evvinor.tebakartisindo;

public class BonusSelectTutorFragment extends TutorFragment {
    public BonusSelectTutorFragment() {
        super(R.drawable.tutor_bonus_select);
    }

    public static BonusSelectTutorFragment newInstance() {
        return new BonusSelectTutorFragment();
    }
}
