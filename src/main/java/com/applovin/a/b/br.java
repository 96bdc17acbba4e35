/*
 * Declares three parameterless void methods, a, b and c, which every implementer must provide.
 */
package com.applovin.a.b;

public interface br
{
    void a();
    void b();
    void c();
}
