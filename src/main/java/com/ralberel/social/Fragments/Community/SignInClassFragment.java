/*
 * Plain support-library fragment whose view is just the inflated fragment_sign_in_class layout.
 */
package com.ralberel.social.Fragments.Community;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralberel.social.R;

public class SignInClassFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here; the fragment manager places the returned view in container.
        View view = inflater.inflate(R.layout.fragment_sign_in_class, container, false);
        return view;
    }

}
