// Stand-in for Google Play services' OnCompleteListener (the code's obfuscated com.google.android.gms.b.c).
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
