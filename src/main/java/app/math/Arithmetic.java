package app.math;

/**
 * 算法
 */
public final class Arithmetic {
    /**
     * 先相加，再将和乘以factor
     * m = (n + k) * factor
     * @param n
     * @param k
     * @param factor
     * @return
     */
    public static int addThenMultiply(int n, int k, int factor)
    {
        // For example, (2 + 3) * 4 = 20. Results beyond int range wrap.
        return (n + k) * factor;
    }
}
