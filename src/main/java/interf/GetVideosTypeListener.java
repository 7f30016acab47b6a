/*
 * Callback that receives the videos type as one int.
 */
package interf;

public interface GetVideosTypeListener {

    void onSuccess(int type);

}
