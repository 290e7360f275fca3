/*
 * Builds the About screen of the app in one pass through onCreate: it opens the shared
 * DatabaseHelper, attaches click handlers that launch outside apps or pages, then looks up each
 * title, description and divider view and sizes and colors it from the settings held by app.
 * Whether app reports the database as downloaded decides whether the page link, developer name and
 * more-apps action come from appInfo or from built-in fallbacks. The toolbar's up arrow goes
 * through onSupportNavigateUp into the normal back handling.
 */
package kotlin.sequences;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.BaseActivity;
import androidx.appcompat.widget.Toolbar;

import ebook.bangla.library.R;

import myobfuscated.DatabaseHelper;
import myobfuscated.TextStyler;

/**
 * Screen that only shows information and forwards taps; it keeps no state beyond the views and
 * helper it sets up in onCreate, and depends on the inherited app object for colors, font size and
 * the downloaded flag.
 */
public class AboutAppsActivity extends BaseActivity
{
    /**
     * View fields are filled once in onCreate and are only valid after it has run.
     */
    public TextView buildVersionDescription, buildVersionTitle, appNameTitle, appNameDescription;
    public TextView developerTitle, contentTitle, contentDescription;
    public TextView developerDescription, fbDescription, fbTitle, emailTitle, emailDescription, termTitle, termDescription, rateTitle, rateDescription, moreTitle, moreDescription;
    /**
     * Opened in onCreate and read later inside the click handlers, so the handlers depend on that
     * open having happened first.
     */
    public DatabaseHelper appInfo;

    /**
     * The same value feeds both the visible email label and the mailto intent, so changing it here
     * updates both.
     */
    public String emailAddress = "contact@mail.example";

    @Override
    public final void onCreate(Bundle savedInstanceState) 
	{ 
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_apps); 

        // getInstance returns the shared helper, and open() must come before any getter on it is
        // called.
        appInfo = DatabaseHelper.getInstance(this);       
        appInfo.open();

        // Colors are stored as resource ids in string form
        LinearLayout about_app = (LinearLayout) findViewById(R.id.About_App);
        // Integer.parseInt throws NumberFormatException if the stored color string is not numeric,
        // which would end onCreate here.
        about_app.setBackgroundColor(getResources().getColor(Integer.parseInt(app.getBackgroundColor())));
        
