// Stand-in for the ad SDK's AdError: no ad network is reachable here.
package com.facebook.ads;

public class AdError {
}
