/*
 * Collects the full names of the classes that sit directly in one package, leaving out
 * subpackages. It first reads the entries of the app's apk as a dex file. If the source is no apk
 * file or reading it throws, it asks the class loader for the package's folders instead and scans
 * plain directories and jars. The set keeps names in first-seen order without duplicates.
 */
package com.obrinex.route.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import dalvik.system.DexFile;

/**
 * Lists the names of the classes that lie directly in a package: from the app's dex files on a
 * device, else from the folders and jars of the class path.
 */
public class PackageClassScanner {

    public static Set<String> getClassNames(Context context, String packageName)
            throws PackageManager.NameNotFoundException, IOException, InterruptedException {
        Set<String> classNames = new LinkedHashSet<>();
        ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        if (info.sourceDir != null && info.sourceDir.endsWith(".apk") && new File(info.sourceDir).isFile()) {
            try {
                DexFile dexFile = new DexFile(info.sourceDir);
                try {
                    Enumeration<String> entries = dexFile.entries();
                    while (entries.hasMoreElements()) {
                        String name = entries.nextElement();
                        // The second test keeps out subpackages: for "a.b", "a.b.C" passes but
                        // "a.b.c.D" has another dot after the prefix.
                        if (name.startsWith(packageName + ".") && name.indexOf('.', packageName.length() + 1) < 0) {
                            classNames.add(name);
                        }
                    }
                } finally {
                    // Closing in finally frees the dex even when reading its entries throws.
                    dexFile.close();
                }
                // Once the dex is read, its names are returned even if none matched, and the class
                // path is not scanned.
                return classNames;
            } catch (IOException | RuntimeException e) {
                // no dex in the apk: fall through to the class path
            }
        }
        String dir = packageName.replace('.', '/');
        Enumeration<URL> urls = context.getClassLoader().getResources(dir);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("file".equals(url.getProtocol())) {
                // URL paths carry "$" as "%24", so names such as "Outer$Inner.class" are restored.
                // listFiles gives null for a non-directory, hence the empty array.
                File[] files = new File(url.getPath().replace("%24", "$")).listFiles();
                for (File file : files == null ? new File[0] : files) {
                    if (file.getName().endsWith(".class")) {
                        // Six is the length of ".class", so "Foo.class" becomes packageName +
                        // ".Foo".
                        classNames.add(packageName + "." + file.getName().substring(0, file.getName().length() - 6));
                    }
                }
            } else if ("jar".equals(url.getProtocol())) {
                JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                    String name = entries.nextElement().getName();
                    // This is the same one-level rule with slashes, so entries in deeper folders
                    // are skipped.
                    if (name.startsWith(dir + "/") && name.endsWith(".class") && name.indexOf('/', dir.length() + 1) < 0) {
                        classNames.add(name.substring(0, name.length() - 6).replace('/', '.'));
                    }
                }
            }
        }
        return classNames;
    }
}
