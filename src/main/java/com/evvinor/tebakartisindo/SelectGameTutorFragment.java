/*
 * A tutorial page showing the drawable tutor_select_game; newInstance just calls the no-argument
 * constructor.
 */
package com.evvinor.tebakartisindo;

public class SelectGameTutorFragment extends TutorFragment {
    public SelectGameTutorFragment() {
        super(R.drawable.tutor_select_game);
    }

    public static SelectGameTutorFragment newInstance() {
        return new SelectGameTutorFragment();
    }
}
