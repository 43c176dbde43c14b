/*
 * Shows a countdown to a match whose start time is kept in SessionManagement, and switches between
 * three panels: countdown, match started and match over. onCreate binds the views to static
 * fields, loads fonts and sets up the banner and interstitial ads. onStart then refreshes the
 * texts, plays the stadium sound, checks the network and may fetch data or schedule a share
 * prompt. It also starts a self-reposting tick that recalculates the countdown. onStop cancels
 * that tick and any pending prompt. The static setters dereference views bound in onCreate, so
 * they must not run before it.
 */
package com.zenridor;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.TimeFormatException;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenridor.orixbuffaloesfree.R;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.sbstrm.appirater.Appirater;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import org.json.JSONObject;

public class MainActivity extends Activity {

    /**
     * Set true in onStart and false in onStop and onDestroy, so it marks whether this screen is
     * between start and stop.
     */
    static boolean active = false;
    /**
     * Static views bound in onCreate; the static setters below write to them and throw if called
     * before binding.
     */
    static TextView competitionText;
	static TextView opppitcherText;
	static TextView matchText;
	static TextView dateText;
	static TextView timeText;
	static TextView counter_dayText;
	static TextView counter_hourText;
	static TextView counter_minText;
	static TextView counter_secText;
	
	/**
	 * Day, hour, minute and second parts of the remaining time, recomputed by setCounter on each
	 * tick.
	 */
	private static int counter_day;
	private static int counter_hour;
	private static int counter_min;
	private static int counter_sec;
	
	/**
	 * Held only through the static setters and getters; setCounter reads its date parts from
	 * SessionManagement, not from these fields.
	 */
	private static int year;
	private static int month;
	private static int day;
	private static int hour;
	private static int min;	
	
	private static String url;
	/**
	 * Copies of the strings last written to the matching views by the static setters.
	 */
	private static String competition=null;
	private static String opppitcher=null;
	private static String match=null;
	private static String date=null;
	private static String time=null;
	
	TableLayout tableCounter;
	TableLayout matchStarted;
	TableLayout matchOver;
	
	TextView matchlabel;
	TextView matchStatusStarted;
	TextView matchStatusOver;
	
	public static SessionManagement session;	

	/**
	 * Result of the network check in onStart; the remote fetch runs only while this is true.
	 */
	boolean network = true;
	/**
	 * Gate for the delayed share prompt: onStart sets it, and matchIsOver or matchHasStarted
	 * clears it.
	 */
	boolean shareNow = false;
	/**
	 * True when the launching intent carried mode "notification"; it suppresses the remote fetch
	 * and schedules the share prompt.
	 */
	boolean notification = false;
	
	private InterstitialAd interstitial;
	
	/**
	 * The activity itself, used as the dialog builder context inside listener classes, where this
	 * refers to the listener.
	 */
	final Context contexto = this;

	private static MainActivity instance = null;
	/** JSON ACTIONS **/
	public JSONParser jParser = new JSONParser();
    public JSONObject json = new JSONObject();   
    
    /** COMPETITION TAGS **/
    public static final String TAG_DAY = "day";
    public static final String TAG_MONTH = "month";
    public static final String TAG_YEAR = "year";
    public static final String TAG_HOUR = "hour";
    public static final String TAG_MIN = "min";
    
    public static final String TAG_COMPETITION = "competition";
    public static final String TAG_MATCH = "match";
    public static final String TAG_DATE = "date";
    public static final String TAG_TIME = "time";
    
