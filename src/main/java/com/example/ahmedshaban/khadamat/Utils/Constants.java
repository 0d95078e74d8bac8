package com.example.ahmedshaban.khadamat.Utils;

public class Constants {
    /**
     * Request code of the storage read permission. AddOrderActivity.onRequestPermissionsResult
     * opens the gallery for 4 and the camera for 5, so this is neither.
     */
    public static final int READ_EXST = 3;
}
