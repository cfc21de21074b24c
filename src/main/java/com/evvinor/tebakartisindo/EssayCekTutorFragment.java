/*
 * Tutorial page showing tutor_essay_cek through TutorFragment; newInstance returns a new instance
 * of it.
 */
package com.evvinor.tebakartisindo;

public class EssayCekTutorFragment extends TutorFragment {
    public EssayCekTutorFragment() {
        super(R.drawable.tutor_essay_cek);
    }

    public static EssayCekTutorFragment newInstance() {
        return new EssayCekTutorFragment();
    }
}
