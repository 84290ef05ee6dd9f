/*
 * Inflates the save tab's layout and records a "Save" screen view. When ads are enabled, it loads
 * a fresh request into the AdView in that layout; getActivity() must be non-null when this runs.
 */
package zenbelio.com.santacamera.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import zenbelio.com.santacamera.R;
import zenbelio.com.santacamera.SantaCameraApp;

public class SaveFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView;
        rootView = inflater.inflate(R.layout.fragment_save, container, false);

        /**
         * configure the admob ad
         * */
        SantaCameraApp appState = (SantaCameraApp) getActivity().getApplication();
        appState.trackScreenView("Save");
        // Without ads the AdView stays in the layout but is never given a request.
        if (appState.shouldShowAd()) {
            AdView mAdView = rootView.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);
        }

        return rootView;
    }



}
