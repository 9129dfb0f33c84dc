/** Stand-in for the Facebook Audience Network ad type (not served): marks an ad. */
package com.facebook.ads;

public interface Ad {
}
