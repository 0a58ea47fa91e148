/*
 * Lifecycle callbacks for code hosting the scan fragment: attach and detach receive the
 * IZimFragment with its Activity, and the others relay activity results, lifecycle steps and back
 * presses.
 */
package cn.valnorix.api;

import android.app.Activity;
import android.content.Intent;

import com.alipay.face.api.IZimFragment;

public interface ToygerHost {

    void onAttach(IZimFragment fragment, Activity activity);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onStart();

    void onDestroy();

    void onResume();

    void onPause();

    void onStop();

    void onDetach(IZimFragment fragment, Activity activity);

    boolean onBackPressed();
}
