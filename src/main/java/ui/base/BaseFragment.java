package ui.base;

import androidx.fragment.app.Fragment;

/**
 * Base of the home tabs' fragments.
 */
public abstract class BaseFragment extends Fragment {

    protected String logTag = getClass().getSimpleName();

}
