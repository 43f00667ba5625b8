/*
 * Android file helpers that overwrite bytes in place through a memory-mapped region, read assets
 * and class-path resources, and read or write app-private files. Most methods catch IO errors,
 * print the stack trace and return false, null or a default buffer instead of throwing. Streams
 * are closed quietly in finally blocks. readMapFile keeps an app-private file at an expected size,
 * replacing it with zero bytes when its size differs.
 */
package com.elnolor.lib_iot_client.util;

import android.content.Context;

import com.obrinex.utils.convert.StreamUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class FileUtil {

    private static String TAG = "FileUtil";

    public static boolean changeFile(String pathName, int startPos, byte[] datas) {
        RandomAccessFile randomFile = null;
        try {
            randomFile = new RandomAccessFile(pathName, "rw");
            long fileLength = randomFile.length();
            SLog.i(TAG, "文件总长字节是: " + fileLength);
            FileChannel channel = randomFile.getChannel();
            // In READ_WRITE mode, mapping a region that extends past the current end grows the
            // file to startPos + datas.length.
            MappedByteBuffer map = channel.map(FileChannel.MapMode.READ_WRITE, startPos, datas.length);
            for (int offset = 0; offset < datas.length; offset++) {
                map.put(offset, datas[offset]);
            }
            // force pushes the mapped changes to storage before the method reports success.
            map.force();
            map.clear();
            channel.close();
            randomFile.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // This also closes the file on the exception paths, where the explicit close above was
            // skipped.
            StreamUtils.closeQuietly(randomFile);
        }
        return true;
    }

    /**
     * 清除指定的文件
     *
     * @param fileName 需要删除得文件名称
     */
    private static boolean delFile(String fileName, Context context) {
        // Deletes only from the app's private files directory. It returns false when no such file
        // exists there.
        return context.deleteFile(fileName);
    }


    /**
     * 采用流读取方式读取文件
     *
     * @param className 获取相同的文件路径
     * @param fileName  文件名称
     * @return
     */
    public static InputStream fileToInputStream(Class className, String fileName) {
        String packageName = className.getName();
        // Turns the class name into a resource path. For example, com.a.B becomes /com/a/B, and
        // the next two lines give /com/a/ plus fileName, the class's own package directory.
        String fileFullName = File.separatorChar + packageName.replace('.', File.separatorChar);
        int lastIndex = fileFullName.lastIndexOf(File.separatorChar);
        String pathName = fileFullName.substring(0, lastIndex) + File.separatorChar + fileName;
        return className.getResourceAsStream(pathName);
    }

    /**
     * 将文件读取为字符串
     *
     * @param className 获取相同的文件路径
     * @param fileName  文件名称
     * @return
     */
    public static String inputStreamToString(Class className, String fileName, Context context) {
        String packageName = className.getName();
        String fileFullName = File.separatorChar + packageName.replace('.', File.separatorChar);
        fileFullName.substring(0, fileFullName.lastIndexOf(File.separatorChar));

        StringBuffer sb = new StringBuffer();
        InputStream lllStreams = null;
        try {
            // The asset is chosen by fileName alone. It is read into memory in 4 KB chunks and
            // decoded with the default charset. An IOException before the append leaves the result
            // empty.
            lllStreams = context.getAssets().open(fileName);
            int len = -1;
            byte[] buffa = new byte[4096];
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            while ((len = lllStreams.read(buffa)) != -1) {
                bytes.write(buffa, 0, len);
            }
            sb.append(bytes.toString());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(lllStreams);
        }

        return sb.toString();
    }

    /**
     * 读取内存卡中文件
     *
     * @param mapName 文件
     * @param index   偏移量
     * @param length  读取长度
     * @return 读到的数组，失败为null
     * @throws IOException
     */
    public static byte[] readFile(File mapName, int index, int length) throws IOException {
        RandomAccessFile random = null;
        byte[] buffer = null;
        try {
            random = new RandomAccessFile(mapName,
                    "rw");
            byte[] data = new byte[length];
            random.seek(index);
            // A single read may return fewer than length bytes near the end of the file. The rest
            // of data then stays zero. buffer stays null only if an exception comes before the
            // assignment.
            random.read(data, 0, length);
            random.close();
            buffer = data;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (random != null) {
                random.close();
            }
        }

        return buffer;
    }

    /**
     * 获取Map文件
     *
     * @param mapName 文件名称
     * @param length  文件大小
     * @param context Android的上下文
     * @return 读到的数组
     */
    public static byte[] readMapFile(String mapName, int length,
                                     Context context) {
        byte[] temp = new byte[length];
        FileInputStream fis = null;
        try {
            File file = context.getFileStreamPath(mapName);
            // Creating the file first keeps openFileInput from throwing for a missing file.
            if (!file.exists()) {
                file.createNewFile();
            }
            fis = context.openFileInput(mapName);
            // available() serves as the file size. With a new empty file and length 16, the file
            // is rewritten as 16 zero bytes and that zeroed buffer is returned.
            if (length != fis.available()) {
                delFile(mapName, context);
                writeFile(mapName, temp, context);
            } else {
                fis.read(temp);
            }
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(fis);
        }

        return temp;
    }

    /**
     * 往内存卡中写入文件
     *
     * @param fileName
     * @param content    写入的内容
     * @param context
     */
    public static void writeFile(String fileName, byte[] content,
                                 Context context) {
        FileOutputStream fos = null;
        try {
            // MODE_PRIVATE replaces any existing content rather than appending.
            fos = context.openFileOutput(fileName,
                    Context.MODE_PRIVATE);
            fos.write(content);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(fos);
        }
    }

    /**
     * 读取内存卡中文件
     *
     * @param fis     文件输入流
     * @param context
     * @return
     * @throws IOException
     */

    public static byte[] readFile(FileInputStream fis, Context context)
            throws IOException {
        byte[] temp = null;
        try {
            // The buffer is sized from available(), and the stream is closed here, so the caller
            // cannot reuse it.
            temp = new byte[fis.available()];
            fis.read(temp);
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }


}
