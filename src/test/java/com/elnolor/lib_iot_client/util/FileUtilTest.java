/*
 * Checks that FileUtil.readFile returns a slice of a file: offset 2 and length 3 over bytes 1 to 6
 * give 3, 4, 5.
 */
package com.elnolor.lib_iot_client.util;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readFileGivesTheBytesAtTheOffset() throws Exception {
        // TemporaryFolder deletes the file once the test ends.
        File map = folder.newFile("map");
        Files.write(map.toPath(), new byte[]{1, 2, 3, 4, 5, 6});

        assertArrayEquals(new byte[]{3, 4, 5}, FileUtil.readFile(map, 2, 3));
    }
}
