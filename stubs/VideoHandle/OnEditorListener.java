/*
 * Replacement of the maker's video library (VideoHandle): the callbacks of an edit.
 */
package VideoHandle;

public interface OnEditorListener {
    void onSuccess();

    void onFailure();

    void onProgress(float progress);
}
