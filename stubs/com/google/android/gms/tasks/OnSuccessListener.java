// Stand-in for Google Play services' task listener (part of the Firebase stand-ins).
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
