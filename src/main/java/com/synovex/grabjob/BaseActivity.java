/*
 * Inflates a custom action-bar layout in onCreate, hides the built-in title, and keeps the title
 * and badge text views from that layout so subclasses can fill them later. Subclasses must call
 * super.onCreate before setTitleText, setTextCountBadge or setActionBarClickListener, because the
 * fields and the custom view are set only there. setContentViewBase sets a layout as the content
 * view and returns its root, so callers can look up views in it.
 */
package com.synovex.grabjob;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synovex.grabjob.util.numbers.NumberUtil;

/**
 * Puts a custom view with a title and a count badge in the action bar of every screen.
 */
public class BaseActivity extends AppCompatActivity {

    private TextView txtTitle;
    private TextView txtCountBadge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs a theme that provides a support action bar; the calls below use it with no null
        // check.
        ActionBar actionBar = getSupportActionBar();
        View custom = getLayoutInflater().inflate(R.layout.actionbar_custom, null);
        actionBar.setCustomView(custom, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        actionBar.setDisplayShowCustomEnabled(true);
        // Without this the built-in title would show next to the custom title view.
        actionBar.setDisplayShowTitleEnabled(false);
        txtTitle = (TextView) custom.findViewById(R.id.actionbarTitle);
        txtCountBadge = (TextView) custom.findViewById(R.id.actionbarCountBadge);
    }

    protected View setContentViewBase(int layoutResID) {
        View view = getLayoutInflater().inflate(layoutResID, null);
        setContentView(view);
        return view;
    }

    public void setTitleText(String title) {
        txtTitle.setText(title);
    }

    /**
     * Each call makes the badge visible; nothing in this class hides it again.
     */
    public void setTextCountBadge(int count) {
        txtCountBadge.setText(NumberUtil.format(count));
        txtCountBadge.setVisibility(View.VISIBLE);
    }

    /**
     * The listener is set on the whole custom view, so a tap anywhere in the action bar's custom
     * area triggers it.
     */
    public void setActionBarClickListener(View.OnClickListener listener) {
        getSupportActionBar().getCustomView().setOnClickListener(listener);
    }
}
