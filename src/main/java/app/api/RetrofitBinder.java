/*
 * bind accepts an activity and a Retrofit instance and leaves both untouched.
 */
package app.api;

import ir.drasaza.hamrahcard.activity.BaseActivity;

import retrofit2.Retrofit;

public class RetrofitBinder {

    public void bind(BaseActivity activity, Retrofit retrofit){
    }
}
