/*
 * Adds a back-arrow toolbar to CommonActivity. After ButterKnife binding it looks up the
 * back_toolbar view and installs it as the support action bar with an empty title. It then shows a
 * white home-as-up icon whose click reaches CommonActivity.onSupportNavigateUp, which finishes the
 * activity.
 */
package com.common.base;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import com.common.R;

public abstract class BackActivity extends CommonActivity {

    protected Toolbar mToolbar;

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.back_toolbar);
        initToolbar(toolbar);
    }

    protected void initToolbar(Toolbar toolbar){
        mToolbar = toolbar;
        // When the layout has no back_toolbar, the title and action-bar steps are skipped, but an
        // action bar supplied by the theme still gets the back icon.
        if (mToolbar != null) {
            setToolbarTitle();
            setSupportActionBar(mToolbar);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_back);
            drawable.setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(drawable);
        }
    }

    protected void setToolbarTitle(){
        mToolbar.setTitle("");
    }

}
