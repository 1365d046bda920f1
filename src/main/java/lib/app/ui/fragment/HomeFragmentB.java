/*
 * An empty Fragment subclass with no views or behaviour of its own.
 */
package lib.app.ui.fragment;

import androidx.fragment.app.Fragment;

public class HomeFragmentB extends Fragment {
}
