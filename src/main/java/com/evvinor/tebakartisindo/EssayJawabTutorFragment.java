/*
 * Tutorial page whose picture tutor_essay_jawab is passed to TutorFragment; newInstance only calls
 * the constructor.
 */
package com.evvinor.tebakartisindo;

public class EssayJawabTutorFragment extends TutorFragment {
    public EssayJawabTutorFragment() {
        super(R.drawable.tutor_essay_jawab);
    }

    public static EssayJawabTutorFragment newInstance() {
        return new EssayJawabTutorFragment();
    }
}
