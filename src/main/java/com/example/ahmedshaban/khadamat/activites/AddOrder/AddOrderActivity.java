/*
 * Collects a service order (address, device model, time slot, description and up to five photos)
 * and hands it to the presenter to check and send. onCreate builds the views, empty lists and
 * adapters, then asks the presenter to load; getAddress and getModels swap in the loaded lists,
 * and onItemSelected keeps selectedAddress and modelId in step with the spinners. Picked photos
 * come back as paths in onActivityResult, are decoded for the thumbnail strip, and are encoded
 * again from the shown bitmaps on save. The address list, its adapter, spinner and selection are
 * static so setAddress can reach them without an instance.
 */
package com.example.ahmedshaban.khadamat.activites.AddOrder;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ahmedshaban.khadamat.Adpters.PhotoAdpter;
import com.example.ahmedshaban.khadamat.Adpters.SpinnerAddressAdapter;
import com.example.ahmedshaban.khadamat.Adpters.SpinnerModelsAdapter;
import com.example.ahmedshaban.khadamat.Alarm.AlarmHelper;
import com.example.ahmedshaban.khadamat.R;
import com.example.ahmedshaban.khadamat.SharedDatabase.Pref;
import com.example.ahmedshaban.khadamat.Utils.Constants;
import com.example.ahmedshaban.khadamat.Utils.ImageManagment;
import com.example.ahmedshaban.khadamat.activites.MapActivity.MapsActivity;
import com.example.ahmedshaban.khadamat.activites.SelectCompany.SelectCompaniesActivity;
import com.example.ahmedshaban.khadamat.models.Address;
import com.example.ahmedshaban.khadamat.models.Devices;
import com.example.ahmedshaban.khadamat.models.Models;

import droidninja.filepicker.FilePickerBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Serves as the AddOrderView the presenter calls back, and as the one click and spinner listener
 * for the whole screen, telling sources apart by view id.
 */
