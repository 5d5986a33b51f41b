// Stand-in for Facebook Audience Network (com.facebook.ads), which no registry here serves: there is
// no ad server, so no ad ever loads or shows.
package com.facebook.ads;

/**
 * Empty, unlike the library's Ad, which declares destroy.
 */
public interface Ad {
}