        LinearLayout fb_Layout = (LinearLayout) findViewById(R.id.FB_Layout);
        fb_Layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String uri = "";
                if(app.isDatabaseDownloaded())
					uri = "fb://"+ appInfo.getFacebookPage();
				else
					uri = "fb://page/000000000000000";

				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
				}
				catch (Exception e) {
					Toast.makeText(app, "Facebook App not Found.", Toast.LENGTH_SHORT).show();
				}
			}
        });

        LinearLayout email_Layout = (LinearLayout) findViewById(R.id.Email_Layout);
        email_Layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                // ACTION_SENDTO with a mailto URI limits the targets to apps that handle email
                // addresses.
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts("mailto", emailAddress, null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
			    emailIntent.putExtra(Intent.EXTRA_TEXT, "");
			    // The chooser lets the user pick an email app each time; subject and body start
			    // empty.
			    startActivity(Intent.createChooser(emailIntent, "Send email..."));
			}
		});

        LinearLayout term_Layout = (LinearLayout) findViewById(R.id.Term_Layout);
        term_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://policy.example/privacy_policy.html")));
            }
        });

        LinearLayout rate_Layout = (LinearLayout) findViewById(R.id.Rate_Layout);
        rate_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store link is built from the running package name, so it points at this
                // app's own listing whatever package it is installed under.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" +getPackageName()) ));
            }
        });

        LinearLayout more_Layout = (LinearLayout) findViewById(R.id.More_Layout);
        more_Layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) 
			{
                // Without the downloaded database there is no mode or developer name to read, so
                // the user only gets a toast.
                if(app.isDatabaseDownloaded())
                {
                    // "0" means no store listing: show the in-app list instead
                    if(!appInfo.getMoreAppsMode().equals("0"))
					{
						try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + appInfo.getDeveloperName())));
						} 
						catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=" +appInfo.getDeveloperName())));
						}
					}

					else
					{
                        // Chosen when the mode string is exactly "0".
                        startActivity(new Intent(AboutAppsActivity.this,MoreApplicationActivity.class));
					}
                }

				else
				{
                    Toast.makeText(app, getString(R.string.DatabaseDownload), Toast.LENGTH_SHORT).show();
				}
			}
        });


        appNameTitle = (TextView) findViewById(R.id.AppName_Title);
        // Size is set after styling, so any size applyStyle sets is replaced by the setTextSize
        // call that follows.
        TextStyler.applyStyle(app, this.getResources(), appNameTitle);


        appNameTitle.setTextSize(app.getFontSize());

        appNameDescription = (TextView) findViewById(R.id.AppName_Description);
        TextStyler.applyStyle(app, this.getResources(), appNameDescription);

        // Descriptions are drawn 2 units smaller than titles; with a font size of 18, titles get
        // 18 and descriptions 16.
        appNameDescription.setTextSize(app.getFontSize() - 2);

        View divider1 = findViewById(R.id.divider1);
        // Dividers use the text color rather than the background color, so they stay visible
        // against the background set above.
        divider1.setBackgroundColor(getResources().getColor(Integer.parseInt(app.getTextColor())));


        buildVersionTitle = (TextView) findViewById(R.id.BuildVersion_Title);
        TextStyler.applyStyle(app, this.getResources(), buildVersionTitle);


        buildVersionTitle.setTextSize(app.getFontSize());

        buildVersionDescription = (TextView) findViewById(R.id.BuildVersion_Description);

        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            // The version name and code are read from the PackageInfo of this app's own package.
            info = manager.getPackageInfo(this.getPackageName(), 1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = info.versionName;
        int versionCode = info.versionCode;

        // For a version name of 1.2 and a code of 5 this shows "Version : 1.2, Version Code : 5".
        buildVersionDescription.setText("Version : "+version+", Version Code : "+versionCode);
        TextStyler.applyStyle(app, this.getResources(), buildVersionDescription);

        buildVersionDescription.setTextSize(app.getFontSize() - 2);


        View divider2 = findViewById(R.id.divider2);
        divider2.setBackgroundColor(getResources().getColor(Integer.parseInt(app.getTextColor())));


        developerTitle = (TextView) findViewById(R.id.Developer_Title);
        TextStyler.applyStyle(app, this.getResources(), developerTitle);


        developerTitle.setTextSize(app.getFontSize());

        developerDescription = (TextView) findViewById(R.id.Developer_Description);
        TextStyler.applyStyle(app, this.getResources(), developerDescription);

        // Mirrors the more-apps handler: the developer name only comes from appInfo once the
        // database is downloaded, otherwise a fixed name is shown.
        if(app.isDatabaseDownloaded())
            developerDescription.setText(appInfo.getDeveloperName());

        else
            developerDescription.setText("Example Developer");

        developerDescription.setTextSize(app.getFontSize() - 2);


        View divider8 = findViewById(R.id.divider8);
        divider8.setBackgroundColor(getResources().getColor(Integer.parseInt(app.getTextColor())));


        fbTitle = (TextView) findViewById(R.id.FB_Title);
        TextStyler.applyStyle(app, this.getResources(), fbTitle);


        fbTitle.setTextSize(app.getFontSize());

        fbDescription = (TextView) findViewById(R.id.FB_Description);
        TextStyler.applyStyle(app, this.getResources(), fbDescription);


        fbDescription.setTextSize(app.getFontSize() - 2);


        View divider9 = findViewById(R.id.divider9);
        divider9.setBackgroundColor(getResources().getColor(Integer.parseInt(app.getTextColor())));


        emailTitle = (TextView) findViewById(R.id.Email_Title);
        TextStyler.applyStyle(app, this.getResources(), emailTitle);

        emailTitle.setTextSize(app.getFontSize());

        emailDescription = (TextView) findViewById(R.id.Email_Description);
        TextStyler.applyStyle(app, this.getResources(), emailDescription);


        // The label is filled from emailAddress so it always matches the address the email row
        // sends to.
        emailDescription.setText(emailAddress);
        emailDescription.setTextSize(app.getFontSize() - 2);


        View divider3 = findViewById(R.id.divider3);
        divider3.setBackgroundColor(getResources().getColor(Integer.parseInt(app.getTextColor())));


        termTitle = (TextView) findViewById(R.id.Term_Title);
        TextStyler.applyStyle(app, this.getResources(), termTitle);


        termTitle.setTextSize(app.getFontSize());

        termDescription = (TextView) findViewById(R.id.Term_Description);
        TextStyler.applyStyle(app, this.getResources(), termDescription);


        termDescription.setTextSize(app.getFontSize() - 2);


        View divider4 = findViewById(R.id.divider4);
        divider4.setBackgroundColor(getResources().getColor(Integer.parseInt(app.getTextColor())));


        rateTitle = (TextView) findViewById(R.id.Rate_Title);
        TextStyler.applyStyle(app, this.getResources(), rateTitle);


        rateTitle.setTextSize(app.getFontSize());

        rateDescription = (TextView) findViewById(R.id.Rate_Description);
        TextStyler.applyStyle(app, this.getResources(), rateDescription);


        rateDescription.setTextSize(app.getFontSize() - 2);


        View divider5 = findViewById(R.id.divider5);
        divider5.setBackgroundColor(getResources().getColor(Integer.parseInt(app.getTextColor())));


        moreTitle = (TextView) findViewById(R.id.More_Title);
        TextStyler.applyStyle(app, this.getResources(), moreTitle);


        moreTitle.setTextSize(app.getFontSize());

        moreDescription = (TextView) findViewById(R.id.More_Description);
        TextStyler.applyStyle(app, this.getResources(), moreDescription);


        moreDescription.setTextSize(app.getFontSize() - 2);


        View divider6 = findViewById(R.id.divider6);
        divider6.setBackgroundColor(getResources().getColor(Integer.parseInt(app.getTextColor())));


        contentTitle = (TextView) findViewById(R.id.Content_Title);
        TextStyler.applyStyle(app, this.getResources(), contentTitle);

        contentTitle.setTextSize(app.getFontSize());

        contentDescription = (TextView) findViewById(R.id.Content_Description);
        // The content text comes from a string resource, so it can be translated without touching
        // this code.
        contentDescription.setText(getString(R.string.Content));
        TextStyler.applyStyle(app, this.getResources(), contentDescription);

        contentDescription.setTextSize(app.getFontSize() - 2);


        View divider7 = findViewById(R.id.divider7);
        divider7.setBackgroundColor(getResources().getColor(Integer.parseInt(app.getTextColor())));



        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.about_app));
        // The toolbar must be installed as the support action bar before getSupportActionBar can
        // return it.
        setSupportActionBar(toolbar);
        // Guarded because getSupportActionBar can return null; when present, the up arrow is shown
        // and routed to onSupportNavigateUp.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

    }

    @Override
    public final void onBackPressed() {
        // Only delegates to the default back handling; being final, subclasses cannot change what
        // back does here.
        super.onBackPressed();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Sends the toolbar up arrow through the same path as the back button, and returning true
        // marks the navigation as handled.
        onBackPressed();
        return true;
    }


}
