// Stand-in for Google Play Billing (not served here): the string helpers its code calls.
package c.a.b.a;

public class a_2 {
    public static String u(int capacity, String first, String second) {
        return new StringBuilder(capacity).append(first).append(second).toString();
    }

    public static int m(String text, int extra) {
        return text.length() + extra;
    }
}
