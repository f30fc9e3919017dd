/*
 * Checks Arithmetic.addThenMultiply: (2 + 3) * 4 gives 20.
 */
package app.math;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ArithmeticTest {

    @Test
    public void addsThenMultiplies() {
        assertEquals(20, Arithmetic.addThenMultiply(2, 3, 4));
    }
}
