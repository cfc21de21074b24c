/*
 * A tutorial page showing the drawable tutor_pilgan_main; newInstance just calls the no-argument
 * constructor.
 */
package com.evvinor.tebakartisindo;

public class PilganMainTutorFragment extends TutorFragment {
    public PilganMainTutorFragment() {
        super(R.drawable.tutor_pilgan_main);
    }

    public static PilganMainTutorFragment newInstance() {
        return new PilganMainTutorFragment();
    }
}
