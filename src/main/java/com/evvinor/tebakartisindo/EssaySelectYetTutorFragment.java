/*
 * Tutorial page for tutor_essay_select_yet, handed to TutorFragment; newInstance returns a fresh
 * instance of this page.
 */
package com.evvinor.tebakartisindo;

public class EssaySelectYetTutorFragment extends TutorFragment {
    public EssaySelectYetTutorFragment() {
        super(R.drawable.tutor_essay_select_yet);
    }

    public static EssaySelectYetTutorFragment newInstance() {
        return new EssaySelectYetTutorFragment();
    }
}
