/*
 * Downloads one file from the device's WiFi address through a Vispect_SDK_ClientSocket. The
 * constructor fills the 100-byte request header and starts a new thread. That thread connects,
 * writes the header, reads the reply header and streams the stated number of bytes into the
 * carcorder folder. The file's MD5 is then compared with the one in the header. The outcome
 * reaches the caller only through ProgressCallback, with error codes 1060 (connect), 1062 (any I/O
 * or parse error), 1063 (no such file) and 1064 (MD5 mismatch).
 */
package controller;

import app.Vispect_SDK_AppConfig;

import interf.ProgressCallback;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import utils.Vispect_SDK_ClientSocket;
import utils.Vispect_SDK_MD5Util;
import utils.Vispect_SDK_XuLog;

/**
 * 从设备下载一个行车记录仪视频（端口 9003），构造时在自己的线程里开始下载
 * 请求头100字节：0 种类，1 类型，2 视频类型，3 是否图片，10起 文件名；
 * 回复头100字节：0-9 文件长度（右对齐，0 表示没有这个文件），10起 MD5，后面是文件内容
 */
public class Vispect_SDK_ClientDownload {
    private static final int PORT = 9003;
    private final String fileName;
    /**
     * volatile because setProgressCallback runs on the caller's thread while the download thread
     * reads the field. Each use copies it into a local first, so the null check and the call see
     * the same object.
     */
    private volatile ProgressCallback callback;

    public Vispect_SDK_ClientDownload(String fileName, ProgressCallback callback) {
        this(0, 0, 0, false, fileName, callback);
    }

    /**
     * Each of kind, type and video type is cut to its low byte, so 300 is sent as 44.
     */
    protected Vispect_SDK_ClientDownload(int kind, int type, int videoType, boolean isPic, String fileName, ProgressCallback callback) {
        this.fileName = fileName;
        this.callback = callback;
        final byte[] head = new byte[100];
        head[0] = (byte) kind;
        head[1] = (byte) type;
        head[2] = (byte) videoType;
        head[3] = (byte) (isPic ? 1 : 0);
        // getBytes uses the default charset. Names longer than 35 bytes are cut to 35, which
        // leaves bytes 45 to 99 zero.
        byte[] name = fileName.getBytes();
        System.arraycopy(name, 0, head, 10, Math.min(name.length, 35));
        // The download starts before the constructor returns, so a callback supplied later through
        // setProgressCallback can miss early events.
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(head);
            }
        }).start();
    }

    public String getFileName() {
        return fileName;
    }

    public void setProgressCallback(ProgressCallback callback) {
        this.callback = callback;
    }

    private void download(byte[] request) {
        Vispect_SDK_ClientSocket cs = new Vispect_SDK_ClientSocket(Vispect_SDK_AppConfig.SOCKET_STREAM_SERVICE_HOST_WIFI_MODE, PORT);
        try {
            cs.CreateConnection();
        } catch (Exception e) {
            Vispect_SDK_XuLog.e("下载连接失败:" + e.getMessage());
            // The connection is shut down even though opening it failed, and then 1060 is
            // reported.
            cs.shutDownConnection();
            error(1060);
            return;
        }
        File file = null;
        try {
            cs.getOutpu().write(request);
            DataInputStream in = cs.getMessageStream();
            byte[] head = new byte[100];
            in.readFully(head);
            // The 10-byte length field is text with padding, so "      1024" gives 1024. Text that
            // is not a number throws and ends as error 1062.
            long length = Long.parseLong(new String(head, 0, 10).replace("\0", "").trim());
            // A zero length means the device has no such file, so no local file is created; the
            // finally block still closes the connection.
            if (length == 0) {
                error(1063);
                return;
            }
            // Bytes 10 to 44 hold the expected MD5 as text.
            String md5 = new String(head, 10, 35).replace("\0", "").trim();
            // An existing file with this name is overwritten.
            file = new File(Vispect_SDK_AppConfig.getCarcorderDir() + fileName);
            long passed = 0;
            byte[] buf = new byte[4096];
            try (OutputStream out = new FileOutputStream(file)) {
                while (passed < length) {
                    // Each read asks for no more than the bytes still owed, so nothing past the
                    // file is consumed from the stream.
                    int read = in.read(buf, 0, (int) Math.min(buf.length, length - passed));
                    if (read == -1) {
                        // A stream that ends early goes through the general catch: the partial
                        // file is deleted and 1062 is reported.
                        throw new java.io.EOFException("file ends at " + passed);
                    }
                    out.write(buf, 0, read);
                    passed += read;
                    ProgressCallback c = callback;
                    if (c != null) {
                        // Progress is a whole percent: with a length of 10000 and 4096 bytes read,
                        // it reports 40.
                        c.onProgressChange(passed * 100 / length);
                    }
                }
            }
            String fileMD5 = Vispect_SDK_MD5Util.getFileMD5(file);
            // The comparison ignores case, so an uppercase digest in the header still matches.
            if (!fileMD5.equalsIgnoreCase(md5)) {
                file.delete();
                error(1064);
                return;
            }
            ProgressCallback c = callback;
            if (c != null) {
                c.onDone(file.getPath(), fileMD5);
            }
        } catch (Exception e) {
            Vispect_SDK_XuLog.e("下载出错:" + e.getMessage());
            if (file != null) {
                file.delete();
            }
            error(1062);
        } finally {
            cs.shutDownConnection();
        }
    }

    private void error(int code) {
        ProgressCallback c = callback;
        if (c != null) {
            c.onErro(code);
        }
    }
}
