// Stand-in for EasyPermissions' AppSettingsDialog: explains a refused permission and opens the app's system settings for a result.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

public class AppSettingsDialog {

    private final Activity activity;
    private final Fragment fragment;
    private final int title;
    private final int rationale;
    private final int requestCode;

    private AppSettingsDialog(Activity activity, Fragment fragment, int title, int rationale, int requestCode) {
        this.activity = activity;
        this.fragment = fragment;
        this.title = title;
        this.rationale = rationale;
        this.requestCode = requestCode;
    }

    public void show() {
        final Context context = fragment != null ? fragment.getActivity() : activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(false);
        // An unset title or rationale (0) gives an untitled dialog with no message in this stub,
        // unlike EasyPermissions, whose builder fills in default title and rationale text.
        if (title != 0) {
            builder.setTitle(title);
        }
        if (rationale != 0) {
            builder.setMessage(rationale);
        }
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", context.getPackageName(), null));
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode);
                } else {
                    activity.startActivityForResult(intent, requestCode);
                }
            }
        }).setNegativeButton(android.R.string.cancel, null).show();
    }

    public static class Builder {
        private final Activity activity;
        private final Fragment fragment;
        private int title;
        private int rationale;
        private int requestCode = 16061;

        public Builder(Activity activity) {
            this.activity = activity;
            this.fragment = null;
        }

        public Builder(Fragment fragment) {
            this.activity = null;
            this.fragment = fragment;
        }

        public Builder setTitle(@StringRes int title) {
            this.title = title;
            return this;
        }

        public Builder setRationale(@StringRes int rationale) {
            this.rationale = rationale;
            return this;
        }

        /**
         * A zero or negative code is kept here, while the library's builder falls back to its
         * default code.
         */
        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(activity, fragment, title, rationale, requestCode);
        }
    }
}
