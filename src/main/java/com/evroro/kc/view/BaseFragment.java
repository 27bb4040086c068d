/*
 * Fragment base that reads the shared PreferenceUtil into pref during onCreate and keeps a single
 * ProgressDialog that subclasses show and dismiss.
 */
package com.evroro.kc.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.evroro.kc.util.PreferenceUtil;

public class BaseFragment extends Fragment{
    
    protected PreferenceUtil pref;
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pref = PreferenceUtil.getInstance(getContext().getApplicationContext());
    }
    
    private ProgressDialog pd;
    
    protected void showProgressDialog(String title){
        // Each call replaces pd, so only the latest dialog can be dismissed later; the dialog is
        // indeterminate and the user can cancel it.
        pd = ProgressDialog.show(getActivity(), null, title, true, true);
    }
    
    protected void dismissProgressDialog(){
        if (pd != null && pd.isShowing())
            pd.dismiss();
    }
}
