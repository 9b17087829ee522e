/*
 * Installs an APK file in the background through the package manager and reports the outcome to a
 * caller-supplied listener. The public install stores the path in a field, then the private
 * install builds a file URI and flags, resets the shared observer, starts the install and blocks
 * until the observer's callback fires. The observer's return code is compared with
 * INSTALL_SUCCEEDED (1) to give the boolean passed to the listener. The path field and observer
 * are shared per instance, so overlapping calls would use the same state.
 */
package com.norvira.neolibrary;

import android.content.Context;
import android.content.pm.IPackageInstallObserver;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.RemoteException;
import android.util.Log;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 后台安装APK
 */
public class NeoPackageInstallManager {



	private Context context;

	private InstallObserver mInstallObserver;

	/**
	 * Flag parameter for {@link #install} to indicate that you want to replace
	 * an already installed package, if one exists.
	 *
	 * @hide
	 */
	static final boolean IS_INSTALL_REPLACE = true;

	/**
	 * Flag parameter for {@link #install} to indicate that you want to
	 * install the package pretending that it came from an ADB,
	 * For debugging and testing purposes.
	 *
	 * @hide
	 */
	static final boolean IS_INSTALL_ADB = false;


	/*
    * Install return codes and install flags
    */
	public static final int INSTALL_SUCCEEDED = 1;
	public static final int INSTALL_FAIL = 0;
	/**
	 * These are single bits OR-ed into the install flags, so with the current switches the flags
	 * value becomes 0x2.
	 */
	public static final int INSTALL_REPLACE_EXISTING = 0x00000002;
	public static final int INSTALL_FROM_ADB = 0x00000020;

	String fileName;

	public NeoPackageInstallManager(Context context) {
		this.context = context;
		mInstallObserver = new InstallObserver();
	}

	/**
	 * @param appSourceFiles
	 *            全路径名
	 */
	public void install(String appSourceFiles,InstallListener installListener) {

		// A null or empty path reports failure at once, passing the path back as given, without
		// touching the package manager.
		if (appSourceFiles == null || appSourceFiles.equals("")) {
			installListener.installListener(false, appSourceFiles);
			return;
		}
		fileName = appSourceFiles;
		install(installListener);

	}

	// 安装部分代码
	private void install(InstallListener installListener) {
		String intallResult = "";

		Uri packageUri;
		packageUri = Uri.fromFile(new File(fileName));

		int installFlags = 0;

		Log.e("sfe", "------------silentIntallApp,uri=" + packageUri.toString());

		// Example: replace on and ADB off gives 0 | 0x00000002 = 0x2.
		if (IS_INSTALL_REPLACE) {
			installFlags |= INSTALL_REPLACE_EXISTING;
		}
		if (IS_INSTALL_ADB) {
			installFlags |= INSTALL_FROM_ADB;
		}

		if(context!=null) {
			PackageManager mPm = context.getPackageManager();
			// Reset must come before starting the install, or a done flag left from an earlier
			// install would end the wait at once.
			mInstallObserver.reset();
			mPm.installPackageExt(packageUri, mInstallObserver, installFlags,
					null);
			// Blocks the current thread until packageInstalled marks the observer done.
			mInstallObserver.waitForCompletion();

			boolean installResult;
			installResult = mInstallObserver.getResult() == INSTALL_SUCCEEDED;


			installListener.installListener(installResult, fileName);
			Log.e("asd", "-------------" + intallResult);
		}
	}

	/**
	 * mDone serves as both the completion flag and the monitor that the waiter and the callback
	 * lock on.
	 */
	class InstallObserver extends IPackageInstallObserver.Stub {
		final AtomicBoolean mDone = new AtomicBoolean();
		int mResult;
		String mPackageName;

		public void reset() {
			synchronized (mDone) {
				mDone.set(false);
			}
		}

		public void waitForCompletion() {
			synchronized (mDone) {
				while (mDone.get() == false) {
					try {
						// An interrupt is caught and the loop waits again, so only the callback
						// ends the wait.
						mDone.wait();
					} catch (InterruptedException e) {
					}
				}
			}
		}

		int getResult() {
			return mResult;
		}

		public void packageInstalled(String packageName, int returnCode)
				throws RemoteException {
			// The result is written under the same lock the waiter holds, so getResult after
			// waitForCompletion sees it.
			synchronized (mDone) {
				mResult = returnCode;
				mPackageName = packageName;
				mDone.set(true);
				mDone.notifyAll();
			}
		}
	}

	public interface InstallListener{
		void installListener(boolean isSuccess, String filePath);
	}
}
