// Stand-in for AndroidAcp (com.mylhyl.acp, not served), written from this app's callers.
package com.mylhyl.acp;

import java.util.List;

public interface AcpListener {
    void onGranted();

    void onDenied(List<String> permissions);
}
