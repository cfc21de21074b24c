/*
 * A tutorial page whose only content is the drawable tutor_pilgan_hint, scaled by TutorFragment to
 * fit.
 */
package com.evvinor.tebakartisindo;

public class PilganHintTutorFragment extends TutorFragment {
    public PilganHintTutorFragment() {
        super(R.drawable.tutor_pilgan_hint);
    }

    public static PilganHintTutorFragment newInstance() {
        return new PilganHintTutorFragment();
    }
}
