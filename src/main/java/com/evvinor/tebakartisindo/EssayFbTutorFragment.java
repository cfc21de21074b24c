/*
 * Tutorial page for tutor_essay_fb; the constructor passes that drawable to TutorFragment to
 * display.
 */
package com.evvinor.tebakartisindo;

public class EssayFbTutorFragment extends TutorFragment {
    public EssayFbTutorFragment() {
        super(R.drawable.tutor_essay_fb);
    }

    public static EssayFbTutorFragment newInstance() {
        return new EssayFbTutorFragment();
    }
}
