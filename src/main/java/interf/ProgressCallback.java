/*
 * Download callback: an error code, progress as a whole percent, or the saved path with its MD5.
 */
package interf;

public interface ProgressCallback {

    void onErro(int code);

    void onProgressChange(long progress);

    void onDone(String fileName, String md5);

}
