// Stand-in for Google Play services' OnFailureListener (the code's obfuscated com.google.android.gms.b.d).
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
