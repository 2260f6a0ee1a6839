// Stand-in for a library's modular number source (its nested type b_3).
package wb;

import java.math.BigInteger;

public final class b_2 {
    private b_2() {
    }

    /** The integers modulo a prime. */
    public static final class b_3 {
        public final BigInteger modulus;

        public b_3(BigInteger modulus) {
            this.modulus = modulus;
        }

        /** The field element of value: value reduced modulo the prime. */
        public BigInteger g(BigInteger value) {
            return value.mod(modulus);
        }
    }
}
