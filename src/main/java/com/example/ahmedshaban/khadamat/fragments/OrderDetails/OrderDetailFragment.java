/*
 * Shows one order's details, its status icon, a horizontal strip of its images and a cancel
 * button. onCreateView binds the widgets and builds a presenter over a new
 * OrderDetailsModelInteractorImpl. On each onResume the presenter is asked for the details and
 * images of the order whose id OrderDetailsMainFragment holds in a static field. The presenter
 * answers through the two updateUi overloads or through showMessage. Pressing cancel sends a
 * cancel request, and cancelFinished then closes the hosting activity.
 */
package com.example.ahmedshaban.khadamat.fragments.OrderDetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ahmedshaban.khadamat.Adpters.OrderImagesAdpter;
import com.example.ahmedshaban.khadamat.R;
import com.example.ahmedshaban.khadamat.SharedDatabase.Pref;
import com.example.ahmedshaban.khadamat.fragments.OrderDetailsMainFragment;
import com.example.ahmedshaban.khadamat.models.Order;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailFragment extends Fragment implements OrderDetailsView,View.OnClickListener {
    private ImageView technicianImage;
    private TextView technicianName;
    private ImageView oredrStatusImage;
    private TextView orderStatus;
    private TextView address;
    private TextView lankmark;
    private TextView descripction;
    private Button cancel;
    private TextView reciver,phone;
    private Button reseshudule;
    private RecyclerView mRecyclerView;
    OrderImagesAdpter adpter;
    List<String> imgs;
    OrderDetailsPresenter presenter;
    /**
     * Source of the receiver name and phone shown for every order, whatever the order itself
     * holds.
     */
    Pref pref;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_detail_item_view,container,false);
        pref = new Pref(getContext());
        technicianImage = (ImageView)view.findViewById(R.id.technician_image);
        technicianName = (TextView) view.findViewById(R.id.technician_name);
        oredrStatusImage = (ImageView) view.findViewById(R.id.order_status_image);
        orderStatus = (TextView) view.findViewById(R.id.order_status);
        address = (TextView) view.findViewById(R.id.order_detail_address);
        lankmark = (TextView) view.findViewById(R.id.order_detail_land_mark);
        reciver = (TextView) view.findViewById(R.id.order_details_reciver);
        phone = (TextView) view.findViewById(R.id.order_details_phone);
        descripction = (TextView) view.findViewById(R.id.order_detail_description);
        cancel = (Button)view.findViewById(R.id.cancel_request);
        reseshudule = (Button)view.findViewById(R.id.resechedule);
        mRecyclerView = (RecyclerView)view.findViewById(R.id.images_recycler_view);
        // Horizontal with reverseLayout set to true, so in a left-to-right layout the first image
        // sits at the right end and the strip fills leftward.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, true));
        presenter = new OrderDetailsPresenterImpl(this,new OrderDetailsModelInteractorImpl());
        imgs = new ArrayList<>();
        adpter = new OrderImagesAdpter(getActivity());
        mRecyclerView.setAdapter(adpter);
        // Must come after cancel is bound, since it attaches the click listener to that button.
        CancelAction();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen requests the details and the images
        // again. Both answers arrive later, through the presenter's callbacks.
        presenter.getData(OrderDetailsMainFragment.id);
        presenter.getOrderImg(OrderDetailsMainFragment.id);
    }

    /**
     * Left empty, so the presenter's showProgress and hideProgress calls have no visible effect on
     * this screen.
     */
    @Override
    public void showProgress() {

    }

    private void CancelAction(){
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.cancelOrder(OrderDetailsMainFragment.id);
            }
        });
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(getContext(),message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void updateUi(Order order) {
        address.setText(order.getAddress());
        descripction.setText(order.getDescription());
        // The status is compared in lower case, so Pending or PENDING both match. Any other value
        // leaves the status image as the layout set it. Only the pending branch makes the cancel
        // button visible.
        if(order.getOrder_status().toLowerCase().equals("pending")){
            oredrStatusImage.setImageResource(R.drawable.pending);
            cancel.setVisibility(View.VISIBLE);
        }else if(order.getOrder_status().toLowerCase().equals("inprogress")){
            oredrStatusImage.setImageResource(R.drawable.inprogress);
        }else if(order.getOrder_status().toLowerCase().equals("done")){
            oredrStatusImage.setImageResource(R.drawable.finished);
        }
        orderStatus.setText(order.getOrder_status());
        lankmark.setText(order.getLandMark());
        // The technician object comes from the interactor's parsed order, built from the
        // technician fields of the response.
        technicianName.setText(order.getTechnician().getName());
        // The receiver and phone come from Pref, not from the order.
        reciver.setText(pref.getUsername());
        phone.setText(pref.getPhone());
    }

    @Override
    public void updateUi(List<String> images) {
        // Hands the URLs to the adapter. The interactor calls this once per image, each time with
        // the same list grown by one.
        adpter.addItem(images);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void cancelFinished() {
        // Finishes the whole activity, not only this fragment, once the server reports the cancel
        // as successful.
        getActivity().finish();
    }
}
