/*
 * Supplies a fragment whose whole screen is the subjectphysics layout, inflated with attachToRoot
 * false so the fragment manager adds it; it loads no data and only keeps the view and host
 * activity in fields.
 */
package com.example.admin.tat.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.admin.tat.R;

public class SubjectPhysics extends Fragment {
    View myview;
    Context mcContext;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        myview = inflater.inflate(R.layout.subjectphysics, container, false);
        mcContext = getActivity();
        return myview;
    }
}
