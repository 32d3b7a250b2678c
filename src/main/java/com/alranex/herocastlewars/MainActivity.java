/*
 * Sets up the launch activity: two native libraries load when the class initialises, then the
 * bundle id and startup image are set before the base onCreate runs.
 */
package com.alranex.herocastlewars;

import android.os.Bundle;

import com.ZalreNix.lib.ZalreNixActivity;
import com.android.app.Activity.Viewloge;

public class MainActivity extends ZalreNixActivity {
    
    static{
    	System.loadLibrary("gmg29");
    	System.loadLibrary("bfmod");
    }
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	setBundleStringId(R.string.bundle_id);
    	setStartupImgId(R.drawable.startup, -1, false);
    	
        // Both setters run before this call, so their values are already in place when the base
        // onCreate starts.
        super.onCreate(savedInstanceState);
        
        Viewloge.c(this,0xBE48);
}


}
