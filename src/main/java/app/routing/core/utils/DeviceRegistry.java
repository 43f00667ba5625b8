/*
 * Finds the classes whose names start with a given prefix in the app's base APK and in any split
 * APKs. It opens each file as a DexFile and filters its class entries. The results are merged into
 * one set, so a class that is in several files shows up once.
 */
package app.routing.core.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import dalvik.system.DexFile;

/**
 * Lists the classes of a package by reading the dex files of the installed app.
 */
public final class DeviceRegistry {
    private DeviceRegistry() {
    }

    @SuppressWarnings("deprecation")
    public static Set<String> getClassNames(Context context, String packageName)
            throws PackageManager.NameNotFoundException, IOException, InterruptedException {
        // Always reads the installed app's own package, whatever packageName is being filtered.
        ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        List<String> paths = new ArrayList<>();
        paths.add(info.sourceDir);
        // Stays null when the app has no splits, which is why it is checked.
        if (info.splitSourceDirs != null) {
            for (String split : info.splitSourceDirs) {
                paths.add(split);
            }
        }
        Set<String> classNames = new HashSet<>();
        for (String path : paths) {
            DexFile dexFile = new DexFile(path);
            try {
                Enumeration<String> entries = dexFile.entries();
                while (entries.hasMoreElements()) {
                    String className = entries.nextElement();
                    // A plain prefix test, so "com.a" also matches "com.ab.X".
                    if (className.startsWith(packageName)) {
                        classNames.add(className);
                    }
                }
            } finally {
                // Closes the file even when reading its entries throws.
                dexFile.close();
            }
        }
        return classNames;
    }
}
