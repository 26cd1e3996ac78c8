// Stand-in for the TopOn rewarded video listener.
package com.anythink.c.b;

import com.anythink.core.b.a_2;
import com.anythink.core.b.m;

public interface c {
    /** Loaded. */
    void a();

    /** Shown. */
    void a(a_2 adInfo);

    /** Load failed. */
    void a(m error);

    /** Play failed. */
    void a(m error, a_2 adInfo);

    void b(a_2 adInfo);

    /** Closed. */
    void c(a_2 adInfo);

    void d(a_2 adInfo);

    /** Reward. */
    void e(a_2 adInfo);
}
