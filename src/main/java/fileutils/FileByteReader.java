/*
 * Reads a whole regular file into memory by copying it in 1024-byte chunks into a growable
 * ByteArrayOutputStream. It returns null for a path that is not a regular file or when an I/O
 * error occurs; the error is logged.
 */
package fileutils;

import app.error.ErrorLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileByteReader {
    public static byte[] readFileBytes(File file) {
        if (file.isFile()) {
            FileInputStream inputStream = null;

            try {
                inputStream = new FileInputStream(file);

                // 定义每次读取的字节数
                int bufferSize = 1024;
                byte[] buffer = new byte[bufferSize];

                int bytesRead;
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // read returns -1 only at end of file, and only the first bytesRead bytes of
                // buffer hold new data, so a short last chunk is written without stale bytes.
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    // 处理读取到的数据
                    stream.write(buffer, 0, bytesRead);
                }
                return stream.toByteArray();
            } catch (IOException e) {
                ErrorLogger.log(e);
            } finally {
                // Null here means the FileInputStream constructor itself failed, so there is
                // nothing to close.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        ErrorLogger.log(e);
                    }
                }
            }
        }
        return null;
    }
}