public class AddOrderActivity extends Activity implements AddOrderView,
        View.OnClickListener,AdapterView.OnItemSelectedListener {

    // UI RefrenSe
    Button btn_save;
    Button btn_add_photo,btn_add_Location;
    /**
     * Static so setAddress can move the address spinner to a new entry; they belong to whichever
     * instance ran onCreate last.
     */
    static Spinner spinner_address,spinner_models;
    EditText  edit_description;
    ProgressDialog dialog;
    /**
     * Paths from the last photo pick, handed back to the picker so it opens with them already
     * ticked.
     */
    ArrayList<String> photoPaths;
    /**
     * Encoded photos sent with the order; rebuilt on each pick and on each save, and returned as
     * is by DecodedImg.
     */
    ArrayList<String> photoEncoded;
    RadioButton rb_morning, rb_afternoon, rb_urgent;
    String timestatus;
    List<Bitmap>bitmaps,myImg;
    PhotoAdpter adpter;
    RadioGroup rg_time;
    RecyclerView recyclerView;
    public static SpinnerAddressAdapter addressAdapter;
    SpinnerModelsAdapter modelsAdapter;
    List<Devices> devices;
    /**
     * Read once in onCreate; moveToSelectTechnician gives its time to the alarm.
     */
    Calendar calendar;
    // presenter
   AddOrderInteractor addOrderInteractor;
    AddOrderPresenter presenter;
    /**
     * modelId stays 0 until a model list arrives or a model is picked.
     */
    int serviceId,modelId;
    /**
     * The list handed to the address adapter; getAddress replaces it with the loaded list, and
     * setAddress appends to whichever list is current.
     */
    public static List<Address>addresses;
    List<Models>modelses;
    Pref pref;
    /**
     * Sent on save; while it is null the new-address flag goes as false.
     */
    public static Address selectedAddress;

    /**
     * Views, lists and adapters must all exist before presenter.onResume, because its callbacks
     * write into the spinners and lists set up here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_order);
        // The request is asynchronous: setup goes on whether or not it is granted, and the answer
        // arrives in onRequestPermissionsResult.
        askForPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, Constants.READ_EXST);
        // A launch without service_id gives -1, which is then sent with the order unchanged.
        serviceId=getIntent().getExtras().getInt("service_id",-1);
        Log.e("serviceId",""+serviceId);
        photoPaths = new ArrayList<>();
        photoEncoded = new ArrayList<>();
        pref=new Pref(this);
        spinner_address= (Spinner) findViewById(R.id.spinner_address);
        edit_description= (EditText) findViewById(R.id.add_order_desc);
        edit_description.setMovementMethod(new ScrollingMovementMethod());
        btn_add_photo= (Button) findViewById(R.id.add_order_add_photo);
        btn_add_photo.setOnClickListener(this);
        btn_save= (Button) findViewById(R.id.add_order_save);
        btn_save.setOnClickListener(this);
        btn_add_Location = (Button) findViewById(R.id.add_Location);
        btn_add_Location.setOnClickListener(this);
        rg_time = (RadioGroup) findViewById(R.id.rg_time_status);
        rb_urgent = (RadioButton) findViewById(R.id.rb_urgent);
        rb_afternoon = (RadioButton) findViewById(R.id.rb_afternoon);
        rb_morning = (RadioButton) findViewById(R.id.rb_morning);
        // Only a default; save overwrites it with the label of the checked time button.
        timestatus = rb_morning.getText().toString();
        recyclerView= (RecyclerView) findViewById(R.id.recycler_add_Image);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        myImg=new ArrayList<>();
        adpter=new PhotoAdpter(myImg,this);
        recyclerView.setAdapter(adpter);
        dialog=new ProgressDialog(this);
        dialog.setMessage("Loading");
        addOrderInteractor=new AddOrderInteractorImpl();
        presenter=new AddOrderPresenterImpl(this,addOrderInteractor);

        spinner_models= (Spinner) findViewById(R.id.spinner_models);

        addresses=new ArrayList<>();
        // No address is chosen until this screen's own list arrives or a place is picked on the map.
        selectedAddress=null;
        modelses=new ArrayList<>();
        devices=new ArrayList<>();

        addressAdapter=new SpinnerAddressAdapter(addresses,AddOrderActivity.this);
        modelsAdapter=new SpinnerModelsAdapter(modelses,AddOrderActivity.this);
        spinner_address.setAdapter(addressAdapter);
        spinner_address.setOnItemSelectedListener(this);
        spinner_models.setAdapter(modelsAdapter);
        bitmaps=new ArrayList<>();
        calendar=Calendar.getInstance();

        // Loading starts with the stored phone, the service id and the app language, and results
        // arrive through getAddress and getModels.
        presenter.onResume(pref.getPhone(),serviceId,pref.getLanguage());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_Location:
                Intent intent = new Intent(AddOrderActivity.this, MapsActivity.class);

                startActivity(intent);
                break;

            case R.id.add_order_add_photo:

                // Allows at most five photos with the earlier pick preselected; the chosen paths
                // return in onActivityResult.
                FilePickerBuilder.getInstance().setMaxCount(5)
                        .setSelectedFiles(photoPaths)
                        .setActivityTheme(R.style.AppTheme)
                        .pickPhoto(this);
                break;
            case R.id.add_order_save:

              // The time status sent is the checked button's visible text, so it follows the
              // layout's labels.
              String time=((RadioButton) findViewById(rg_time.getCheckedRadioButtonId())).getText().toString();
                timestatus=time;
                // Only the photos still shown are sent: one deleted from its thumbnail is dropped.
                photoEncoded.clear();
                for (Bitmap bitmap : myImg) photoEncoded.add(ImageManagment.encodeImage(bitmap));
                // The presenter decides validity; the view methods it can answer through include
                // setAddressError, setDescError, showMessage and moveToSelectTechnician.
                presenter.validateCredentials(selectedAddress, pref.getPhone(),timestatus,edit_description.getText().toString(),
                        serviceId,modelId,photoEncoded,selectedAddress != null && selectedAddress.isNewAddress());
                break;

        }
    }


    @Override
    protected void onResume() {
        super.onResume();

      }



    @Override
    public void showProgress() {
        dialog.show();
    }

    @Override
    public void hideProgress() {
        dialog.dismiss();
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getAddress(List<Address> addresses) {
        // An empty reply changes nothing: the old list stays and selectedAddress keeps what it
        // had.
        if (addresses.size()==0){
            return;
        }
        this.addresses=addresses;
        addressAdapter=new SpinnerAddressAdapter(addresses,AddOrderActivity.this);
        spinner_address.setAdapter(addressAdapter);
        addressAdapter.notifyDataSetChanged();
      // Preselects the first entry, matching what the spinner shows at position 0 before any user
      // choice.
      selectedAddress=addresses.get(0);

    }

    /**
     * Unlike getAddress, an empty list still replaces the adapter, but then no listener is
     * attached and modelId keeps its value.
     */
    @Override
    public void getModels(List<Models> models) {
        modelses=models;
        modelsAdapter=new SpinnerModelsAdapter(modelses,AddOrderActivity.this);
        spinner_models.setAdapter(modelsAdapter);
        modelsAdapter.notifyDataSetChanged();
        if (models.size()>0){
            modelId=models.get(0).getId();
            // The listener is attached only once there is data, so the first selection event has a
            // model to read.
            spinner_models.setOnItemSelectedListener(this);
        }
    }

    @Override
    public String getDesc() {
        return edit_description.getText().toString();
    }

    @Override
    public List<String> DecodedImg() {
        return photoEncoded;
    }

    @Override
    public void setAddressError() {
        Toast.makeText(this,"Please Choose Address",Toast.LENGTH_SHORT).show();
        spinner_address.setFocusable(true);
    }

    @Override
    public void setDescError() {
        edit_description.setError("Description Requied");
        edit_description.setFocusable(true);
    }

    /**
     * Called once the order exists; id is the new order's id, passed on with the service and model
     * ids to company selection.
     */
    @Override
    public void moveToSelectTechnician(int id,int serviceId,int modelId) {
        Log.e("moveToSelectTechnician","moveToSelectTechnician");
        Intent intent=new Intent(this,SelectCompaniesActivity.class);
        intent.putExtra("order_id",id);
        intent.putExtra("service_id",serviceId);
        intent.putExtra("model_id",modelId);
        AlarmHelper alarmHelper=new AlarmHelper(AddOrderActivity.this);
        // calendar was read in onCreate, so the alarm is set for the moment this screen opened.
        alarmHelper.schedulePendingIntent(calendar.getTimeInMillis(),id);
        // Clearing the task and finishing here leave company selection as the only screen, so back
        // does not return to the filled form.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }





    /**
     * Any other request code, a cancel or a null intent leaves the earlier photos in place.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 233 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // All four lists are emptied first so a new pick replaces the old one rather than
                // adding to it.
                myImg.clear();
                photoPaths.clear();
                photoEncoded.clear();
                bitmaps.clear();
                // Example: three picked files with one that fails to decode leave photoPaths with
                // 3 entries but myImg and photoEncoded with 2.
                photoPaths.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                Log.e("photoPaths",photoPaths.toString());
                for (int i=0;i<photoPaths.size();i++){
                    photoPaths.get(i).substring(photoPaths.get(i).lastIndexOf("/"));
                    Bitmap bitmap= BitmapFactory.decodeFile(photoPaths.get(i));
                    // A file that cannot be read or decoded gives no bitmap and is left out.
                    if (bitmap == null) continue;
                    // photoEncoded keeps the order of photoPaths, one encoded string per decoded photo.
                    photoEncoded.add(ImageManagment.encodeImage(bitmap));
                    myImg.add(bitmap);
                }
                recyclerView.setVisibility(View.VISIBLE);
                adpter = new PhotoAdpter(myImg, this);
                recyclerView.setAdapter(adpter);
                adpter.notifyDataSetChanged();

            }
        }
    }

    /**
     * Both spinners share this; parent's id picks which value to update, and position indexes the
     * list backing that spinner.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Android also fires this for the initial selection after an adapter is set, so the fields
        // follow what is shown.
        switch (parent.getId()){
            case R.id.spinner_address:
                selectedAddress=addresses.get(position);
                Log.e("selectedAddress",""+addresses.get(position).isNewAddress());

            break;
            case R.id.spinner_models:
                modelId=modelses.get(position).getId();
                Log.e("modelId",""+modelId);

            break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * Asks only when the permission is not yet granted; the answer comes to
     * onRequestPermissionsResult with requestCode.
     */
    public void askForPermission(Activity activity, String permission, Integer requestCode) {

        if (ContextCompat.checkSelfPermission(activity,
                permission)
                != PackageManager.PERMISSION_GRANTED) {

            //This is called if user has denied the permission before
            //In this case I am just asking the permission again
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    permission)) {
                ActivityCompat.requestPermissions(activity,
                        new String[]{permission},
                        requestCode);

            } else {

                ActivityCompat.requestPermissions(activity,
                        new String[]{permission},
                        requestCode);
            }
        }
    }

    // for multable permission

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Only the first permission of the request is checked; a cancelled request has none.
            // Code 4 opens the gallery (request 11) and code 5 the camera (request 12).
            if (permissions.length > 0 && ActivityCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                switch (requestCode) {
                    case 4:

                        Intent intent1 = new Intent("android.intent.action.PICK",
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                        startActivityForResult(intent1, 11);

                        break;

                    case 5:

                        Intent intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (intent.resolveActivity(getPackageManager())!=null){
                            startActivityForResult(intent,12);
                        }

                        break;

                }
            } else {
                Toast.makeText(AddOrderActivity.this,"Permission denied",Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Adds an address made outside this instance, selects it and moves the spinner to it;
         * needs onCreate to have run so the static list, adapter and spinner exist.
         */
        public static void setAddress(Address address){
            addresses.add(address);
            selectedAddress=address;
            addressAdapter.notifyDataSetChanged();
            // Example: with two loaded addresses the new one lands at index 2, the spinner is set
            // to 2, and the resulting onItemSelected picks that same address.
            spinner_address.setSelection(addresses.size()-1);
            Log.e("spinner_address",""+addresses.get(addresses.size()-1).isNewAddress());

        }


}
