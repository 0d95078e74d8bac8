package com.example.ahmedshaban.khadamat.application;

/**
 * Robolectric picks this up for the manifest's AppController. Retrofit hands its callbacks to the
 * main looper only when it sees a Dalvik VM while retrofit2.Platform initialises, as on a device.
 */
public class TestAppController extends AppController {
    static {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }
}
