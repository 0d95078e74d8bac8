/*
 * Shows an order's details as tabbed pages. A ViewPager filled by OrderDetailAdapter is linked to
 * a TabLayout whose tabs use a custom layout, and selection swaps each tab's background and text
 * color. The order id, technician token and technician Firebase id passed to newFragment are
 * copied into public static fields when the view is created. As a result, every instance shares
 * the last values read.
 */
package com.example.ahmedshaban.khadamat.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.ahmedshaban.khadamat.Adpters.OrderDetailAdapter;
import com.example.ahmedshaban.khadamat.R;
import com.google.android.material.tabs.TabLayout;

public class OrderDetailsMainFragment extends Fragment {

    /**
     * Static and shared: the last fragment to run onCreateView sets them; they stay null until
     * then, and are left unchanged when arguments are null.
     */
    public static String id, techTocken, techFirebaseId;
    private ViewPager mViewPager;
    TabLayout tabLayout;
    public OrderDetailsMainFragment() {
        // Required empty public constructor
    }

    public static OrderDetailsMainFragment newFragment(String id, String tocken, String technicianFirebaseId) {

        OrderDetailsMainFragment myFragment = new OrderDetailsMainFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("tocken", tocken);
        bundle.putString("technicianFirebaseId", technicianFirebaseId);
        myFragment.setArguments(bundle);
        return myFragment;
    }
    private void readBundle(Bundle bundle) {
        if (bundle != null) {
            id = bundle.getString("id");
            techTocken = bundle.getString("tocken");
            techFirebaseId = bundle.getString("technicianFirebaseId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.order_details, container, false);
        readBundle(getArguments());
        mViewPager = (ViewPager) view.findViewById(R.id.order_detail_view_pager);
        tabLayout =  view.findViewById(R.id.order_tabs);
        // Tabs are created from the adapter's titles once it is set, which is why the custom-view
        // loop below runs only after setAdapter.
        tabLayout.setupWithViewPager(mViewPager);
        mViewPager.setAdapter(new OrderDetailAdapter(getChildFragmentManager(), getContext()));

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Each tab gets the custom layout, and its text view shows the adapter's page title
            // for that position.
            tabLayout.getTabAt(i).setCustomView(R.layout.custom_tab_item);
            String title = mViewPager.getAdapter().getPageTitle(i).toString();
            TextView textView =  tabLayout.getTabAt(i).getCustomView().findViewById(R.id.txt_tab);
            textView.setText(title);
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.img_tab).setBackground(getActivity().getResources().getDrawable(R.drawable.selected_tab));
                ((TextView)tab.getCustomView().findViewById(R.id.txt_tab)).setTextColor(getActivity().getResources().getColor(R.color.white));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.img_tab).setBackground(getActivity().getResources().getDrawable(R.drawable.unselected_tab));
                ((TextView)tab.getCustomView().findViewById(R.id.txt_tab)).setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting the first tab reapplies the selected style; other tabs ignore
                // reselection.
                int position = tab.getPosition();

                if (position == 0) {
                    onTabSelected(tab);
                }
            }
        });


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each resume the first tab is forced selected, so the pager returns to page 0. If tab
        // 0 is already selected, select() fires onTabReselected, whose position-0 branch reapplies
        // the selected style.
        tabLayout.getTabAt(0).getCustomView().setSelected(true);
        tabLayout.getTabAt(0).select();
    }
}
