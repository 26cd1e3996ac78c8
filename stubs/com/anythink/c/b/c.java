// Stand-in for the TopOn rewarded video listener.
package com.anythink.c.b;

import com.anythink.core.b.a_2;
import com.anythink.core.b.m;

public interface c {
    void a(); // loaded
    void a(a_2 adInfo); // shown
    void a(m error); // load failed
    void a(m error, a_2 adInfo); // play failed
    void b(a_2 adInfo);
    void c(a_2 adInfo); // closed
    void d(a_2 adInfo);
    void e(a_2 adInfo); // reward
}
