// Stand-in for EasyPhotos' PermissionUtil: checks permissions and requests the missing ones.
package com.huantansheng.easyphotos.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {
    private static final int REQUEST_CODE = 12;

    /** True when all are granted; otherwise asks for the missing ones and returns false. */
    public static boolean checkAndRequestPermissionsInActivity(Activity cxt, String... checkPermissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : checkPermissions) {
            if (ContextCompat.checkSelfPermission(cxt, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) return true;
        ActivityCompat.requestPermissions(cxt, missing.toArray(new String[0]), REQUEST_CODE);
        return false;
    }
}
