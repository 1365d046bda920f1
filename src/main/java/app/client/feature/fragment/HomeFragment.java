/*
 * An empty Fragment subclass that adds no views, state or behaviour.
 */
package app.client.feature.fragment;

import androidx.fragment.app.Fragment;

public class HomeFragment extends Fragment {
}
