/*
 * Supplies the view for one guide page by inflating fragment_guide1 without attaching it, because
 * the fragment system adds the returned view to the container itself.
 */
package com.ixtevel.kon.driver.ui.fragment.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.ui.fragment.BaseFragment;

public class Guide1 extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_guide1, container, false);
    }
}
