/*
 * Stand-in for the signature part of the device's package parser: Robolectric answers
 * getPackageArchiveInfo(path, GET_SIGNATURES) with null, so this shadow parses without the flag and
 * reads the signatures from the APK's v1 JAR signature (no signature: null).
 */
package romstub;

import android.app.ApplicationPackageManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * This shadow reads only the v1 JAR signature, unlike a device, which also reads APK Signature
 * Scheme v2 and later. An APK signed only with those schemes gets null signatures here. An APK
 * with any unsigned entry outside META-INF also gets null signatures.
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class ShadowSignedArchivePackageManager extends ShadowApplicationPackageManager {

    @Implementation
    @Override
    protected PackageInfo getPackageArchiveInfo(String archiveFilePath, int flags) {
        PackageInfo info = super.getPackageArchiveInfo(archiveFilePath, flags & ~PackageManager.GET_SIGNATURES);
        if (info != null && (flags & PackageManager.GET_SIGNATURES) != 0) {
            info.signatures = readSignatures(archiveFilePath);
        }
        return info;
    }

    private static Signature[] readSignatures(String path) {
        try (JarFile jar = new JarFile(path, true)) {
            Certificate[] certificates = null;
            byte[] buffer = new byte[8192];
            for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                JarEntry entry = entries.nextElement();
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                    continue;
                }
                // The certificates are known only once the entry has been read to its end.
                try (InputStream in = jar.getInputStream(entry)) {
                    while (in.read(buffer) != -1) {
                    }
                }
                certificates = entry.getCertificates();
                if (certificates == null) {
                    return null;
                }
            }
            if (certificates == null) {
                return null;
            }
            Signature[] signatures = new Signature[certificates.length];
            for (int i = 0; i < certificates.length; i++) {
                signatures[i] = new Signature(certificates[i].getEncoded());
            }
            return signatures;
        } catch (IOException | GeneralSecurityException | SecurityException e) {
            return null;
        }
    }
}
