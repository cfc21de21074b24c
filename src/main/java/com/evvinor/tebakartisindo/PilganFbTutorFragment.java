/*
 * A tutorial page whose only content is the drawable tutor_pilgan_fb, fit-centred by
 * TutorFragment.
 */
package com.evvinor.tebakartisindo;

public class PilganFbTutorFragment extends TutorFragment {
    public PilganFbTutorFragment() {
        super(R.drawable.tutor_pilgan_fb);
    }

    public static PilganFbTutorFragment newInstance() {
        return new PilganFbTutorFragment();
    }
}
