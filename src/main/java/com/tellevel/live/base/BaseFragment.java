/*
 * Fragment base with a short-toast helper.
 */
package com.tellevel.live.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.Toast;

/**
 * Fragment 基类
 */
public class BaseFragment extends Fragment {

    public void showShortToast(String msg) {
        // getContext() returns null once the fragment is detached; the overload below skips the
        // toast in that case.
        showShortToast(getContext(), msg);
    }

    public void showShortToast(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
