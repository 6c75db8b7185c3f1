/*
 * Shows a help screen by building the layout through the base class, setting the title and filling
 * one TextView with HTML help text; the action bar home item acts as back and the settings item is
 * consumed without doing anything.
 */
package com.synovex.grabjob.ui.common;

import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.synovex.grabjob.BaseActivity;
import com.synovex.grabjob.R;
import com.synovex.grabjob.constants.Help;

public class HelpActivity extends BaseActivity {

	private View view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = setContentViewBase(R.layout.activity_help);

		super.setTitleText(getString(R.string.title_activity_help));
		initViews();
	}
	
	private void initViews() {
		TextView help = (TextView) findViewById(R.id.help);
        // Html.fromHtml turns the markup into styled text, so tags in the help string display as
        // formatting, not literally.
        help.setText(Html.fromHtml(Help.HelpText()));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == android.R.id.home) {
			onBackPressed();
			return true;
		} else if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
