/*
 * Stand-in for youth banner's click listener (com.youth.banner.a, interface b as its callers write
 * it), which is not served: a(position) gets the index of the clicked page.
 */
package com.youth.banner.a;

public interface b {
    void a(int position);
}
