/*
 * Bind menu offering three routes: serial entry, code scanning and audio setup. Each button's
 * listener starts its screen and finishes this one. The menu also runs an animation on the network
 * image, which onDestroy clears, and calls AppUtils.updateNetworkType. The audio flow calls the
 * same method just before reading the session's networkType.
 */
package com.syrovan.bind;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.deshengzhineng.client.R;
import com.syrovan.control.AppUtils;
import com.syrovan.custom.AlertDialogHelper;
import com.syrovan.utility.HMActivity;

public class BindActivity extends HMActivity {
	private ImageButton audio = null;
	private ImageButton bindbysn = null;//通过sn码绑定
	private ImageButton bindbybar = null;//通过二维码绑定
	private ImageView networkimage = null;
	private Animation anim=null;
	private AlertDialogHelper loadingdialog = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_activity);
		audio = (ImageButton)findViewById(R.id.ib_bind_audio);
		bindbysn = (ImageButton)findViewById(R.id.ib_bind_by_sn);
		bindbybar = (ImageButton)findViewById(R.id.ib_bind_by_barcode);
		networkimage = (ImageView) findViewById(R.id.iv_bind_by_network);
		
		anim = AnimationUtils.loadAnimation(this, R.anim.bind_anim); 
		// A linear interpolator keeps the animation at constant speed.
		LinearInterpolator lin = new LinearInterpolator();  
		anim.setInterpolator(lin);
		if(anim!=null){
			networkimage.startAnimation(anim); 
		}
		// Each listener holds this activity so it can start the next screen and finish this one.
		bindbysn.setOnClickListener(new SnEntryClickListener(this));
		bindbybar.setOnClickListener(new CaptureClickListener(this));
		audio.setOnClickListener(new WifiConfClickListener(this));
		loadingdialog = new AlertDialogHelper(BindActivity.this);
		AppUtils.updateNetworkType(BindActivity.this);
	}

	/**
	 * Left empty, so this screen installs no message handler.
	 */
	@Override
	public void setHandlers() {
		
	}
	@Override
	protected void onStart() {  
        super.onStart();  
       
    }
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the animation started in onCreate.
		networkimage.clearAnimation();
	}

	
	
}
