/** Stand-in for the Facebook Audience Network ad type (no served version has the members the adapter calls): marks an ad. */
package com.facebook.ads;

public interface Ad {
}
