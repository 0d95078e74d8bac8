// Stand-in for Firebase Authentication's FirebaseUser (firebase-auth is not served here): the signed-in
// user; the app reads nothing from it.
package com.google.firebase.auth;

public class FirebaseUser {
    FirebaseUser() {
    }
}
