/*
 * Shows a car-services menu with three entries. Each entry is shown or hidden, and given its
 * title, from AppState.servicesConfig. Tapping a visible entry stores a page title, a page name
 * and a URL in AppState, and then starts MyWebView.
 */
package ir.drasaza.hamrahcard.general;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.util.AppState;
import ir.drasaza.hamrahcard.util.ErrorLogger;

public class Cars extends BaseActivity
{
	/**
	 * Set to this activity in onCreate and used by onClick to finish the screen and to build
	 * intents.
	 */
	Activity	activity;

	@Override
	public void onClick (final View v)
	{

		// Each service case fills AppState.pageTitle, currentPage and webUrl before starting
		// MyWebView, so those values are in place by the time it opens. Any exception is both
		// logged and printed.
		try
		{
			Intent i;

			switch (v.getId ())
			{

				case R.id.image_back:

					activity.finish ();
					break;

				case R.id.layout_saipa:

					AppState.pageTitle = " خدمات پس از فروش سایپا ";
					AppState.currentPage = "Saipa";
					screenName			= "Saipa";
					AppState.webUrl	= AppState.servicesConfig.getSaipaUrl ();
					i = new Intent (activity, MyWebView.class);
					startActivity (i);

					break;

				case R.id.layout_emdadSipa:

					AppState.pageTitle = " امداد خودرو سایپا ";
					AppState.currentPage = "EmdadSaipa";
					screenName			= "EmdadSaipa";
					AppState.webUrl	= AppState.servicesConfig.getEmdadSaipaUrl ();
					i = new Intent (activity, MyWebView.class);
					startActivity (i);

					break;

				case R.id.layout_isaco:

					AppState.pageTitle = " خدمات پس از فروش ایران خودرو ";
					AppState.currentPage = "Isaco";
					screenName			= "Isaco";
					AppState.webUrl	= AppState.servicesConfig.getIsacoUrl ();
					i = new Intent (activity, MyWebView.class);
					startActivity (i);

					break;

				default:
					break;
			}
		}
		catch (final Exception ex)
		{
			ErrorLogger.logException (ex);
			ex.printStackTrace ();
		}
	}

	@Override
	protected void onCreate (final Bundle savedInstanceState)
	{
		// FLAG_SECURE is set even before super.onCreate. It keeps the window's content out of
		// screenshots and off non-secure displays.
		getWindow ().setFlags (WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

		super.onCreate (savedInstanceState);
		try
		{
			setContentView (R.layout.cars);
			
			AppState.pageTitle = "خدمات خودرو";
			screenName = "CarsService";
			AppState.currentPage = "CarsService";
			activity = Cars.this;
			findViewById (R.id.layout_isaco).setOnClickListener (this);
			findViewById (R.id.layout_saipa).setOnClickListener (this);
			findViewById (R.id.layout_emdadSipa).setOnClickListener (this);
			findViewById (R.id.image_back).setOnClickListener (this);

			// The screen is tracked by AppState.currentPage, which was set just above to the same
			// value as screenName.
			trackScreen (AppState.currentPage);

			// Saipa Part
			if (AppState.servicesConfig.isSaipaEnabled ())
			{
				//Saipa
				findViewById (R.id.layout_saipa).setVisibility (View.VISIBLE);
				// An entry's title comes from the service config rather than from the layout.
				TextView txt_saipa = (TextView) findViewById (R.id.txt_saipa);
				txt_saipa.setText (AppState.servicesConfig.getSaipaTitle ());
			}
			else
			{
				// GONE removes the entry from the layout completely, so the remaining entries
				// close up the space.
				findViewById (R.id.layout_saipa).setVisibility (View.GONE);
			}
			// Saipa Emdad Part
			if (AppState.servicesConfig.isEmdadSaipaEnabled ())
			{
				//SaipaEmdad
				findViewById (R.id.layout_emdadSipa).setVisibility (View.VISIBLE);
				TextView txt_emdadSipa = (TextView) findViewById (R.id.txt_emdadSipa);
				txt_emdadSipa.setText (AppState.servicesConfig.getEmdadSaipaTitle ());
			}
			else
			{
				findViewById (R.id.layout_emdadSipa).setVisibility (View.GONE);
			}

			// Isaco Part
			if (AppState.servicesConfig.isIsacoEnabled ())
			{
				//Isaco
				findViewById (R.id.layout_isaco).setVisibility (View.VISIBLE);
				TextView txt_isaco = (TextView) findViewById (R.id.txt_isaco);
				txt_isaco.setText (AppState.servicesConfig.getIsacoTitle ());
			}
			else
			{
				findViewById (R.id.layout_isaco).setVisibility (View.GONE);
			}
		}
		catch (final Exception ex)
		{
			// Only the exception's message is logged here, and the stack trace is not printed.
			String message = ex.getMessage ();
			ErrorLogger.logMessage (message);
		}

	}

	/**
	 * Only delegates to the superclass.
	 */
	@Override
	public void onRestart ()
	{
		super.onRestart ();
	}

}
