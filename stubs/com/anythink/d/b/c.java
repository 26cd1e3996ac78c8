// Stand-in for the TopOn splash ad listener.
package com.anythink.d.b;

import com.anythink.core.b.a_2;
import com.anythink.core.b.m;

public interface c {
    /** Loaded. */
    void a();

    /** Load or show failed. */
    void a(m error);

    /** Dismissed. */
    void c(a_2 adInfo);
}
