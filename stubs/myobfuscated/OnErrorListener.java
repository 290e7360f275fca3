// Stand-in for barteksc AndroidPdfViewer's OnErrorListener.
package myobfuscated;

public interface OnErrorListener {

    void onError(Throwable t);
}
