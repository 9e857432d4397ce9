package com.syrovan.home;

import android.content.Intent;

import com.syrovan.app.YunApplication;
import com.syrovan.upgrade.DownloadService;

/**
 * Starts the upgrade check from the main screen: DownloadService with isMain = true.
 */
final class UpdateChecker {
    static void startUpdateThread() {
        // The application context is used, so the service start holds no screen.
        Intent intent = new Intent(YunApplication.appContext, DownloadService.class);
        // This key has to match the extra that DownloadService reads.
        intent.putExtra("isMain", true);
        YunApplication.appContext.startService(intent);
    }
}
