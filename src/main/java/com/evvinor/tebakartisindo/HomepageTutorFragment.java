/*
 * Tutorial page with tutor_homepage as its picture; newInstance just calls the constructor that
 * passes it up.
 */
package com.evvinor.tebakartisindo;

public class HomepageTutorFragment extends TutorFragment {
    public HomepageTutorFragment() {
        super(R.drawable.tutor_homepage);
    }

    public static HomepageTutorFragment newInstance() {
        return new HomepageTutorFragment();
    }
}
