/*
 * Streams each listed regular file into one new zip archive as an entry named by its bare file
 * name, reusing a single 8192-byte buffer for every copy.
 */
package fileutils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Packs files into one zip archive, each under its own name. */
public class ZipUtils {
    private ZipUtils() {
    }

    public static void zipFiles(List<File> files, File zipFile) throws IOException {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            byte[] buffer = new byte[8192];
            for (File file : files) {
                // Directories and paths that do not exist are passed over without any error.
                if (!file.isFile()) {
                    continue;
                }
                // Two files with the same name in different folders give the same entry name, and
                // ZipOutputStream rejects the second one with a ZipException.
                out.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                out.closeEntry();
            }
        }
    }
}
