package app.math;

/**
 * 算法
 */
public final class Arithmetic {
    /**
     * 先相加，再将和乘以n1
     * m = (n + k) * n1
     * @param n
     * @param k
     * @param n1
     * @return
     */
    public static int addThenMultiply(int n, int k, int n1)
    {
        // For example, (2 + 3) * 4 = 20. Results beyond int range wrap.
        return (n + k) * n1;
    }
}
