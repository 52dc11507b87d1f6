// Stand-in for com.fs.math.SecureRandom (the vendor's math library under com/fs/util/KeyUtils): the JDK's generator.
package com.fs.math;

public class SecureRandom extends java.security.SecureRandom {
    public SecureRandom() {
        super();
    }
}
