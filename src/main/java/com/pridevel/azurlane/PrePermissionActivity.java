/*
 * Gates the launch of MainActivity on storage permission. On API 23 and above without
 * READ_EXTERNAL_STORAGE it shows a tip bar and a button that requests read and write storage and
 * phone-state permissions; otherwise it opens MainActivity at once. Each permission result either
 * launches MainActivity or rebuilds the same button through showPermissionUI: a second request
 * after a plain denial, or a jump to the app's system settings page after a denial with
 * don't-ask-again. Click listeners are replaced each time that UI is shown.
 */
package com.pridevel.azurlane;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.pridevel.azurlane.base.BaseActivity;
import com.pridevel.azurlane.utils.ResourceUtil;

public class PrePermissionActivity extends BaseActivity
{
    /**
     * Shared by both requestPermissions calls and the case label in onRequestPermissionsResult, so
     * the three must stay equal.
     */
    private final int MY_PERMISSIONS_REQUEST_STORAGE = 1;
    private Button sureBtn;
    private LinearLayout tipsBar;
    private TextView tipsTxt;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A relaunch into an existing task sets this flag, and the activity finishes at once so
        // the permission flow doesn't run a second time.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0)  // an existing task was brought to front
        {
            finish();
            return;
        }

        hideBottomUIMenu();
        // Layout and view ids are looked up by name at runtime through ResourceUtil.
        setContentView(ResourceUtil.getLayoutId(this, "prepermission_layout"));
        mContext = this;
        Log.v("unity","azurlane sdk version：3");
        sureBtn = findViewById(ResourceUtil.getId(this, "pSureBtn"));
        tipsTxt = findViewById(ResourceUtil.getId(this, "tipsTxt"));
        tipsBar = findViewById(ResourceUtil.getId(this, "tipsBar"));
        // Only READ_EXTERNAL_STORAGE is checked although three permissions are requested; below
        // API 23 runtime checks are skipped entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        {
            showPermissionUI(true, 0);
        }
        else
        {
            // Permission has already been granted
            showPermissionUI(false, 0);
            openUnityActivity();
        }
    }


    protected void hideBottomUIMenu()
    {
        View decorView = getWindow().getDecorView();
        // Immersive sticky hides the navigation and status bars, which come back only briefly
        // after a swipe from the edge.
        int uiOptions =
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
    }


    /**
     * requestCount 0 is the first request, 1 leads to settings and 2 asks again; any other value
     * shows the views but leaves text and listener as they were, and isShow false hides all three
     * views.
     */
    private void showPermissionUI(boolean isShow, int requestCount)
    {
        if (isShow)
        {
            sureBtn.setVisibility(View.VISIBLE);
            tipsTxt.setVisibility(View.VISIBLE);
            tipsBar.setVisibility(View.VISIBLE);
            switch (requestCount)
            {
                case 0:
                    // First request permission.
                    tipsTxt.setText(ResourceUtil.getStringId(this, "tips"));
                    tipsTxt.setTextColor(Color.WHITE);
                    sureBtn.setText(ResourceUtil.getStringId(this, "btnTips"));
                    sureBtn.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE}, MY_PERMISSIONS_REQUEST_STORAGE);

                        }
                    });
                    break;
                case 1:
                    // The request was rejected with "don't ask again"; guide the user to the app settings.
                    tipsTxt.setText(ResourceUtil.getStringId(this, "guideTips"));
                    tipsTxt.setTextColor(Color.WHITE);
                    sureBtn.setText(ResourceUtil.getStringId(this, "btnTipsSetting"));
                    sureBtn.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // Settings opens from this context, then removeAllActivity runs
                            // straight away instead of waiting for the user to return.
                            getAppDetailSettingIntent(mContext);
                            removeAllActivity();
                        }
                    });
                    break;
                case 2:
                    // When the permission is requested for the first time and rejected, you are asked again to turn on the permission.
                    tipsTxt.setText(ResourceUtil.getStringId(this, "secondTips"));
                    tipsTxt.setTextColor(Color.YELLOW);
                    sureBtn.setText(ResourceUtil.getStringId(this, "btnTipsSetting"));
                    sureBtn.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE}, MY_PERMISSIONS_REQUEST_STORAGE);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
        else
        {
            sureBtn.setVisibility(View.GONE);
            tipsTxt.setVisibility(View.GONE);
            tipsBar.setVisibility(View.GONE);
        }
    }


    private void getAppDetailSettingIntent(Context context)
    {
        Intent localIntent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK lets the settings screen start as its own task.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(localIntent);
    }


    private void openUnityActivity()
    {
        Intent intent = new Intent(mContext, MainActivity.class);
        startActivity(intent);
        // Finishing here keeps the back key from returning to the permission screen.
        finish();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_STORAGE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    openUnityActivity();

                } else
                {
                    // The rationale is checked on WRITE_EXTERNAL_STORAGE: false after a denial
                    // means don't-ask-again (state 1, settings), true means a plain denial (state
                    // 2, ask again).
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    {
                        showPermissionUI(true, 1);

                    } else
                    {
                        showPermissionUI(true, 2);
                    }
                }
        }
    }
}
