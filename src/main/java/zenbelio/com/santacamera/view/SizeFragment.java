/*
 * Tab that lets the user pick an image size percentage and apply it. The seek bar starts at the
 * app's saved size level, and its label follows each move. The button saves the level and calls
 * sizeImage on the host activity, which must be a TabActivity. An ad is loaded when ads are
 * enabled.
 */
package zenbelio.com.santacamera.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import zenbelio.com.santacamera.R;
import zenbelio.com.santacamera.SantaCameraApp;

public class SizeFragment extends Fragment {
	private TextView     size_amount_text;
	private SeekBar      sizeSeek;
	private Activity     activity;
	private SantaCameraApp appState;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,

							 Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView;
		// activity and appState are set here, used by onActivityCreated and the click handler, and
		// cleared in onDestroy.
		activity = getActivity();
		appState = (SantaCameraApp) activity.getApplication();
		appState.trackScreenView("Size Image");
		
		rootView = inflater.inflate(R.layout.fragment_size, container, false);
		
		
		
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Views are looked up here, after onCreateView has returned the root, so getView() is
		// non-null.
		size_amount_text = getView().findViewById(R.id.size_text);
		sizeSeek = getView().findViewById(R.id.size_seek);
		// Set before the listener is attached, so the label is written directly below.
		sizeSeek.setProgress(appState.getSizeLevel());
		sizeSeek.setOnSeekBarChangeListener(sizeListener);
		size_amount_text.setText(getResources().getString(R.string.seek_bar_size_title) + " " + appState.getSizeLevel() + "%");
		
		getView().findViewById(R.id.button_size).setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				// The level is saved before sizeImage is called. The cast throws
				// ClassCastException if the host is any other activity.
				appState.saveSizeLevel(sizeSeek.getProgress());
				((TabActivity)activity).sizeImage();
			}
		});
		
		
		if (appState.shouldShowAd()){
			AdView mAdView = getView().findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder()
					.build();
			mAdView.loadAd(adRequest);
		}
	}
	
	private SeekBar.OnSeekBarChangeListener sizeListener = new SeekBar.OnSeekBarChangeListener() {
		
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			
		}
		
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			
		}
		
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Same format as the initial label, e.g. progress 75 shows the title followed by "
			// 75%".
			size_amount_text.setText(getResources().getString(R.string.seek_bar_size_title) + " " + progress + "%");
		}
	};
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		activity = null;
		appState = null;
	}

}
