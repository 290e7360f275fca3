package myobfuscated;

/** String joining as the compiler wrote it. */
public class StringUtils {

    /** a + b + c. */
    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    /** A builder starting with the given text. */
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