    //Matchcard Refresher 
    private int updater_interval = 400;
	/**
	 * Runs the repeating countdown tick; created in onCreate and cleared of that tick in
	 * stopRepeatingTask.
	 */
	private Handler updater;
	/**
	 * Holds the delayed share prompt; onStop removes every callback and message on it.
	 */
	private Handler handler = new Handler();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);	
		
		// Endpoint passed through getUrl to AsyncTaskTest in onStart.
		url = getString(R.string.url);
		
		// Must exist before updateText and setCounter run in onStart and onResume, since they read
		// through SessionManagement's static getters.
		session = new SessionManagement(getBaseContext());
		
		competitionText = (TextView) findViewById(R.id.competition);
		matchText = (TextView) findViewById(R.id.match);
		dateText = (TextView) findViewById(R.id.date);
		timeText = (TextView) findViewById(R.id.time);
		counter_dayText = (TextView) findViewById(R.id.counterDay);
		counter_hourText = (TextView) findViewById(R.id.counterHour);
		counter_minText = (TextView) findViewById(R.id.counterMin);
		counter_secText = (TextView) findViewById(R.id.counterSec);		
				
		/* Now we can use the Typeface-Object */
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
		competitionText.setTypeface(font);
		matchText.setTypeface(font);
		dateText.setTypeface(font);
		timeText.setTypeface(font);

		// The condensed bold font is reused for the four counter digits and the two status labels.
		font = Typeface.createFromAsset(getAssets(), "fonts/Roboto-BoldCondensed.ttf");
		counter_dayText.setTypeface(font);
		counter_hourText.setTypeface(font);
		counter_minText.setTypeface(font);
		counter_secText.setTypeface(font);
		
		tableCounter = (TableLayout) findViewById(R.id.tableCounter);
		matchOver = (TableLayout) findViewById(R.id.matchOver);
		matchStarted = (TableLayout) findViewById(R.id.matchStarted);
		
		matchlabel = (TextView) findViewById(R.id.matchlabel);
		matchStatusStarted = (TextView) findViewById(R.id.matchStatusStarted);
		matchStatusOver = (TextView) findViewById(R.id.matchStatusOver);
		
		matchStatusStarted.setTypeface(font);
		matchStatusOver.setTypeface(font);		
		
		// Created here, so the tick in onStart always has a handler; onCreate always runs before
		// onStart.
		updater = new Handler();
		
		// Count this launch for the rating prompt.
		Appirater.appLaunched(this);
		
		/** ADVERTISMENTS **/
		AdView adView = (AdView)this.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);	    
	    
	    interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId(getString(R.string.interstitials_id));
	    AdRequest adRequestInterstitial = new AdRequest.Builder().build();
	    interstitial.loadAd(adRequestInterstitial);
	    interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            	// nextInt(100) yields 0 to 99, and the test passes for 0 to 40, which is 41 of 100
            	// values: about 41% of loaded interstitials are shown at once.
            	int randomNumber = new Random().nextInt(100);
            	if(randomNumber <= 40)
            	if (interstitial.isLoaded()) {
               	interstitial.show();
            	}
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }
	    });
	}
	
    /**
     * Shows the interstitial only if it has finished loading; otherwise it does nothing. Called
     * when the upgrade dialog is dismissed.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
    
	/**
	 * Click handler taking a View, which opens the options menu from a layout element.
	 */
	public void menuClick(View v){
		this.openOptionsMenu();
	}

	/**
	 * Each run recalculates the counter and then posts itself again 400 ms later, so ticking
	 * continues until stopRepeatingTask removes it.
	 */
	Runnable updater_statusChecker = new Runnable() {
	    @Override
	    public void run() {
	       setCounter();
	       updater.postDelayed(updater_statusChecker, updater_interval);
	    }
	};	
	
	/**
	 * The first tick runs at once on the calling thread, so the counter is correct before the
	 * first delay passes.
	 */
	void startRepeatingTask() {
	    updater_statusChecker.run(); 
	}
	
	void stopRepeatingTask() {
		// removeCallbacks drops every queued copy of the runnable, so one call ends the chain.
		updater.removeCallbacks(updater_statusChecker);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Re-reads the session values so that changes made while another screen was in front
		// appear on return.
		updateText();
	}
	
	@Override
	protected void onStart() {
		super.onStart();		
		// shareNow is set before updateText; the setCounter inside it can clear the flag at once
		// if the match has started or ended.
		active = true;
		shareNow = true;
		updateText();
		
		Context context = getApplicationContext();
		
		Bundle in = getIntent().getExtras();
		
		// No extras at all means a normal launch, so the notification path is off.
		if(in == null) {
			notification = false;
		}
		else {
			String mode = in.getString("mode");
			// Only the exact value "notification" sets the flag; any other or missing mode leaves
			// the previous value in place.
			if("notification".equals(mode)) notification = true;
		}
		
		// May open EmailActivity on top of this screen, but the rest of onStart still runs.
		isFirstRun();
		
		new StadiumAtmosphere().execute("play");
		StadiumAtmosphere.setStadiumAtmosphere(context);
		
		// The check updates a stored status, which getStatus then reads; the two calls must stay
		// in this order.
		NetworkAction.isNetworkAvailable(context);
		if (NetworkAction.getStatus() == NetworkStatusCons.ONLINE) {
			network = true;
		} 
		else {
			network = false;
			Toast.makeText(context, getString(R.string.error_network), Toast.LENGTH_LONG).show();
		}
		
		// The remote data load runs only when online and not opened from a notification.
		if((network)&&(!notification)) {
			new AsyncTaskTest(this).execute(getUrl());
		}
		
		if(notification) {
		    // The share prompt appears after three seconds, and only if shareNow is still true.
		    // matchIsOver, matchHasStarted and onStart's own setting of the flag decide this, so
		    // the first counter tick can cancel the prompt. onStop removes a pending prompt.
		    handler.postDelayed(new Runnable(){
		        public void run(){
		            if(shareNow) shareNow();
		        }
		    }, 3000);			
		}
		
        // Started last so that the tick sees the notification and shareNow values set above.
        startRepeatingTask();
        EasyTracker.getInstance(this).activityStart(this);
    }

	/**
     * Checking for first time launch
     */
    private void isFirstRun(){
    	
        // Unboxed in the if below; the value comes from the stored first-run flag.
        Boolean isFirstRun=SessionManagement.getValueFirstrun();
    	
        if (isFirstRun) {
        	Intent i = new Intent(this, EmailActivity.class);
        	startActivity(i);
		}
    }
	
	/**
	 * Clearing shareNow here stops a pending share prompt from appearing after the match has
	 * ended. The other three panels are hidden and the over panel is shown.
	 */
	private void matchIsOver(){
		shareNow = false;
		TableLayout tableCounter = (TableLayout) findViewById(R.id.tableCounter);
		tableCounter.setVisibility(View.GONE);
		TextView matchLabel = (TextView) findViewById(R.id.matchlabel);
		matchLabel.setVisibility(View.GONE);		
		TableLayout matchStarted = (TableLayout) findViewById(R.id.matchStarted);
		matchStarted.setVisibility(View.GONE);
		TableLayout matchOver = (TableLayout) findViewById(R.id.matchOver);
		matchOver.setVisibility(View.VISIBLE);		
	}
	
	/**
	 * Same as matchIsOver, except that the started panel is the visible one; it also cancels the
	 * pending share prompt.
	 */
	private void matchHasStarted(){
		shareNow = false;
		TableLayout tableCounter = (TableLayout) findViewById(R.id.tableCounter);
		tableCounter.setVisibility(View.GONE);
		TextView matchLabel = (TextView) findViewById(R.id.matchlabel);
		matchLabel.setVisibility(View.GONE);		
		TableLayout matchOver = (TableLayout) findViewById(R.id.matchOver);
		matchOver.setVisibility(View.GONE);
		TableLayout matchStarted = (TableLayout) findViewById(R.id.matchStarted);
		matchStarted.setVisibility(View.VISIBLE);		
	}	

	/**
	 * Click handler for the match-started panel; opens TwitterActivity.
	 */
	public void matchStartedAction(View v) {
		Intent intent_twitter = new Intent(this, TwitterActivity.class);
        startActivity(intent_twitter);
	}
	
	/**
	 * Click handler for the match-over panel; opens NewsActivity.
	 */
	public void matchOverAction(View v) {
		Intent intent_blogs = new Intent(this, NewsActivity.class);
        startActivity(intent_blogs);
	}
	
	/**
	 * The competition text is filled from the stored pitcher value. setCounter runs last, so the
	 * panel visibility matches the stored date.
	 */
	public void updateText() {
		setCompetition(SessionManagement.getValuePitcher());
		setMatch(SessionManagement.getValueMatch());
		setDate(SessionManagement.getValueDate());
		setTime(SessionManagement.getValueTime());
		setCounter();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
			active = false;
		StadiumAtmosphere.stopChant();		
	}	

	@Override
	public void onStop() {
	    super.onStop();        
	    	active = false;
        StadiumAtmosphere.stopChant();            
        stopRepeatingTask();
        handler.removeCallbacksAndMessages(null);
        EasyTracker.getInstance(this).activityStop(this);
	}	
	
	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		
		// Customize the share menu item for Honeycomb and above devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            MenuItem menuItem = menu.findItem(R.id.menu_share);
            ImageView image = new ImageView(this);
            image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            image.setImageResource(R.drawable.share);
            image.setBackgroundResource(R.drawable.icon_place_selector);
            image.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View view) {
                    share();
                }
            });
            menuItem.setActionView(image);
        }
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each handled item returns true to consume the event; unknown ids go to the superclass.
		switch (item.getItemId()) {
		case R.id.menu_upgrade:
			upgradePro();
			return true;			
		case R.id.menu_twitter:
			Intent intent_twitter = new Intent(this, TwitterActivity.class);
            startActivity(intent_twitter);
            return true;
		case R.id.menu_blogs:
			Intent intent_blogs = new Intent(this, NewsActivity.class);
            startActivity(intent_blogs);
            return true;
		case R.id.menu_standings:
			Intent intent_standings = new Intent(this, StandingsActivity.class);
            startActivity(intent_standings);
            return true;		
		case R.id.menu_free_apps:
			Intent intent_free_apps = new Intent(this, FreeAppsActivity.class);
            startActivity(intent_free_apps);
            return true;				
		case R.id.menu_about:
			Intent intent = new Intent(this, AboutActivity.class);
			startActivity(intent);
			return true;
		case R.id.menu_share:
			share();
			return true;
		case R.id.menu_sound:
			ToggleSound();
			return true;
		case R.id.menu_screenshot:
			screenshot();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	/**
	 * Non-cancelable dialog. The button built with setPositiveButton carries the prompt_no label,
	 * closes the dialog and tries to show the interstitial. The one built with setNegativeButton
	 * carries prompt_yes and opens pro_url in a browser.
	 */
	private void upgradePro() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(contexto);
		
		String upgrade_pro_title = getString(R.string.upgrade_pro_title);
		alertDialogBuilder.setTitle(upgrade_pro_title);
		 
		String upgrade_pro_features = getString(R.string.upgrade_pro_features);
		// set dialog message
		alertDialogBuilder.setMessage(upgrade_pro_features)
			.setCancelable(false)
			.setPositiveButton(R.string.prompt_no,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					dialog.cancel();
									
					displayInterstitial();
				}
			  })
			.setNegativeButton(R.string.prompt_yes,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					String url = getString(R.string.pro_url);
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					startActivity(i);
				}
			});
 
				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();
 
				// show it
				alertDialog.show();		
	}
	
	private void ToggleSound() {
		// setValueToggleSound runs in both branches, so each call flips the stored sound setting.
		// Turning off stops the chant before flipping; turning on flips before playing.
		Boolean soundOn = SessionManagement.getValueToggleSound();
        if(soundOn) {
        	Toast.makeText(this, getString(R.string.audio_off), Toast.LENGTH_SHORT).show();
        	StadiumAtmosphere.stopChant();
            SessionManagement.setValueToggleSound();
        }
        else {
        	Toast.makeText(this, getString(R.string.audio_on), Toast.LENGTH_SHORT).show();
            SessionManagement.setValueToggleSound();
            StadiumAtmosphere.playChant(this);        	
        }
    }	
	
	// Handle the actual share of social networks.
	private void share() {
		// Share text and an image.
		Intent shareCaptionIntent = new Intent(android.content.Intent.ACTION_SEND);
		// The stream extra comes from saveScreen, which returns null when storage is not mounted
		// or writing fails; in that case the chooser gets only the text.
		shareCaptionIntent.setType("image/jpeg");
		
		Uri url = saveScreen();
		shareCaptionIntent.putExtra(Intent.EXTRA_STREAM, url);
		String post = getPost();		
		shareCaptionIntent.putExtra(Intent.EXTRA_TEXT, post);
		startActivity(Intent.createChooser(shareCaptionIntent, "Share here"));
	}
	
	public void shareNow() {
		// Non-cancelable prompt, usually reached from the delayed runnable in onStart; only the
		// yes button leads to share.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(contexto);
		String share_now_title = getString(R.string.share_now_title);
		alertDialogBuilder.setTitle(share_now_title);
		
		String team_name = getString(R.string.team_name);
		String share_now_msg = getString(R.string.share_now_msg, team_name);
		// set dialog message
		alertDialogBuilder.setMessage(share_now_msg)
			.setCancelable(false)
			.setPositiveButton(getString(R.string.prompt_yes),new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					share();
				}
			  })
			.setNegativeButton(getString(R.string.prompt_no),new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					dialog.cancel();
				}
			});
		 
				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();
		 
				// show it
				alertDialog.show();
	}

	/** Generate Social Post Content **/
	private String getPost() {
		Random rand = new Random();
		// nextInt(3) yields 0, 1 or 2, the three valid indexes of the post resource array.
		int randomNum = rand.nextInt(3);
		// one of the three post string resources
		int postno = new int[] {R.string.post_1, R.string.post_2, R.string.post_3}[randomNum];
		String post = getString(postno);

		// Hashtags.
		return post + getString(R.string.twitter_zenridor);
	}
	
	/**
	 * Copies the root view's drawing cache into a new bitmap, so the cache can be turned off
	 * afterwards without losing the image.
	 */
	private Bitmap captureScreen()
	{
		Bitmap bitmap = null;
	    // create a View object and assign to variable
		View v = findViewById(R.id.relativeLayout).getRootView();
	    // store the state of your view in the cache
		v.setDrawingCacheEnabled(true);
	    // get a bitmap representation of your view from the cache
		bitmap = Bitmap.createBitmap(v.getDrawingCache());

	    // destroy cache
		v.setDrawingCacheEnabled(false);
		return bitmap;
	}	
	
	private Uri saveScreen() {
		Bitmap bitmap = captureScreen();
		Uri uri = null;
	
		// Writes only when external storage is mounted; otherwise the method falls through to
		// return null.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {		
		    try {
		    	String folder_name = getString(R.string.app_name);
		        File pngDir = new File(Environment.getExternalStorageDirectory(), folder_name);
		        if (!pngDir.exists()) {
		        	pngDir.mkdirs();
		        }
		        
		        // The file name comes from the match string. An empty match gives "match.png", "A
		        // vs B" gives "A vs B.png", and a null match concatenates to "null.png".
		        String screenshot_name = getMatch();
		        if("".equals(screenshot_name)) screenshot_name = "match";
		        screenshot_name = screenshot_name + ".png";
		        File file = new File(pngDir, screenshot_name);
		        uri = Uri.fromFile(file);
		        file.createNewFile();
		        // FileOutputStream truncates an existing file, so a second capture of the same
		        // match replaces the first.
		        FileOutputStream ostream = new FileOutputStream(file);
		        try {
		        	bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
		        } finally {
		        	ostream.close();
		        }
		        return uri;
		    } catch (Exception e) {
		        e.printStackTrace();
		    }
		}
		return null;
	}	
	
	private void screenshot() {
		Uri photo = saveScreen();
	    // saveScreen can return null, which would throw here.
	    String photopath = photo.getPath();
	    try {
	    	// Adds a copy of the saved PNG to the system image store with the given title and
	    	// description.
	    	MediaStore.Images.Media.insertImage(getContentResolver(), photopath, "Football Alarm", "zenridor.com");
	    } catch (FileNotFoundException e) {
	        e.printStackTrace();
	    }	    
		Toast.makeText(this, getString(R.string.screenshot_saved), Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Builds the match start from the session, compares it with now, and shows one of three
	 * states. Example with a match_duration of 90: limit = -5400 s. A difference of -6000 means
	 * the match is over, -100 means it has started, and 93784 shows 1 day, 2 h, 3 min, 4 s.
	 */
	public void setCounter() {
		/** LOAD DATA FROM SESSION **/
		Integer year = SessionManagement.getValueYear();
		Integer month = SessionManagement.getValueMonth();
		Integer day = SessionManagement.getValueDay();
		Integer hour = SessionManagement.getValueHour();
		Integer min = SessionManagement.getValueMin();
		
		// All five parts zero means no date is stored, so the digits are zeroed and the panel
		// visibility is left unchanged.
		if((year==0)&&(month==0)&&(day==0)&&(hour==0)&&(min==0)) {
			resetCounter();
		}
		else {
			// The stored month is treated as zero-based: 0 becomes 1 before formatting.
			month = month + 1;
			// Parts are not zero-padded, e.g. "2014-5-3 9:5:00"; SimpleDateFormat parses single
			// digits for these numeric fields.
			String date = year.toString() + "-" + month.toString() + "-" + day.toString() + " " + hour.toString() + ":" + min.toString() + ":" + "00";
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date myDate = null;
			try {
				myDate = simpleDateFormat.parse(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}			
			Calendar calendar = Calendar.getInstance();
			try {
				calendar.setTime(myDate);
			} catch (TimeFormatException e) {
				e.printStackTrace();
			}
			Calendar rightNow = Calendar.getInstance();
	
			long millis1 = calendar.getTimeInMillis();
			long millis2 = rightNow.getTimeInMillis();
			//time difference is in seconds!
			int time_difference = (int) ((millis1 - millis2) / 1000L);
			
			String match_duration = getString(R.string.match_duration);
			int match_duration_int = Integer.parseInt(match_duration);
			// match_duration is a string resource in minutes; multiplying by 60 and negating gives
			// the lower bound in seconds.
			int football_match_time = match_duration_int * 60;
			football_match_time = -football_match_time;
			if(time_difference <= football_match_time) {
				matchIsOver();
			}
			else {			
				if(time_difference <= 0) {
					matchHasStarted();
				}
				else {
					setCounterVisible();
					//set time difference to values
					counter_day = time_difference / 60 / 60 / 24;
					counter_hour = time_difference / 60 / 60 % 24;
					counter_min = time_difference / 60 % 60;
					counter_sec = time_difference % 60;			
					//modify Counter regarding lasted seconds
					setCounterDay(counter_day);
					setCounterHour(counter_hour);
					setCounterMin(counter_min);
					setCounterSec(counter_sec);
				}
			}
		}
	}
	
	private void setCounterVisible() {
		// Used by the countdown branch; it undoes matchIsOver and matchHasStarted, so the display
		// follows the time if the stored date changes.
		tableCounter.setVisibility(View.VISIBLE);
		matchStarted.setVisibility(View.GONE);
		matchOver.setVisibility(View.GONE);
		matchlabel.setVisibility(View.VISIBLE);				
	}	
	
	/**
	 * @return the url
	 */
	public static String getUrl() {
		return url;
	}

	/**
	 * @return the competition
	 */
	public static String getCompetition() {
		return competition;
	}

	/**
	 * @param new_competition the competition to set
	 */
	public static void setCompetition(String new_competition) {
		competition = new_competition;
		competitionText.setText(competition);
	}

	/**
	 * @return the match
	 */
	public static String getMatch() {
		return match;
	}

	/**
	 * @param new_match the match to set
	 */
	public static void setMatch(String new_match) {
		matchText.setText(new_match);
		match = new_match;
	}
	
	/**
	 * @return the date
	 */
	public static String getDate() {
		return date;
	}

	/**
	 * @param new_date the date to set
	 */
	public static void setDate(String new_date) {
		dateText.setText(new_date);
		date = new_date;
	}
	
	/**
	 * @return the time
	 */
	public static String getTime() {
		return time;
	}

	/**
	 * @param new_time the time to set
	 */
	public static void setTime(String new_time) {
		timeText.setText(new_time);
		time = new_time;
	}	
	
	/**
	 * @param new_day set day
	 */
	public static void setCounterDay(int new_day) {
		counter_dayText.setText(Integer.toString(new_day));
	}	
	
	/**
	 * @param new_hour set hour
	 */
	public static void setCounterHour(int new_hour) {
		counter_hourText.setText(Integer.toString(new_hour));
	}

	/**
	 * @param new_min set minute
	 */
	public static void setCounterMin(int new_min) {
		counter_minText.setText(Integer.toString(new_min));
	}
	
	/**
	 * @param new_sec set second
	 */
	public static void setCounterSec(int new_sec) {
		counter_secText.setText(Integer.toString(new_sec));
	}
	
	/**
	 * Sets all counter fields to zero.
	 */
	public static void resetCounter() {
		setCounterDay(0);
		setCounterHour(0);
		setCounterMin(0);
		setCounterSec(0);
	}	
	
	/**
	 * @return the year
	 */
	public static int getYear() {
		return year;
	}

	/**
	 * @param new_year the year to set
	 */
	public static void setYear(int new_year) {
		year = new_year;
	}
	
	/**
	 * @return the month
	 */
	public static int getMonth() {
		return month;
	}

	/**
	 * @param new_month the month to set
	 */
	public static void setMonth(int new_month) {
		month = new_month;
	}
	
	/**
	 * @return the day
	 */
	public static int getDay() {
		return day;
	}

	/**
	 * @param new_day the day to set
	 */
	public static void setDay(int new_day) {
		day = new_day;
	}	
	
	/**
	 * @return the hour
	 */
	public static int getHour() {
		return hour;
	}

	/**
	 * @param new_hour the hour to set
	 */
	public static void setHour(int new_hour) {
		hour = new_hour;
	}

	/**
	 * @return the min
	 */
	public static int getMin() {
		return min;
	}

	/**
	 * @param new_min the minute to set
	 */
	public static void setMin(int new_min) {
		min = new_min;
	}	
	
	public static MainActivity getInstance() {
		return instance;
	}
	
   // Use a 32-bit window format.
	@Override
	public void onAttachedToWindow()
	{
	  super.onAttachedToWindow();
	  Window window = getWindow();
	  // Called once the window exists, because the window format applies to the attached window.
	  window.setFormat(PixelFormat.RGBA_8888);
	}
}
