/*
 * Home screen that shows the service catalogue in a two-column grid after logging in again with
 * the phone and password kept in Pref. onCreate either sends the user to login or submits the
 * saved credentials. The ServiceView callbacks then take over: initializePrefs stores the returned
 * profile and, for verified accounts, asks ServicePresenterImpl to fetch services, which arrive in
 * updateUi. The bottom navigation, the options menu and two header images lead to other screens,
 * language switching, logout and the profile editor. A broadcast receiver, registered only between
 * onResume and onPause, hands the push token on when an "fcmfirebasetocken" broadcast arrives.
 */
package com.example.ahmedshaban.khadamat.activites.StartActivty;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ahmedshaban.khadamat.Adpters.ServiceAdpter;
import com.example.ahmedshaban.khadamat.R;
import com.example.ahmedshaban.khadamat.SharedDatabase.Pref;
import com.example.ahmedshaban.khadamat.TockenService.MyFirebaseInstanceIDService;
import com.example.ahmedshaban.khadamat.TockenService.TockenPresenterImpl;
import com.example.ahmedshaban.khadamat.Utils.Language;
import com.example.ahmedshaban.khadamat.activites.Login.LoginActivity;
import com.example.ahmedshaban.khadamat.activites.Login.LoginInteractorImpl;
import com.example.ahmedshaban.khadamat.activites.Login.LoginPresenter;
import com.example.ahmedshaban.khadamat.activites.Login.LoginPresenterImpl;
import com.example.ahmedshaban.khadamat.activites.OrdersActivity;
import com.example.ahmedshaban.khadamat.activites.PlacesActivity;
import com.example.ahmedshaban.khadamat.activites.Vertification.VertificationActivity;
import com.example.ahmedshaban.khadamat.application.AppController;
import com.example.ahmedshaban.khadamat.fragments.EditProfile.EditFragment;
import com.example.ahmedshaban.khadamat.models.Service;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ServiceActivity extends AppCompatActivity implements ServiceView,  View.OnClickListener {

    /**
     * Progress dialog that the presenter shows and dismisses through showProgress and
     * hideProgress.
     */
    ProgressDialog dialog;

    ServicePresenter presenter;
    ServiceModelInteractor modelInteractor;
    LoginPresenter loginPresenter;
    ServiceAdpter adpter;
    private RecyclerView mRecyclerView;
    /**
     * List backing the grid; updateUi replaces it with the list it receives instead of adding to
     * it.
     */
    private List<Service> services;
    private CircleImageView mUserImageView;
    private LinearLayout linear_login_error;
    private Button btn_relogin;
    private ImageView imgSetting;
    Pref pref;
    /**
     * Created on first use by showEditFragment and reused for later taps.
     */
    EditFragment editFragment;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pref = new Pref(this);
        // The locale is applied before setContentView so the layout's strings resolve in the
        // language stored in Pref.
        Language.setLocale(this,pref.getLanguage());
        setContentView(R.layout.activity_services);
        loginPresenter = new LoginPresenterImpl(this, new LoginInteractorImpl());
        // An empty stored phone or password means there is no saved session, so the user goes
        // straight to login; otherwise the saved credentials are submitted to the login presenter.
        if(pref.getPhone().equals("") || pref.getPassword().equals("")){
            moveToLogin();
        }else{

            loginPresenter.login(pref.getPhone() , pref.getPassword());
        }
        linear_login_error = (LinearLayout)findViewById(R.id.linear_login_error);
        btn_relogin = (Button)findViewById(R.id.btn_relogin);
        mRecyclerView = (RecyclerView) findViewById(R.id.services_recycler_view);
        // Two columns, vertical scrolling, not reversed.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        services = new ArrayList<Service>();
        // The adapter starts with an empty list; updateUi later attaches a new adapter holding the
        // fetched services.
        adpter = new ServiceAdpter(services, this);
        mRecyclerView.setAdapter(adpter);
        mUserImageView = (CircleImageView)findViewById(R.id.img_user);
        mUserImageView.setOnClickListener(this);
        imgSetting = (ImageView) findViewById(R.id.img_setting);
        imgSetting.setOnClickListener(this);
        dialog = new ProgressDialog(this);
        dialog.setMessage("Loading ... ");
        modelInteractor= new ServiceModelInteractorImpl();
        // The context reaches the interactor, which reads the language from Pref to choose each
        // service name.
        presenter = new ServicePresenterImpl(this, modelInteractor,getBaseContext());
        // On each broadcast, passes the phone and token stored in Pref to
        // TockenPresenterImpl.StoreTocken; the logged token is read from FirebaseInstanceId
        // instead, so the two values can differ.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d("Firebase", "token " + FirebaseInstanceId.getInstance().getToken());
                TockenPresenterImpl tockenPresenter = new TockenPresenterImpl(ServiceActivity.this);
                tockenPresenter.StoreTocken(pref.getPhone(),pref.getTocken());
            }
        };

        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.nav_home:
                        // Starts another instance of this activity without finishing the current
                        // one, which stays on the back stack.
                        startActivity(new Intent(ServiceActivity.this,ServiceActivity.class));
                        break;
                    case R.id.nav_orders:

                        startActivity(OrdersActivity.newIntent(ServiceActivity.this));
                        break;
                    case R.id.nav_my_places:
                        startActivity(PlacesActivity.newIntent(ServiceActivity.this,null));
                        break;
                    case R.id.nav_logout:
                        logout();
                        break;


                }
                // Returning true marks any tapped item as selected, including ones no case
                // handles.
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The avatar URL is built from the stored phone, e.g. phone 0100 gives Domain +
        // "images/0100.jpg", and is loaded again on every resume.
        Picasso.with(this)
                .load(AppController.Domain
                        + "images/" + pref.getPhone() + ".jpg")
                .into(mUserImageView);

        // Paired with the unregister in onPause, so the receiver is active only while the activity
        // is in the foreground.
        registerReceiver(broadcastReceiver, new IntentFilter("fcmfirebasetocken"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Both language items apply and persist the locale, then start a fresh instance and finish
        // this one so the layout is inflated again in the chosen language.
        switch (id){
            case R.id.arabic:
                Language.setLocale(ServiceActivity.this,"ar");
                pref.setLanguage("ar");
                startActivity(new Intent(ServiceActivity.this,ServiceActivity.class));
                finish();
                break;
            case R.id.english:
                Language.setLocale(ServiceActivity.this,"en");
                pref.setLanguage("en");
                startActivity(new Intent(ServiceActivity.this,ServiceActivity.class));
                finish();
                break;

        }
        return true;
    }


    /**
     * Clears the stored phone and password so the next onCreate finds no session, then opens login
     * in a new task with the old task cleared so Back cannot return here.
     */
    private void logout(){
        Intent loginIntent = new Intent(ServiceActivity.this, LoginActivity.class);
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        pref.setPhone("");
        pref.setPassword("");
        startActivity(loginIntent);
        finish();
    }




    @Override
    public void onClick(View view) {

        // The relogin button reaches this handler only after networkFailed has attached the
        // listener.
        switch (view.getId()){
            case R.id.btn_relogin:
                Log.e("btn_relogin","clicked");
                loginPresenter.login(pref.getPhone(),pref.getPassword());
                break;
            case R.id.img_setting:
                showEditFragment();
                break;
            case R.id.img_user:
                showEditFragment();
                break;
        }
    }

    private void showEditFragment() {
        if (editFragment == null) {
            editFragment = new EditFragment();
        }
        // The tag "Edit Profile" identifies the dialog in the fragment manager.
        editFragment.show(getSupportFragmentManager(), "Edit Profile");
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
    public void updateUi(List<Service> services) {
        // A successful load hides the error panel that an earlier networkFailed left visible.
        if(linear_login_error.getVisibility() == View.VISIBLE){
            linear_login_error.setVisibility(View.GONE);
        }
        this.services = services;
        // A new adapter is built around the received list and attached in place of the old one.
        adpter = new ServiceAdpter(services,ServiceActivity.this);
        mRecyclerView.setAdapter(adpter);
        adpter.notifyDataSetChanged();

    }

    @Override
    public void moveToLogin() {
        // Unlike logout, this keeps the stored credentials; the flags still clear the task so Back
        // does not return to this screen.
        Intent loginIntent = new Intent(ServiceActivity.this, LoginActivity.class);
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(loginIntent);
        finish();
    }


    public void moveToVertification(){
        startActivity(new Intent(ServiceActivity.this,VertificationActivity.class));
    }

    /**
     * Stores the profile values, then checks the verification flag: an unverified account is
     * logged out, which also wipes the phone and password just stored, while a verified one
     * triggers the services request and creates MyFirebaseInstanceIDService with this activity.
     */
    @Override
    public void initializePrefs(String name, String phone, String email, String password, String firebaseId) {
        Log.e("Done","initializePrefs");

        pref.setEmail(email);
        pref.setPassword(password);
        pref.setUsername(name);
        pref.setPhone(phone);
        pref.setFirebaseId(firebaseId);

            if(!pref.isVertify()){
                logout();
            }else{
                presenter.getData();
                myFirebaseInstanceIDService = new MyFirebaseInstanceIDService(this);
            }

    }

    /**
     * Shows a connection toast, raises the error panel above the grid and only now wires the
     * relogin button's click listener.
     */
    @Override
    public void networkFailed() {
        Toast.makeText(ServiceActivity.this, "تاكد من الاتصال بالانترنت", Toast.LENGTH_SHORT).show();
        linear_login_error.setVisibility(View.VISIBLE);
        linear_login_error.bringToFront();
        btn_relogin.setOnClickListener(this);
    }

    /**
     * Created in onCreate; the null check in onPause keeps unregistering from running without a
     * receiver.
     */
    private BroadcastReceiver broadcastReceiver;
    MyFirebaseInstanceIDService myFirebaseInstanceIDService;


}
