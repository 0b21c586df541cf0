// Stand-in for vimeoextractor (the Vimeo config extractor library), written for this project: only the members the app calls.
package vimeoextractor;

/** Called on the extractor's background thread. */
public interface OnVimeoExtractionListener {

    void onSuccess(VimeoVideo video);

    void onFailure(Throwable throwable);
}
