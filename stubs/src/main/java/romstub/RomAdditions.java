/*
 * Stand-in for what the device maker's ROM adds to Dialog and PackageManager, which stock Android
 * lacks. romstub.agent.RomAgent makes the added methods forward here.
 */
package romstub;

import android.app.Dialog;
import android.content.pm.IPackageInstallObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.RemoteException;

import org.robolectric.Shadows;

import java.util.Map;
import java.util.WeakHashMap;

public final class RomAdditions {
    public static final int INSTALL_SUCCEEDED = 1;
    public static final int INSTALL_FAILED_INVALID_APK = -2;

    private static final Map<Dialog, Boolean> switchToCircleFlags = new WeakHashMap<>();

    private RomAdditions() {
    }

    /** Dialog.setSwitchToCircleFlag: the flag is kept for the dialog; no round screen draws it here. */
    public static void setSwitchToCircleFlag(Dialog dialog, boolean bSwitch) {
        switchToCircleFlags.put(dialog, bSwitch);
    }

    /** The flag last set for the dialog, or null. */
    public static Boolean getSwitchToCircleFlag(Dialog dialog) {
        return switchToCircleFlags.get(dialog);
    }

    /**
     * PackageManager.installPackageExt: parses the APK at the Uri's path and, when it parses,
     * installs it into the package manager. As on a device, this returns at once and the result
     * reaches the observer later, from another thread.
     */
    public static void installPackageExt(PackageManager pm, Uri packageURI, IPackageInstallObserver observer,
            int flags, String installerPackageName) {
        new Thread(() -> install(pm, packageURI.getPath(), observer), "installPackageExt").start();
    }

    private static void install(PackageManager pm, String path, IPackageInstallObserver observer) {
        PackageInfo info = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
        try {
            if (info == null) {
                observer.packageInstalled(null, INSTALL_FAILED_INVALID_APK);
                return;
            }
            info.applicationInfo.sourceDir = path;
            info.applicationInfo.publicSourceDir = path;
            Shadows.shadowOf(pm).installPackage(info);
            observer.packageInstalled(info.packageName, INSTALL_SUCCEEDED);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }
}
