/*
 * Checks NetworkUtils' connectivity, roaming, device-ID and settings helpers against Robolectric's
 * shadow ConnectivityManager and TelephonyManager. Each test first sets the connected network with
 * connect, may then turn roaming on, and reads the helpers' answers. checkNetType is expected to
 * give 0 for no network, 1 for Wi-Fi and 2 for mobile.
 */
package com.megvii.landmarklib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ConnectivityManager cm =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

    /** Only the given network type is up (-1: none); mobile is UMTS. */
    private void connect(int type) {
        // Clearing all networks and the active network first keeps state from an earlier call out
        // of this one.
        shadowOf(cm).clearAllNetworks();
        shadowOf(cm).setActiveNetworkInfo(null);
        for (int t : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            // Both mobile and Wi-Fi get a NetworkInfo, but only the requested type is connected
            // and available; a type of -1 leaves both present but disconnected, with no active
            // network.
            NetworkInfo info = ShadowNetworkInfo.newInstance(
                    t == type ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                    t, TelephonyManager.NETWORK_TYPE_UMTS, t == type, t == type);
            if (t == type) {
                shadowOf(cm).setActiveNetworkInfo(info);
            }
            shadowOf(cm).setNetworkInfo(t, info);
        }
    }

    private void roaming(boolean roaming) {
        // Roaming is set on the telephony shadow, independent of which network connect made
        // active.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setIsNetworkRoaming(roaming);
    }

    @Test
    public void wifi() {
        connect(ConnectivityManager.TYPE_WIFI);
        assertTrue(NetworkUtils.checkingNetStatus(context));
        assertTrue(NetworkUtils.checkWifiNetwork(context));
        assertFalse(NetworkUtils.checkGprsNetwork(context));
        assertEquals(1, NetworkUtils.checkNetType(context));
        assertTrue(NetworkUtils.isNetworkAvailable(context));
        // Roaming reported by the telephony manager does not count while Wi-Fi is the active
        // connection.
        roaming(true);
        assertFalse(new NetworkUtils().isNetworkRoaming(context));
        // A Wi-Fi-only tablet has no mobile network info at all.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        assertEquals(1, NetworkUtils.checkNetType(context));
    }

    @Test
    public void mobileCountsAsGprsUnlessRoaming() {
        connect(ConnectivityManager.TYPE_MOBILE);
        assertTrue(NetworkUtils.checkGprsNetwork(context));
        assertFalse(NetworkUtils.checkWifiNetwork(context));
        assertEquals(2, NetworkUtils.checkNetType(context));
        assertFalse(new NetworkUtils().isNetworkRoaming(context));
        // Roaming turns a mobile connection from GPRS into roaming, so checkGprsNetwork drops to
        // false while isNetworkRoaming becomes true.
        roaming(true);
        assertFalse(NetworkUtils.checkGprsNetwork(context));
        assertTrue(new NetworkUtils().isNetworkRoaming(context));
    }

    @Test
    public void noNetwork() {
        connect(-1);
        assertFalse(NetworkUtils.checkingNetStatus(context));
        assertFalse(NetworkUtils.checkWifiNetwork(context));
        assertFalse(NetworkUtils.checkGprsNetwork(context));
        assertEquals(0, NetworkUtils.checkNetType(context));
        assertFalse(NetworkUtils.isNetworkAvailable(context));
        // An Ethernet-only box has neither mobile nor Wi-Fi network info.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        // checkNetType still answers 0 when getNetworkInfo returns null for both types.
        assertEquals(0, NetworkUtils.checkNetType(context));
    }

    @Test
    public void imeiAndNetworkSettings() {
        // Reading the device ID needs READ_PHONE_STATE, so the permission is granted before the ID
        // is set and read back.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        assertEquals("356938035643809", NetworkUtils.getImeiId(context));

        NetworkUtils.openNetSet(context);
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_SETTINGS, settings.getAction());
        // openNetSet must add FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is
        // started from an application context.
        assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
