/*
 * Compares dotted version strings segment by segment as integers.
 */
package brasaro.example.com.simplify.Utils;

/**
 * description ：版本号比较
 */
public class UpDateUtil {

    //按"."逐段比较: v1新返回1, v1旧返回-1, 相同返回0
    public static int compareVersion(String v1, String v2) {
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // Missing segments count as 0, so 1.0 equals 1, and 1.2.10 beats 1.2.9 because 10 > 9.
            // A non-numeric segment makes parseInt throw.
            int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
            int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }
}
