/*
 * Tutorial page showing tutor_essay_select; TutorFragment draws it fitted to the page, and
 * newInstance builds it.
 */
package com.evvinor.tebakartisindo;

public class EssaySelectTutorFragment extends TutorFragment {
    public EssaySelectTutorFragment() {
        super(R.drawable.tutor_essay_select);
    }

    public static EssaySelectTutorFragment newInstance() {
        return new EssaySelectTutorFragment();
    }
}
