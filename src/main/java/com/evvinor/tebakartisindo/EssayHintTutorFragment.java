/*
 * Tutorial page with the tutor_essay_hint picture, given to TutorFragment by the constructor.
 */
package com.evvinor.tebakartisindo;

public class EssayHintTutorFragment extends TutorFragment {
    public EssayHintTutorFragment() {
        super(R.drawable.tutor_essay_hint);
    }

    public static EssayHintTutorFragment newInstance() {
        return new EssayHintTutorFragment();
    }
}
