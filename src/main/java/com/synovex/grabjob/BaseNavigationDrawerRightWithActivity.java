/*
 * Wraps a screen's layout inside a DrawerLayout whose list slides in from the right, makes that
 * drawer the content view, and shows a white bars icon in the custom action bar that
 * BaseActivity.onCreate set up. setContentViewBase must run after onCreate, since it looks the
 * icon up in that custom view. toggleDrawerView opens or closes the list and tracks the state in
 * IsOpenDrawer; this class changes that flag only there.
 */
package com.synovex.grabjob;

import android.graphics.Color;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.joanzapata.android.iconify.IconDrawable;
import com.joanzapata.android.iconify.Iconify;

/**
 * Puts the screen's layout in a DrawerLayout with a list on the right, opened by the menu icon in
 * the action bar.
 */
public class BaseNavigationDrawerRightWithActivity extends BaseActivity {

    protected DrawerLayout mDrawerLayout;
    protected ListView mDrawerList;
    protected ImageView imgRightMenu;
    protected String mActivityTitle;
    protected boolean IsOpenDrawer = false;

    @Override
    protected View setContentViewBase(int layoutResID) {
        mDrawerLayout = (DrawerLayout) getLayoutInflater().inflate(R.layout.activity_base_drawer_right, null);
        ViewGroup content = (ViewGroup) mDrawerLayout.findViewById(R.id.content_frame);
        // Inflating against the content frame with attachToRoot false applies the layout's own
        // layout params; addView then places it, and the returned view is the screen's layout, not
        // the drawer.
        View view = getLayoutInflater().inflate(layoutResID, content, false);
        content.addView(view);
        setContentView(mDrawerLayout);
        // Only valid after setContentView, because findViewById searches the activity's current
        // content.
        mDrawerList = (ListView) findViewById(R.id.right_drawer);

        // The icon lives in the custom action-bar view, so BaseActivity.onCreate must have run
        // before this.
        imgRightMenu = (ImageView) getSupportActionBar().getCustomView().findViewById(R.id.imgRightMenu);
        imgRightMenu.setImageDrawable(new IconDrawable(this, Iconify.IconValue.fa_bars).actionBarSize().color(Color.WHITE));
        imgRightMenu.setVisibility(View.VISIBLE);
        return view;
    }

    public void toggleDrawerView(String title) {
        if (IsOpenDrawer) {
            mDrawerLayout.closeDrawer(mDrawerList);
            // The title is reset only when closing; opening leaves it as it was.
            setTitleText(title);
        } else {
            mDrawerLayout.openDrawer(mDrawerList);
        }
        IsOpenDrawer = !IsOpenDrawer;
    }
}
