/*
 * Hashes a file's content with MD5, streaming it in 8 KB blocks so the file is never loaded whole.
 */
package utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Vispect_SDK_MD5Util {

    /** 文件的 MD5，32 位小写十六进制 */
    public static String getFileMD5(File file) throws IOException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                // Only len bytes are fed, so a short final read adds no stale buffer data to the
                // hash.
                digest.update(buffer, 0, len);
            }
        }
        return Vispect_SDK_CodeUtil.bytesToString(digest.digest());
    }
}
