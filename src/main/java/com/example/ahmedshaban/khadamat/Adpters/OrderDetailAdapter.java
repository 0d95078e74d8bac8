/*
 * Supplies a view pager with a fixed three pages for one order, building each page's fragment on
 * request and giving it a localized tab title from the string resources. getItem and getPageTitle
 * use the same position order, so adding a page needs a case in both and a larger count.
 */
package com.example.ahmedshaban.khadamat.Adpters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.example.ahmedshaban.khadamat.R;
import com.example.ahmedshaban.khadamat.fragments.Chat.ChatFragment;
import com.example.ahmedshaban.khadamat.fragments.OrderDetails.OrderDetailFragment;
import com.example.ahmedshaban.khadamat.fragments.Payment.PaymentFragment;

/**
 * The three tabs of an order: details, chat and payment. Each page reads the order from the static
 * fields of OrderDetailsMainFragment and OrderDetailsActivity.
 */
public class OrderDetailAdapter extends FragmentPagerAdapter {

    /**
     * Used only by getPageTitle to look up the tab strings, and held for the adapter's whole life.
     */
    private Context mContext;

    public OrderDetailAdapter(FragmentManager fm, Context context) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new OrderDetailFragment();
            case 1:
                return new ChatFragment();
            default:
                // Any position other than 0 or 1 gets the payment page; with a count of 3 that is
                // position 2.
                return PaymentFragment.newFragment();
        }
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return mContext.getString(R.string.tab_details);
            case 1:
                return mContext.getString(R.string.tab_chat);
            default:
                return mContext.getString(R.string.tab_payment);
        }
    }
}
