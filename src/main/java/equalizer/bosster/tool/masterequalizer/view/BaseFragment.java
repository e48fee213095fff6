/*
 * Shared Fragment base type with no members of its own.
 */
package equalizer.bosster.tool.masterequalizer.view;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
