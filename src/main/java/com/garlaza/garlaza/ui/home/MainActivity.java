/*
 * Hosts three tabs, DeviceFragment, SmartDefFragment and MineFragment, in a custom tab layout. The
 * fragments, tabTexts and tabIcons arrays are parallel by index, so a tab's class, label and icon
 * must sit at the same position in each. initWidget fills them and wraps them in a tab adapter
 * whose createView draws each tab, then hands that adapter to the tab layout.
 */
package com.garlaza.garlaza.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.common.base.CommonActivity;
import com.garlaza.garlaza.R;
import com.garlaza.garlaza.widget.tabHost.DefaultFragmentTabAdapter;
import com.garlaza.garlaza.widget.tabHost.MyFragmentTabLayout;

import java.util.Arrays;

public class MainActivity extends CommonActivity {
    private DefaultFragmentTabAdapter mFragmentTabAdapter;

    /**
     * The order here sets the tab order and must stay aligned with tabTexts and tabIcons.
     */
    private Class[] fragments = {
            DeviceFragment.class, SmartDefFragment.class, MineFragment.class
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_main;
    }

    @BindView(R.id.tab_layout)
    MyFragmentTabLayout mMyFragmentTabLayout;

    private String[] tabTexts;
    private Integer[] tabIcons;

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // Filled here rather than where the field is declared, because getString needs the
        // activity's resources.
        tabTexts = new String[]{getString(R.string.app_name), getString(R.string.smart_defence), getString(R.string.my)};
        tabIcons = new Integer[]{R.drawable.selector_ic_garlaza,R.drawable.selector_ic_smdef,R.drawable.selector_ic_mine};
        mFragmentTabAdapter = new DefaultFragmentTabAdapter(Arrays.asList(fragments), Arrays.asList(tabTexts), Arrays.asList(tabIcons)){
            @Override
            public View createView(int position) {
                // Inflated with a null parent, so the layout parameters on the tab item's root in
                // the XML are not applied.
                View tabView = LayoutInflater.from(MainActivity.this).inflate(R.layout.tab_item, null);
                ImageView imageView = tabView.findViewById(R.id.img);
                imageView.setImageResource(tabIcons[position]);
                TextView textView =  tabView.findViewById(R.id.tab_text);
                textView.setText(tabTexts[position]);

                return tabView;
            }

            @Override
            public void onClick(int position) {
                super.onClick(position);
            }
        };
        mMyFragmentTabLayout.init(getSupportFragmentManager())
                .setFragmentTabLayoutAdapter(mFragmentTabAdapter)
                .creat();
    }

    @Override
    protected void initData() {
        super.initData();
        setAllFinished(true);
    }


}
