/*
 * Fragment for one tab that holds no state and loads no data: it only inflates the
 * fragment_profile layout.
 */
package norrirel.v_consultant.FragList;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import norrirel.v_consultant.R;

/**
 * About tab.
 */
public class Profile_Frag extends Fragment {

    public Profile_Frag() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }
}
