package com.obratix.android.dc.activity;

import android.app.Activity;

/**
 * The activity class named to the data SDK (SdkConfig.activity1Class).
 */
public class BSGameAntiIndulegnceActivity extends Activity {
}
