/*
 * Tutorial page showing tutor_bonus_select_lock, which the constructor hands to TutorFragment;
 * newInstance only calls that constructor.
 */
package com.evvinor.tebakartisindo;

public class BonusSelectLockTutorFragment extends TutorFragment {
    public BonusSelectLockTutorFragment() {
        super(R.drawable.tutor_bonus_select_lock);
    }

    public static BonusSelectLockTutorFragment newInstance() {
        return new BonusSelectLockTutorFragment();
    }
}
