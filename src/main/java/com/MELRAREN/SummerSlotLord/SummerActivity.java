/*
 * Runs the game inside a full-screen, keep-awake cocos2d GL view and sets up settings, the
 * AppLovin and Chartboost SDKs, in-app billing through IabHelper and a Play services
 * PanoramaClient. onCreate builds the view and these services. onStart attaches the director and
 * runs the SummerLogo scene unless the activity is coming back from a pause. onPause saves
 * settings and pauses sound and the director, and onResume reverses that. The buy methods launch a
 * purchase flow, the purchase listener consumes the item, and the consume listener adds coins or
 * item counts to SummerGlobal.
 */
package com.MELRAREN.SummerSlotLord;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;

import com.MELRAREN.android.util.IabHelper;
import com.MELRAREN.android.util.IabResult;
import com.MELRAREN.android.util.Purchase;
import com.applovin.sdk.AppLovinSdk;
import com.chartboost.sdk.Chartboost;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.panorama.PanoramaClient;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.sound.SoundEngine;

@SuppressLint("HandlerLeak")
public class SummerActivity extends Activity implements
		GooglePlayServicesClient.ConnectionCallbacks,
		GooglePlayServicesClient.OnConnectionFailedListener {
	/**
	 * Request code for every purchase flow started by the buy methods; the result returns through
	 * onActivityResult to mHelper.
	 */
	private final int requestCode = 123456789;
	
	private final static String CHARTBOOST_APP_ID = "YOUR_CHARTBOOST_APP_ID";
	private final static String CHARTBOOST_APP_SIGNATURE = "YOUR_CHARTBOOST_APP_SIGNATURE";
	
	private CCGLSurfaceView mGLSurfaceView;
	/**
	 * Static handle to the running activity, assigned in onCreate after the Chartboost session
	 * starts; null before that.
	 */
	public static SummerActivity m_instance = null;
	PanoramaClient mClient;

    /**
     * Set in onPause and cleared in onResume. When the activity returns, onStart runs before
     * onResume, so the flag is still set there; this keeps the director from being attached again
     * and the logo scene from restarting.
     */
    private boolean m_bPaused = false;
    
   @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Window features must be requested before setContentView, so this comes first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        this.mGLSurfaceView = new CCGLSurfaceView(this);
        setContentView(this.mGLSurfaceView);
        
        SummerGlobal.setContext(this);
        SummerGlobal.loadSettings();
        
        // initialize the AppLovin SDK
        AppLovinSdk.initializeSdk( this );
        
        // Configure Chartboost
        Chartboost cb = Chartboost.sharedChartboost();
        cb.onCreate(this, CHARTBOOST_APP_ID, CHARTBOOST_APP_SIGNATURE, null);
        cb.startSession();
        m_instance = this;
        
        initIAP();
        
        // The panorama client is created only when Play services are available; otherwise mClient
        // stays null.
        if ( checkPlayServices() )
        		mClient = new PanoramaClient( this, this, this );
    }
   
   private IabHelper mHelper;
   /**
    * Product IDs used to launch purchases and matched in onConsumeFinished to pick the reward.
    */
   private String SKU_COIN1, SKU_COIN2, SKU_COIN3, SKU_COIN4, SKU_COIN5; // for IAP
   /**
    * Builds the billing helper with the public key and starts its asynchronous setup; debug
    * logging follows BuildConfig.DEBUG.
    */
   private void initIAP() {
   	String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
   	SKU_COIN1 = "coin1by.";
   	SKU_COIN2 = "coin2by.";
   	SKU_COIN3 = "coin3by.";
   	SKU_COIN4 = "item20by.";
   	SKU_COIN5 = "item200by.";
   			
   	mHelper = new IabHelper(this, base64EncodedPublicKey);
   	mHelper.enableDebugLogging(BuildConfig.DEBUG);
   	
   	mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
   		public void onIabSetupFinished(IabResult result) {
   			if ( result.isSuccess() ) {
   				if (mHelper == null) return;

   				// IAB is fully set up!
   			}
   	    }
   	});
   }

   /**
    * Returns true when Play services report SUCCESS; on any other status it shows the library's
    * error dialog for that status and returns false, so each call can raise a dialog.
    */
   private boolean checkPlayServices() {
   	int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
       
       if (status != ConnectionResult.SUCCESS) {
       	GooglePlayServicesUtil.getErrorDialog(status, this, 1122).show();
           return false;
       }
       
       return true;
   }
   
   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
       // Inflate the menu; this adds items to the action bar if it is present.
       getMenuInflater().inflate(R.menu.activity_main, menu);
       return true;
   }

	@Override
	protected void onStart() {
		super.onStart();
		
		if ( !m_bPaused ) {
			if ( checkPlayServices() )
				mClient.connect();
        
	        CCDirector.sharedDirector().attachInView(this.mGLSurfaceView);
	        CCDirector.sharedDirector().setDeviceOrientation(1);	// portrait
	        CCDirector.sharedDirector().setDisplayFPS(false);
	        // One frame every 1/60 second, that is 60 frames per second.
	        CCDirector.sharedDirector().setAnimationInterval(1.0f / 60.0f);
	        
	        CCScene scene = SummerLogo.scene();
	        CCDirector.sharedDirector().runWithScene(scene);
		}
	}

	@Override
	protected void onPause() {
	   super.onPause();
	   
	   // Settings are saved on every pause, before sound and the director stop.
	   SummerGlobal.saveSettings();
	   
	   SoundEngine.sharedEngine().pauseSound();
	   CCDirector.sharedDirector().onPause();
	   
	   m_bPaused = true;
	}

	@Override
	protected void onResume() {
	   super.onResume();
	   
	   m_bPaused = false;
	   
	   CCDirector.sharedDirector().onResume();
	   SoundEngine.sharedEngine().resumeSound();
	}

	@Override
	protected void onDestroy() {
		// Sounds are released before super.onDestroy; the director is ended and the view's drawing
		// cache dropped afterwards.
		SoundEngine.sharedEngine().realesAllSounds();
		
	   super.onDestroy();
	   
	   CCDirector.sharedDirector().end();
	   this.mGLSurfaceView.destroyDrawingCache();
	}

	/**
	 * Disconnects the panorama client while Play services are still available.
	 */
	public void onDisconnected() {
		if ( checkPlayServices() )
			mClient.disconnect();
	}

	public void onConnected(Bundle arg0) {
	}

	public void onConnectionFailed(ConnectionResult arg0) {
	}
	
	public final static int DLG_INPUTNAME = 0;
	public final static int SHOW_INPUT_NAME_DLG = 10;
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        if (mHelper != null && !mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
            // billing...
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
	
	// Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() 
    {
	   // A failed purchase is dropped. A successful one is consumed at once, so the reward is
	   // given only in mConsumeFinishedListener and the same product can be bought again.
	   public void onIabPurchaseFinished(IabResult result, Purchase purchase) 
	   {
	   	if (mHelper == null) return;
	       
	       if ( result.isFailure() ) 
	       {
	       	return;
	       }
	       else 
	       {
	       	mHelper.consumeAsync(purchase, mConsumeFinishedListener);
	       	// item purchased
	       }
	   }
	};
	
	// Called when consumption is complete
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() 
    {
	   // On successful consumption the SKU picks the reward. SKU_COIN1 adds 100000 coins,
	   // SKU_COIN2 1000000 and SKU_COIN3 10000000. SKU_COIN4 adds 5 to each of four item counters,
	   // 20 in all, and SKU_COIN5 adds 50 to each, 200 in all. An SKU matching none of these adds
	   // nothing.
	   public void onConsumeFinished(Purchase purchase, IabResult result)
	   {
	   	if (mHelper == null) return;

	       if ( result.isSuccess() ) 
	       {
	       	String strSku = purchase.getSku();

	       	if ( strSku.equals(SKU_COIN1) )
	       	{
	       		SummerGlobal.g_nCoin += 100000;
	       	}
	       	else if ( strSku.equals(SKU_COIN2) )
	       	{
	       		SummerGlobal.g_nCoin += 1000000;
	       	}
	       	else if ( strSku.equals(SKU_COIN3) )
	       	{
	       		SummerGlobal.g_nCoin += 10000000;
	       	}
	       	else if ( strSku.equals(SKU_COIN4) )
	       	{
	       		SummerGlobal.g_nWitchCount += 5;
	       		SummerGlobal.g_nNinjaCount += 5;
	       		SummerGlobal.g_nSpaceDudeCount += 5;
	       		SummerGlobal.g_nStrikeCount += 5;
	       	}
	       	else if ( strSku.equals(SKU_COIN5) )
	       	{
	       		SummerGlobal.g_nWitchCount += 50;
	       		SummerGlobal.g_nNinjaCount += 50;
	       		SummerGlobal.g_nSpaceDudeCount += 50;
	       		SummerGlobal.g_nStrikeCount += 50;
	       	}
	       }
	   }
	};
	
	/**
	 * Starts the billing flow for SKU_COIN1; the other buy methods differ only in the SKU.
	 */
	public void buyCoin1()
	{
		mHelper.launchPurchaseFlow(this, SKU_COIN1, requestCode,
            mPurchaseFinishedListener);
	}
	
	public void buyCoin2()
	{
		mHelper.launchPurchaseFlow(this, SKU_COIN2, requestCode,
            mPurchaseFinishedListener);
	}
	
	public void buyCoin3()
	{
		mHelper.launchPurchaseFlow(this, SKU_COIN3, requestCode,
            mPurchaseFinishedListener);
	}
	
	public void buy20Items()
	{
		mHelper.launchPurchaseFlow(this, SKU_COIN4, requestCode,
            mPurchaseFinishedListener);
	}
	
	public void buy200Items()
	{
		mHelper.launchPurchaseFlow(this, SKU_COIN5, requestCode,
            mPurchaseFinishedListener);
	}
}
