/*
 * Shows the about screen: it sets the title, writes the app name followed by the installed
 * package's version name, and fills the description from string resources.
 */
package com.evroro.kc.view.mine;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evroro.kc.R;
import com.evroro.kc.view.BaseActivity;

public class AboutActivity extends BaseActivity {

    // 标题
    @BindView(R.id.actionTitle)
    TextView actionTitle;

    //  版本信息
    @BindView(R.id.versionInfo)
    TextView versionInfo;

    // 描述
    @BindView(R.id.description)
    TextView description;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding must follow setContentView so the annotated fields resolve against the inflated
        // layout; using them earlier would find null views.
        ButterKnife.bind(this);
        actionTitle.setText(getResources().getString(R.string.b350_b354_about_wzkc));

        // 获取版本信息
        try {
            // Flag 0 asks only for basic package info, which includes versionName; if the lookup
            // throws, the version text keeps whatever the layout set and the trace is printed.
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(), 0);
            versionInfo.setText(getString(R.string.app_name) + " " + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        description.setText(getResources().getString(R.string.about_string));
    }
}
