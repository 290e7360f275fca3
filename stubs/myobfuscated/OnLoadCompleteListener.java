// Stand-in for barteksc AndroidPdfViewer's OnLoadCompleteListener.
package myobfuscated;

public interface OnLoadCompleteListener {

    void onLoadComplete(int pageCount);
}
