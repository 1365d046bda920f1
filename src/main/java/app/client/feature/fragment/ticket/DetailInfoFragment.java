/*
 * An empty Fragment subclass that adds no views, state or behaviour.
 */
package app.client.feature.fragment.ticket;

import androidx.fragment.app.Fragment;

public class DetailInfoFragment extends Fragment {
}
