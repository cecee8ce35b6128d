/*
 * Plain support-library fragment that inflates fragment_live_broadcast_class and adds no behaviour
 * of its own.
 */
package com.ralberel.social.Fragments.Community;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralberel.social.R;

public class LiveBroadcastClassFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_live_broadcast_class, container, false);
        return view;
    }
}
