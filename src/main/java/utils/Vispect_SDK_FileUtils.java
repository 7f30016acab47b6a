/*
 * Reads a whole file into memory, or writes bytes to a file, creating its directories and
 * overwriting any existing file.
 */
package utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

public class Vispect_SDK_FileUtils {

    public static byte[] getBytes(String path) throws IOException {
        return Files.readAllBytes(new File(path).toPath());
    }

    /** 把数据写到 dir + fileName，目录不存在时先建目录 */
    public static void getFile(byte[] data, String dir, String fileName) throws IOException {
        // Its result is ignored; if the directory cannot be made, opening the stream below throws.
        new File(dir).mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            out.write(data);
        }
    }
}
