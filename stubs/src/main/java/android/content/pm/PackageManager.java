/*
 * Compile-only stand-in for android.content.pm.PackageManager as the device maker's ROM has it:
 * stock Android lacks installPackageExt. Only the members the project calls are declared; at run
 * time the real class is loaded and romstub.agent.RomAgent adds the ROM method to it.
 */
package android.content.pm;

import android.content.Intent;
import android.net.Uri;
import android.util.AndroidException;

public abstract class PackageManager {
    public static final int GET_SIGNATURES = 0x00000040;

    public static class NameNotFoundException extends AndroidException {
    }

    public PackageInfo getPackageInfo(String packageName, int flags) throws NameNotFoundException {
        throw new RuntimeException("Stub!");
    }

    public PackageInfo getPackageArchiveInfo(String archiveFilePath, int flags) {
        throw new RuntimeException("Stub!");
    }

    public Intent getLaunchIntentForPackage(String packageName) {
        throw new RuntimeException("Stub!");
    }

    /** The ROM's silent install: the result reaches observer.packageInstalled. */
    public void installPackageExt(Uri packageURI, IPackageInstallObserver observer, int flags,
            String installerPackageName) {
        throw new RuntimeException("Stub!");
    }
}
