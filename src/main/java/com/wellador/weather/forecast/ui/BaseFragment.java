/*
 * Gives each screen one indeterminate progress dialog. Showing a dialog first dismisses any
 * earlier one, so repeated loads never stack dialogs.
 */
package com.wellador.weather.forecast.ui;

import android.app.Fragment;
import android.app.ProgressDialog;

/**
 * Base of all screens: a progress dialog shown around the loads.
 */
public class BaseFragment extends Fragment {

    ProgressDialog progressDialog;

    public void showProgressNewDialog(int requestCode) {
        hideProgressNewDialog();
        progressDialog = ProgressDialog.show(getActivity(), null, null, true);
    }

    public void hideProgressNewDialog() {
        // Does nothing when no dialog was shown or when it is already gone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
