// Stand-in for AndroidAcp (com.mylhyl.acp, not served), written from this app's callers.
package com.mylhyl.acp;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks the real grant state of each permission asked for; it shows no request screen.
 */
public class Acp {
    private final Context context;

    private Acp(Context context) {
        this.context = context;
    }

    public static Acp getInstance(Context context) {
        return new Acp(context);
    }

    public void request(AcpOptions options, AcpListener listener) {
        List<String> denied = new ArrayList<>();
        for (String permission : options.getPermissions()) {
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            listener.onGranted();
        } else {
            listener.onDenied(denied);
        }
    }
}
