/*
 * Shows the terms as HTML-styled text inside the shared base layout, with a title taken from
 * resources. The menu is handled the same way as in the settings screen: home goes back, the
 * settings item is taken with no action, and other items go to the superclass.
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
import com.synovex.grabjob.constants.Terms;

public class TermsActivity extends BaseActivity {

	private View view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = setContentViewBase(R.layout.activity_terms);
		super.setTitleText(getString(R.string.title_activity_terms));
		initViews();
	}

	private void initViews() {
		TextView help = (TextView) this.findViewById(R.id.terms);
		// Html.fromHtml turns the markup from Terms.TermsText into styled text, so tags appear as
		// formatting rather than as literal text.
		help.setText(Html.fromHtml(Terms.TermsText()));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retVal = true;

		int id = item.getItemId();
		if (id == android.R.id.home) {
			onBackPressed();
		} else if (id != R.id.action_settings) {
			retVal = super.onOptionsItemSelected(item);
		}

		return retVal;
	}

}
