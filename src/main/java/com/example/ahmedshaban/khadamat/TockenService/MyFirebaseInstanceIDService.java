package com.example.ahmedshaban.khadamat.TockenService;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.example.ahmedshaban.khadamat.SharedDatabase.Pref;
import com.google.firebase.iid.FirebaseInstanceId;

/**
 * Takes the push token, keeps it in Pref and broadcasts "fcmfirebasetocken", on which
 * ServiceActivity sends it to the server.
 */
public class MyFirebaseInstanceIDService {

    public MyFirebaseInstanceIDService(Context context) {
        String tocken = FirebaseInstanceId.getInstance().getToken();
        Log.e("tocken", "" + tocken);
        new Pref(context).setTocken(tocken);
        context.sendBroadcast(new Intent("fcmfirebasetocken"));
    }
}
