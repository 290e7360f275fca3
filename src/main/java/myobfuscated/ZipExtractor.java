package myobfuscated;

/**
 * What the main screens keep as their unzipper field. Nothing is asked of it: the database archive
 * is opened with zip4j's ZipFile.
 */
public class ZipExtractor {
}
